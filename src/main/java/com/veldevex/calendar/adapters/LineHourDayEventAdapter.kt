/*
 * Draws one horizontal line per hour row. The row count is first taken from getListTimeSection and
 * the row height from dp40, until updateLineHour sets both. It uses the same isNotScrollHour
 * sizing rule as the hour label column, so rows fill the parent instead of using heightHour when
 * that check is true for the count.
 */
package com.veldevex.calendar.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.common.getListTimeSection
import com.veldevex.calendar.databinding.ItemRvHourDayEventBinding
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.isNotScrollHour

class LineHourDayEventAdapter(val context: Context): RecyclerView.Adapter<LineHourDayEventAdapter.ViewHolder>() {
    private var heightHour = context.resources.getDimension(R.dimen.dp40).toInt()
    private var countHours = getListTimeSection(context).size
    private var isTimeWith12 = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemRvHourDayEventBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind()
    }

    override fun getItemCount() = countHours

    @SuppressLint("NotifyDataSetChanged")
    fun updateLineHour(countHours: Int, heightHour: Int) {
        // Computed from the new count before notifyDataSetChanged, so the rebind of every row sees
        // the matching height mode.
        isTimeWith12 = context.isNotScrollHour(countHours)
        this.countHours = countHours
        this.heightHour = heightHour
        notifyDataSetChanged()
    }

    /**
     * Reports false when the context is not a BaseActivity, so lines then take the light grayDDD
     * tint.
     */
    fun isDarkTheme() = ((context as? BaseActivity)?.isDarkTheme() ?: false)

    inner class ViewHolder(val binding: ItemRvHourDayEventBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind() {
            // Height is reassigned on every bind since recycled row views keep earlier values.
            if (!isTimeWith12) {
                itemView.layoutParams.height = heightHour
            } else {
                itemView.layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            }
            binding.vLineHour.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (isDarkTheme()) R.color.gray46 else R.color.grayDDD
                )
            )
        }

    }
}
