/*
 * Shows a list of TypeFontSize choices as rows inflated from item_alert, each with a title and a
 * tick that is visible only for selected items. The caller supplies the list through
 * setListItemTextSize and reads taps through onClickItem. The adapter tracks selection by changing
 * each item's isSelect flag in place.
 */
package com.veldevex.calendar.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TypeFontSize

class TextSizeAdapter(
    private val mContext: Context,
    var onClickItem: ((TypeFontSize) -> Unit)? = null
) : RecyclerView.Adapter<TextSizeAdapter.MyViewHolder>() {

    /**
     * This is replaced by reference in setListItemTextSize, so the adapter and the caller share
     * one list and see the same isSelect changes.
     */
    var listTypeFont: ArrayList<TypeFontSize> = java.util.ArrayList()
    private var currentItemSelect: TypeFontSize? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setListItemTextSize(list: ArrayList<TypeFontSize>) {
        listTypeFont = list
        // Only the first item of the list is inspected
        for (item in list) {
            if (item.isSelect) {
                currentItemSelect = item
            }
            break
        }
        // Redraws every row, because the whole list may have been swapped.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_alert,
            parent, false
        )
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listTypeFont.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = listTypeFont[position]
        holder.bind(item)
        // When the tapped item is not already selected, the loop clears the first selected item it
        // finds and redraws that row. The tapped item is then marked and redrawn, and the callback
        // runs. For example, with flags [true, false, false], tapping row 2 clears row 0 and sets
        // row 2. Tapping a row that is already selected skips the clearing step but still calls
        // onClickItem.
        holder.itemView.setOnClickListener {
            if (!item.isSelect) {
                for (data in listTypeFont) {
                    if (data.isSelect) {
                        data.isSelect = false
                        notifyItemChanged(listTypeFont.indexOf(data))
                        break
                    }
                }
            }
            item.isSelect = true
            notifyItemChanged(position)
            onClickItem?.invoke(item)
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitleMinus: TextView = itemView.findViewById(R.id.tvTitleMinus)!!
        private val imvTick: ImageView = itemView.findViewById(R.id.imvTick)!!
        /**
         * The tick shows the isSelect flag as it was at bind time. Rows change only after a
         * notifyItemChanged call rebinds them.
         */
        fun bind(item: TypeFontSize) {
            if (item.isSelect) imvTick.visibility = View.VISIBLE else imvTick.visibility =
                View.GONE

            tvTitleMinus.text = item.timeString
        }
    }
}
