/*
 * Shows the values of RepeatMonthlyByWeekDaySuffix as a single-choice list with a tick. The chosen
 * index is held in `selected`, which starts at the `default` constructor value. The list can be
 * switched on or off with setEnable. While it is off, no tick is shown, the text is gray and
 * clicks are ignored. Every change calls notifyDataSetChanged, so every row is redrawn and the old
 * tick disappears.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.RepeatMonthlyByWeekDaySuffix
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.ui.BaseActivity

class ByWeekDayDayOfWeekAdapter(
    private val mContext: Context,
    var default: Int
) : RecyclerView.Adapter<ByWeekDayDayOfWeekAdapter.MyViewHolder>() {
    inner class MyViewHolder(val binding: ItemAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            (mContext as? BaseActivity)?.let {
                binding.itemContainer.setBackgroundColor(it.mThemeColorModel.commonColor.backgroundMain)
                binding.vBottomDivider.setBackgroundColor(it.mThemeColorModel.commonColor.commonDivideLinesColor)
                binding.tvTitleMinus.setTextColor(it.mThemeColorModel.commonColor.textColorMain)
                binding.imvTick.setColorFilter(it.mThemeColorModel.commonColor.buttonAndIconBg)
            }
            binding.apply {
                // A tick needs the row to be chosen and the list to be on, so a chosen index stays
                // stored but hidden while the list is off.
                imvTick.visibility = if (selected == position && isEnableSet)
                    View.VISIBLE
                else View.GONE
                tvTitleMinus.text = mData[position].getDayString(mContext)
                // Replaces the text colour set in the theme block above, so the gray text of a
                // disabled list is drawn last.
                tvTitleMinus.setTextColor(
                    if (isEnableSet) (mContext as BaseActivity).mThemeColorModel.commonColor.textColorMain
                    else ContextCompat.getColor(mContext, R.color.colorGray)
                )
            }
        }

    }

    /**
     * The row order follows the enum's declaration order, so `selected` and `default` are indexes
     * into this array.
     */
    val mData = RepeatMonthlyByWeekDaySuffix.values()

    /**
     * Only the initial value comes from `default`; changing `default` later does not move the
     * tick.
     */
    var selected = default

    var isEnableSet: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemAlertBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Every row is redrawn because both the tick and the text colour depend on the flag.
     */
    fun setEnable(_enable: Boolean) {
        isEnableSet = _enable
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
        holder.itemView.setOnClickListener {
            if (isEnableSet) {
                selected = position
                // A full redraw is needed so that the row that held the tick before also hides it.
                notifyDataSetChanged()
            }
        }
    }
}
