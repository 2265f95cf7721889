/*
 * Supplies the rows of an hour label column in a RecyclerView, one row per TimeLabel, each showing
 * that label's hour text after removeMinuteInTime. The list starts from
 * getListTimeSection(context) with the dp40 row height, and updateHourDayTitle later replaces the
 * list and the height together and redraws every row. Each bind reads the shared height and sizing
 * flag, so a row only picks up new values when it is bound again.
 */
package com.veldevex.calendar.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.common.getListTimeSection
import com.veldevex.calendar.common.removeMinuteInTime
import com.veldevex.calendar.databinding.ItemHourDayTitleBinding
import com.veldevex.calendar.models.TimeLabel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.isNotScrollHour

/**
 * Hour label column. Rows start from getListTimeSection(context) at a fixed default height until
 * updateHourDayTitle supplies a list and row height.
 */
class HourDayTitleAdapter(private val context: Context) : RecyclerView.Adapter<HourDayTitleAdapter.EventViewHolder>() {
    private var listTimeSection: List<TimeLabel> = listOf()
    private var heightHour: Int = context.resources.getDimension(R.dimen.dp40).toInt()
    /**
     * Starts false, so rows built before the first updateHourDayTitle call get the fixed
     * heightHour rather than MATCH_PARENT.
     */
    private var isLengthWithin12 = false

    init {
        listTimeSection = getListTimeSection(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        return EventViewHolder(ItemHourDayTitleBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount() = listTimeSection.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(listTimeSection[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateHourDayTitle(listTimeSection: List<TimeLabel>, heightHour: Int) {
        // The flag comes from the new list's size, so an update that changes the count can switch
        // every row between fixed and MATCH_PARENT height.
        isLengthWithin12 = context.isNotScrollHour(listTimeSection.size)
        this.listTimeSection = listTimeSection
        this.heightHour = heightHour
        notifyDataSetChanged()
    }

    inner class EventViewHolder(val binding: ItemHourDayTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(time: TimeLabel) {
            // Both branches write the height because recycled views keep the height of their
            // earlier row.
            if (!isLengthWithin12) {
                itemView.layoutParams.height = heightHour
            } else {
                itemView.layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            }
            binding.txtHourDay.text = time.hour.removeMinuteInTime()
            // Theme colors apply only when the context is a BaseActivity; otherwise the layout's
            // own colors stay.
            val mActivity = context as? BaseActivity
            if (mActivity != null) {
                binding.txtHourDay.setTextColor(mActivity.mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                binding.txtHourDay.setBackgroundColor(mActivity.mThemeColorModel.commonCalendarColor.daysInMonthBg)
                binding.layoutRoot.setBackgroundColor(mActivity.mThemeColorModel.commonColor.commonDivideLinesColor)
            }
        }
    }
}
