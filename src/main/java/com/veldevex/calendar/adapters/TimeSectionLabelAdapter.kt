/*
 * Shows time labels as a single-choice list, where the chosen row is tracked by its index in
 * indexTimeSelected rather than by a flag on each item. setListTimeSectionLabel replaces the list
 * and the chosen index together and rebinds all rows. Each row's click handler moves the index to
 * the tapped row, rebinds the old and new rows, and passes the new index to the listener set by
 * setOnClickTimeSection.
 */
package com.veldevex.calendar.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.models.TimeLabel
import com.veldevex.calendar.ui.BaseActivity

class TimeSectionLabelAdapter(val context: Context) : RecyclerView.Adapter<TimeSectionLabelAdapter.ViewHolder>() {
    private var listTimeSection: List<TimeLabel> = emptyList()
    private var onClickListener: ((index: Int) -> Unit)? = null
    /**
     * Index of the ticked row. A value of -1 matches no position, so no tick is shown.
     */
    private var indexTimeSelected : Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val bindingAlert = ItemAlertBinding.inflate(LayoutInflater.from(context), parent, false)
        val viewHolder = ViewHolder(bindingAlert)
        // The handler is attached once per holder, so it reads the row's position when clicked
        // rather than capturing it at bind time.
        onClickListeners(viewHolder)
        return viewHolder
    }

    private fun onClickListeners(holder: ViewHolder) {
        holder.binding.itemContainer.setOnClickListener {
            val oldIndexTimeSelected = indexTimeSelected
            indexTimeSelected = holder.bindingAdapterPosition
            // For example, with row 3 ticked, tapping row 0 rebinds row 3 without a tick and row 0
            // with one, and the listener receives 0.
            notifyItemChanged(oldIndexTimeSelected, false)
            notifyItemChanged(indexTimeSelected, false)
            onClickListener?.let { listener ->
                listener(indexTimeSelected)
            }

        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(listTimeSection[position], position)
    }

    override fun getItemCount(): Int {
        return listTimeSection.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListTimeSectionLabel(listTimeSection: List<TimeLabel>, indexTimeSelected : Int) {
        this.indexTimeSelected = indexTimeSelected
        this.listTimeSection = listTimeSection
        notifyDataSetChanged()
    }

    fun setOnClickTimeSection(onClickListener:((index: Int) -> Unit)) {
        this.onClickListener = onClickListener
    }

    inner class ViewHolder(val binding: ItemAlertBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(time: TimeLabel, position: Int) {
            binding.tvTitleMinus.text = time.hour

            if (indexTimeSelected == position) {
                binding.imvTick.visibility = View.VISIBLE
            } else {
                binding.imvTick.visibility = View.INVISIBLE
            }

            (context as? BaseActivity)?.mThemeColorModel?.apply {
                // Colors are set only when the context is a BaseActivity with a theme model;
                // otherwise the layout's own colors stay.
                val themeColor = this.commonColor
                binding.itemContainer.setBackgroundColor(themeColor.backgroundMain)
                binding.vBottomDivider.setBackgroundColor(themeColor.commonDivideLinesColor)
                binding.tvTitleMinus.setTextColor(themeColor.textColorMain)
                binding.imvTick.setColorFilter(themeColor.buttonAndIconBg)
            }
        }
    }
}
