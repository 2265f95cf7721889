/*
 * Shows a list of TimeRepeat options as rows, with a tick on the chosen one, and lets one row at a
 * time be picked. setListItemInterval swaps in a whole list and rebinds every row.
 * onBindViewHolder fills a row through MyViewHolder.bind and attaches a click handler. A click
 * moves the isSelect flag from the previous item to the tapped one, refreshes both rows and then
 * hands the tapped item to onClickItem.
 */
package com.veldevex.calendar.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.utils.app.ThemeColorModel

class TimeInterValAdapter(
    private val mContext: Context, private val mThemeColorModel: ThemeColorModel,
    var onClickItem: ((TimeRepeat) -> Unit)? = null
) : RecyclerView.Adapter<TimeInterValAdapter.MyViewHolder>() {

    /**
     * Holds the list object passed to setListItemInterval, not a copy, so clicks change isSelect
     * on the caller's own items.
     */
    private var listTimeRepeat: ArrayList<TimeRepeat> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val bindingAlert = ItemAlertBinding.inflate(
            LayoutInflater.from(
                mContext
            ), parent, false
        )
        return MyViewHolder(bindingAlert)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListItemInterval(list: ArrayList<TimeRepeat>) {
        listTimeRepeat = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listTimeRepeat.size
    }

    override fun onBindViewHolder(holders: MyViewHolder, position: Int) {
        val data = listTimeRepeat[position]
        holders.bind(data)
        holders.itemView.setOnClickListener {
            // Clears the old choice first, and this step is skipped if the tapped row is already
            // selected. For example, with item 2 selected, tapping item 5 clears item 2 and
            // refreshes row 2, then marks and refreshes row 5.
            if (!data.isSelect) {
                listTimeRepeat.find { it.isSelect }?.let {
                    it.isSelect = false
                    notifyItemChanged(listTimeRepeat.indexOf(it))
                }
            }
            data.isSelect = true
            notifyItemChanged(position)
            onClickItem?.invoke(data)
        }
    }

    inner class MyViewHolder(val binding: ItemAlertBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item : TimeRepeat) {
            binding.imvTick.visibility = if (item.isSelect) View.VISIBLE else View.GONE
            binding.tvTitleMinus.text = item.timeString
            itemView.isClickable = item.isCanSelectAble
            binding.tvTitleMinus.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (item.isCanSelectAble) R.color.colorText_222121 else R.color.colorGray
                )
            )

            // Theme colors are applied on every bind, so recycled rows take the current theme.
            binding.itemContainer.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
            binding.vBottomDivider.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
            binding.tvTitleMinus.setTextColor(mThemeColorModel.commonColor.textColorMain)
            binding.imvTick.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
        }
    }

}
