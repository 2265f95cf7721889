/*
 * Shows the values of RepeatMonthlyByWeekDayPrefix as a single-choice list with a tick. The chosen
 * index is held in `selected`, which starts at the `default` constructor value. A click on any row
 * moves the choice there and redraws every row. It then passes the new index to onClickItem.
 * Unlike the day-of-week list, this one has no enabled state.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.data.model.RepeatMonthlyByWeekDayPrefix
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.ui.BaseActivity

class ByWeekDayNumberAdapter(
    private val mContext: Context,
    var default: Int,
    var onClickItem: ((position: Int) -> Unit)? = null
) : RecyclerView.Adapter<ByWeekDayNumberAdapter.MyViewHolder>() {
    inner class MyViewHolder(val binding: ItemAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(pos: Int) {
            (mContext as? BaseActivity)?.let {
                binding.itemContainer.setBackgroundColor(it.mThemeColorModel.commonColor.backgroundMain)
                binding.vBottomDivider.setBackgroundColor(it.mThemeColorModel.commonColor.commonDivideLinesColor)
                binding.tvTitleMinus.setTextColor(it.mThemeColorModel.commonColor.textColorMain)
                binding.imvTick.setColorFilter(it.mThemeColorModel.commonColor.buttonAndIconBg)
            }
            binding.apply {
                // Only the row whose index equals `selected` shows the tick; if `default` is
                // outside 0 until mData.size, no row shows it.
                imvTick.visibility = if (selected == pos)
                    View.VISIBLE
                else View.GONE
                tvTitleMinus.text = mData[pos].getStringNumber(mContext)
            }
        }
    }

    val mData = RepeatMonthlyByWeekDayPrefix.values()

    var selected = default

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

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
        holder.itemView.setOnClickListener {
            selected = position
            notifyDataSetChanged()
            // The callback runs after the redraw has been queued, so the adapter's `selected`
            // already holds the new position when the callback reads it.
            onClickItem?.invoke(position)
        }
    }
}
