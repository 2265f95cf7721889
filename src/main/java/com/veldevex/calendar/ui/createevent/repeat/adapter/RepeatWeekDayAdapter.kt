/*
 * Multi-choice list of weekday rows whose selection lives in a private Boolean list, filled once
 * from weekDay at construction and read back through getItemWeekDaySelected, never written into
 * weekDay. Each row's position is the day index passed to getStringValue. Taps toggle a row and
 * redraw the whole list.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.models.WeekDay
import com.veldevex.calendar.ui.BaseActivity

class RepeatWeekDayAdapter(private val mContext: Context, var weekDay: WeekDay) :
    RecyclerView.Adapter<RepeatWeekDayAdapter.MyViewHolder>() {

    /**
     * One flag per row, index equal to day index; reassigning weekDay later does not rebuild it.
     * Example: maxSize 7, value [1, 3] gives true only at 1 and 3.
     */
    private val selected = ArrayList<Boolean>()

    init {
        for (i in 0 until weekDay.maxSize) {
            selected.add(weekDay.value.contains(i))
        }
    }

    inner class MyViewHolder(val binding: ItemAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(pos: Int) {
            (mContext as? BaseActivity)?.apply {
                binding.itemContainer.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
                binding.vBottomDivider.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                binding.tvTitleMinus.setTextColor(mThemeColorModel.commonColor.textColorMain)
                binding.imvTick.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
            }
            binding.imvTick.visibility = if (selected[pos]) View.VISIBLE else View.GONE
            binding.tvTitleMinus.text = weekDay.getStringValue(mContext, pos)
            itemView.setOnClickListener {
                // Deselecting is refused only when the tapped row is the sole selected one, so a
                // non-empty selection never becomes empty through taps; an empty start (count 0)
                // still lets the first tap select.
                if (selected.count { it } == 1 && selected[pos]) {
                    // Keep at least one day selected
                } else {
                    selected[pos] = !selected[pos]
                    notifyDataSetChanged()
                }
            }
        }
    }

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
        // Row count follows weekDay.maxSize as captured in init.
        return selected.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Returns selected indices in ascending order; for the example above, [1, 3].
     */
    fun getItemWeekDaySelected(): ArrayList<Int> {
        val list = ArrayList<Int>()
        selected.forEachIndexed { index, b ->
            if (b) {
                list.add(index)
            }
        }

        return list
    }
}
