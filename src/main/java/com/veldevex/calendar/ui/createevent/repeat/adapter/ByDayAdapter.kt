/*
 * Shows the days of a month, from 1 to monthlyByDay.maxSize, as cells that can each be toggled on
 * or off. Which days are on is held in `selected`, a list of Booleans in which index i stands for
 * day i + 1. The list is filled once in init from the days already in monthlyByDay.value. A click
 * flips one entry, redraws that cell and passes the new count of chosen days to onclick.
 * getItemDaySelected turns the flags back into day numbers.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.databinding.ItemDayBinding
import com.veldevex.calendar.models.RepeatMonthlyByDay
import com.veldevex.calendar.ui.BaseActivity
import java.util.ArrayList
import java.util.Collections

class ByDayAdapter(
    private val mContext: Context,
    var monthlyByDay: RepeatMonthlyByDay,
    var onclick: ((size: Int) -> Unit)? = null
) : RecyclerView.Adapter<ByDayAdapter.MyViewHolder>() {
    /**
     * Must stay exactly itemCount long, because bind reads selected[pos] for every position
     * without a bounds check.
     */
    private var selected = arrayListOf<Boolean>()

    inner class MyViewHolder(val binding: ItemDayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(pos: Int) {
            // The context must be a BaseActivity, or this cast throws.
            val themeColorModel = (mContext as BaseActivity).mThemeColorModel
            binding.apply {
                tvNumber.setTextColor(themeColorModel.commonColor.textColorMain)
                // A chosen day gets the theme's current-day background, and any other day gets the
                // plain background, so each redraw replaces the colour set by an earlier bind.
                if (selected[pos]) {
                    tvNumber.setBackgroundColor(themeColorModel.commonCalendarColor.currentDayBg)
                } else {
                    tvNumber.setBackgroundColor(themeColorModel.commonColor.backgroundMain)
                }
                tvNumber.text = (pos + 1).toString()
            }
        }
    }

    init {
        // Days are 1-based; mark the ones already present in the rule
        for (first in 1..monthlyByDay.maxSize) {
            // Example: with maxSize 31 and value containing 5 and 20, indices 4 and 19 become true
            // and all others false.
            selected.add(monthlyByDay.value.contains(first))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemDayBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )
    }

    fun clearSelectedDays() {
        // Builds a new all-false list with one entry per cell and then redraws every cell; onclick
        // is not called here.
        selected = ArrayList<Boolean>(Collections.nCopies(itemCount, false))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return monthlyByDay.maxSize
    }

    fun getItemDaySelected(): ArrayList<Int> {
        val list = arrayListOf<Int>()
        selected.forEachIndexed { index, value ->
            if (value) {
                // Turns the 0-based index back into a day number, so flags [false, true, false,
                // true] give [2, 4]; with nothing chosen the list is empty.
                list.add(index + 1)
            }
        }
        return list
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time, and redraws only this cell because no other
            // cell's state changes.
            selected[position] = !selected[position]
            notifyItemChanged(position)
            onclick?.invoke(getItemDaySelected().size)
        }
    }
}
