/*
 * Lists TimeRepeat alert options as tappable rows with a tick showing which ones are selected. A
 * tap flips isSelect on the item object itself, so the selection is stored in the list and not in
 * the views. getCheckCount counts selected items again on each tap, which caps the selection at
 * NUMBER_CHECK. The caller reads the result through getListItemSelected and hears about taps
 * through the two callbacks. Row colors come from the given ThemeColorModel.
 */
package com.veldevex.calendar.ui.createevent.alert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.utils.app.ThemeColorModel

/**
 * onClickItem runs after each accepted toggle; onCountFullConsumer runs when a tap would select
 * more than NUMBER_CHECK items.
 */
class ItemAlertAdapter(
    private val mContext: Context,
    private val mThemeColorModel: ThemeColorModel,
    var onClickItem: (() -> Unit)? = null,
    var onCountFullConsumer: (() -> Unit)? = null
) : RecyclerView.Adapter<ItemAlertAdapter.MyViewHolder>() {
    companion object {
        const val NUMBER_CHECK = 4
    }

    private var listTimeRepeat = ArrayList<TimeRepeat>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemAlertBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * Keeps the caller's list without copying it, so toggles change the caller's TimeRepeat
     * objects; notifyDataSetChanged rebinds every row.
     */
    fun setListItem(list: ArrayList<TimeRepeat>) {
        listTimeRepeat = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listTimeRepeat.size
    }

    /**
     * Returns the selected items in list order, as the same objects, or an empty list when none
     * are selected.
     */
    fun getListItemSelected(): ArrayList<TimeRepeat> {
        val listReturn = ArrayList<TimeRepeat>()
        listTimeRepeat.forEach {
            if (it.isSelect) {
                listReturn.add(it)
            }
        }
        return listReturn
    }


    fun getCheckCount(): Int {
        var checkCount = 0
        listTimeRepeat.forEach {
            if (it.isSelect) {
                ++checkCount
            }
        }
        return checkCount
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(listTimeRepeat[position])
    }


    inner class MyViewHolder(val binding: ItemAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(timeRepeat: TimeRepeat) {
            binding.apply {
                // Set on every bind because recycled rows keep the tick state of the item they
                // showed before.
                imvTick.visibility = if (timeRepeat.isSelect) View.VISIBLE else View.GONE
                tvTitleMinus.text = timeRepeat.timeString
                itemContainer.setOnClickListener {
                    // Example: with 4 selected, tapping an unselected row calls
                    // onCountFullConsumer and changes nothing, while tapping a selected row still
                    // clears it and drops the count to 3.
                    if (getCheckCount() >= NUMBER_CHECK && !timeRepeat.isSelect) {
                        onCountFullConsumer?.invoke()
                        return@setOnClickListener
                    }
                    timeRepeat.isSelect = !timeRepeat.isSelect
                    // Updates the tick directly instead of notifying the adapter, so only this row
                    // changes.
                    imvTick.visibility = if (timeRepeat.isSelect) View.VISIBLE else View.GONE
                    onClickItem?.invoke()
                }
                itemContainer.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
                vBottomDivider.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                tvTitleMinus.setTextColor(mThemeColorModel.commonColor.textColorMain)
                imvTick.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
            }
        }
    }
}
