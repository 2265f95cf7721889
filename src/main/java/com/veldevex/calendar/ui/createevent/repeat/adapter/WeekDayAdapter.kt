/*
 * Multi-choice list over TimeRepeat items supplied by the caller, each showing timeString and a
 * tick for isSelect. A tap flips isSelect on the item object itself and updates only that row's
 * tick, so the caller's list sees the change. getItemWeekDaySelected then collects the flagged
 * items in list order.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.onClick

class WeekDayAdapter(private val mThemeColorModel: ThemeColorModel) :
    RecyclerView.Adapter<WeekDayAdapter.MyViewHolder>() {

    private var listTimeRepeat: ArrayList<TimeRepeat> = arrayListOf()


    @SuppressLint("NotifyDataSetChanged")
    fun setListItemTimeRepeat(list: ArrayList<TimeRepeat>) {
        // Keeps the caller's list reference rather than a copy, so later toggles mutate the
        // caller's items.
        listTimeRepeat = list
        notifyDataSetChanged()
    }

    inner class MyViewHolder(val binding: ItemAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(timeRepeat: TimeRepeat) {
            binding.imvTick.visibility = if (timeRepeat.isSelect) View.VISIBLE else View.GONE
            binding.tvTitleMinus.text = timeRepeat.timeString
            binding.itemContainer.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
            binding.vBottomDivider.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
            binding.tvTitleMinus.setTextColor(mThemeColorModel.commonColor.textColorMain)
            binding.imvTick.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding =
            ItemAlertBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        val holder = MyViewHolder(binding)

        binding.apply {
            // Listener is attached once per holder, so the row is looked up by
            // bindingAdapterPosition at click time, not at bind time.
            itemContainer.onClick {
                // getOrNull returns null for NO_POSITION (-1) or a stale index, so a tap during a
                // layout change does nothing.
                listTimeRepeat.getOrNull(holder.bindingAdapterPosition)?.apply {
                    isSelect = !isSelect
                    // Sets the tick directly instead of notifying the adapter; no minimum
                    // selection is enforced here.
                    imvTick.visibility = if (isSelect) View.VISIBLE else View.GONE
                }
            }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return listTimeRepeat.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(listTimeRepeat[position])
    }

    /**
     * Returns the same TimeRepeat instances held in the list, not copies.
     */
    fun getItemWeekDaySelected(): ArrayList<TimeRepeat> {
        val list = ArrayList<TimeRepeat>()
        for (item in listTimeRepeat) {
            if (item.isSelect) list.add(item)
        }
        return list
    }
}
