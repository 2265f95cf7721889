/*
 * Shows a list of color values as tappable swatches and tracks one selected index. The display
 * type set in setDisplayListColorType decides whether each color is painted on the text or on the
 * card, and setListColor supplies the colors together with the text style. Tapping a swatch moves
 * lastPosition, redraws the previously selected row and tells the IListColorAdapter listener,
 * which is also told when the display type changes.
 */
package com.veldevex.calendar.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ItemListColorBinding
import com.veldevex.calendar.utils.app.DisplayListColorType
import com.veldevex.calendar.utils.app.FontStyleEnum

class ListColorAdapter(var mIListColorAdapter: IListColorAdapter) : RecyclerView.Adapter<ListColorAdapter.ColorViewHolder>() {
    /**
     * Index of the selected swatch; setListColor does not reset it, so the same index stays
     * selected when a new list arrives.
     */
    var lastPosition = 0;
    var mListColor: List<Int> = ArrayList()
    var mDisplayListColorType: Int = DisplayListColorType.WhiteTextColorBackground.value
    var mFontStyleEventText: Int = FontStyleEnum.LighterDefault.fontStyleValue

    fun setListColor(list: List<Int>, fontStyleEventText: Int) {
        mListColor = list
        mFontStyleEventText = fontStyleEventText
        notifyDataSetChanged()
    }

    fun setDisplayListColorType(displayListColorType: Int) {
        mDisplayListColorType = displayListColorType
        mIListColorAdapter.onColorChange()
        notifyDataSetChanged()

    }

    interface IListColorAdapter {
        fun onColorChange()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding: ItemListColorBinding = ItemListColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mListColor.size
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bindView(position)
    }

    inner class ColorViewHolder(val binding: ItemListColorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindView(position: Int) {
            // to prevent position out Of List size
            if (position < 0 || position >= mListColor.size) {
                return
            }
            val colorItemValue: Int = mListColor[position]

            // A null typeface with a style makes the text use the default family in that style, so
            // only mFontStyleEventText changes the look.
            binding.tvEventName.setTypeface(null, mFontStyleEventText)
            // ColorTextWhiteBackGround puts the color on the text over a transparent card with a
            // plain border; WhiteTextColorBackground fills the card and uses white text; any other
            // value fills the card and uses black text.
            if (mDisplayListColorType == DisplayListColorType.ColorTextWhiteBackGround.value) {
                binding.tvEventName.setTextColor(colorItemValue)
                binding.cvColorItem.setCardBackgroundColor(Color.TRANSPARENT)
                binding.imgBorderColorItem.setBackgroundResource(R.drawable.bg_border_color_item)
            } else {
                binding.tvEventName.setTextColor(if (mDisplayListColorType == DisplayListColorType.WhiteTextColorBackground.value) Color.WHITE else Color.BLACK)
                binding.cvColorItem.setCardBackgroundColor(colorItemValue)
                binding.imgBorderColorItem.setBackgroundResource(0)
            }

            // Runs after the branch above so the selected border replaces whichever border that
            // branch set.
            if (lastPosition == position) binding.imgBorderColorItem.setBackgroundResource(R.drawable.bg_border_color_item_selected)
            binding.cvColorItem.setOnClickListener {
                // Redraws the old selection before the index moves, so that row is rebound without
                // the selected border; the tapped row is not rebound and gets its border set
                // directly below.
                notifyItemChanged(this@ListColorAdapter.lastPosition)
                this@ListColorAdapter.lastPosition = position
                binding.imgBorderColorItem.setBackgroundResource(R.drawable.bg_border_color_item_selected)
                mIListColorAdapter.onColorChange()
            }
        }
    }
}
