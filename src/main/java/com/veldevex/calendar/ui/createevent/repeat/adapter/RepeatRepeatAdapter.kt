package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.models.RepeatRepeat
import com.veldevex.calendar.ui.BaseActivity

/**
 * Single-choice list: the chosen row index is written straight into repeat.interval, so the caller
 * reads the result from the same RepeatRepeat it passed in.
 */
class RepeatRepeatAdapter(private val mContext: Context, val repeat: RepeatRepeat) :
    RecyclerView.Adapter<RepeatRepeatAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(pos: Int) {
            binding.imvTick.visibility = if (repeat.interval == pos) View.VISIBLE else View.GONE
            binding.tvTitleMinus.text = repeat.getIntervalText(pos, mContext)

            (mContext as? BaseActivity)?.apply {
                binding.itemContainer.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
                binding.vBottomDivider.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                binding.tvTitleMinus.setTextColor(mThemeColorModel.commonColor.textColorMain)
                binding.imvTick.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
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
        // Rows run 0 until 30 (as in RepeatOptionAdapter), and each row's position is the value it stands for.
        return 30
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
        holder.itemView.setOnClickListener {
            repeat.interval = position
            // Rebinds every row so the previously ticked row hides its tick.
            notifyDataSetChanged()
        }
    }
}
