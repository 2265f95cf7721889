/*
 * Shows a list that mixes category header rows with selectable font-style and text-size option
 * rows, picking the row type from each item's typeItem. setList supplies both the items and the
 * theme, and all binding reads them from the adapter's fields. Option rows show a tick when their
 * position matches either stored selection index, and a tap forwards the position to the listener.
 * Until setList supplies a theme, rows keep their layout's default colours.
 */
package com.veldevex.calendar.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.databinding.ItemAddEditCalendarCategoriesBinding
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.utils.app.FontSizeItemType
import com.veldevex.calendar.utils.app.ThemeColorModel

class FontSizeAdapter(private val mIFontSizeListener: IFontSizeListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mListFontSize = ArrayList<FontSizeModel>()
    private var mThemeColorModel: ThemeColorModel? = null
    /**
     * Both selection indices count positions in the whole list, header rows included, so they must
     * be updated whenever the list changes order.
     */
    var mFontStylePosition: Int = 0
    var mTextSizePosition: Int = 0
    fun setList(list: ArrayList<FontSizeModel>, themeColorModel: ThemeColorModel) {
        mListFontSize = list
        mThemeColorModel = themeColorModel
        notifyDataSetChanged()
    }

    /**
     * Any typeItem other than the two named types maps to the font-style value, so it gets an
     * option row.
     */
    override fun getItemViewType(position: Int): Int {
        return when(mListFontSize[position].typeItem) {
            FontSizeItemType.TypeCategoriesFont -> FontSizeItemType.TypeCategoriesFont.value
            FontSizeItemType.TypeNameTextSize -> FontSizeItemType.TypeNameTextSize.value
            else -> FontSizeItemType.TypeNameFontStyle.value
        }
    }

    override fun getItemCount(): Int {
        return mListFontSize.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds a CategoryViewHolder only for the
        // category value and a FontSizeViewHolder for every other value.
        if (getItemViewType(position) == FontSizeItemType.TypeCategoriesFont.value)
            (holder as CategoryViewHolder).bindCategoriesItem(position)
        else
            (holder as FontSizeViewHolder).bindFonSizeItem(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder
        if (viewType == FontSizeItemType.TypeCategoriesFont.value) {
            val binding =
                ItemAddEditCalendarCategoriesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            holder = CategoryViewHolder(binding)
        } else {
            val binding =
                ItemAlertBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            holder = FontSizeViewHolder(binding)
        }
        return holder
    }

    inner class FontSizeViewHolder(val binding: ItemAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindFonSizeItem(position: Int) {
            binding.tvTitleMinus.text =
                binding.tvTitleMinus.context.getString(mListFontSize[position].nameFontSizeResource)
            // One tick test covers both groups, so a row is ticked if it is the chosen style or
            // the chosen size.
            if (position == mFontStylePosition || position == mTextSizePosition) {
                binding.imvTick.visibility = View.VISIBLE
            } else {
                binding.imvTick.visibility = View.GONE
            }

            // Only this row's tick is shown here; other rows change only when they are rebound.
            binding.itemContainer.setOnClickListener {
                binding.imvTick.visibility = View.VISIBLE
                mIFontSizeListener.onItemFontSizeClick(position)
            }

            // With no theme set the colouring is skipped and the inflated layout colours remain.
            mThemeColorModel?.let { themeColor ->
                binding.itemContainer.setBackgroundColor(themeColor.commonColor.backgroundMain)
                binding.tvTitleMinus.setTextColor(themeColor.commonColor.textColorMain)
                binding.imvTick.setColorFilter(themeColor.commonColor.buttonAndIconBg)
                binding.vBottomDivider.setBackgroundColor(themeColor.commonColor.commonDivideLinesColor)
            }
        }
    }

    interface IFontSizeListener {
        fun onItemFontSizeClick(position: Int)
    }

    inner class CategoryViewHolder(val binding: ItemAddEditCalendarCategoriesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Header rows only show a title and theme colours; they get no click handler, so tapping
         * them never reaches the listener.
         */
        fun bindCategoriesItem(position: Int) {
            binding.tvCategories.text = binding.tvCategories.context
                .getString(mListFontSize[position].nameFontSizeResource)
            mThemeColorModel?.let {themeColor ->
                binding.llRootAddEditCalendar.setBackgroundColor(themeColor.commonColor.backgroundTint)
                binding.tvCategories.setTextColor(themeColor.commonColor.textColorTint)
                binding.vBottomDivider1.setBackgroundColor(themeColor.commonColor.commonDivideLinesColor)
            }
        }
    }
}
