/*
 * Lists FontSizeModel rows for font settings in two row kinds. Header rows of type
 * TypeCategoriesFont use the day_grid layout with TimeSlotViewHolder. Every other row uses
 * ImageTextBinding with AllDayViewHolder, which carries a check image and a click listener.
 * setItems must run before the adapter is attached, since items is lateinit and getItemCount would
 * otherwise throw. Theme colors apply only when a theme was passed.
 */
package com.veldevex.calendar.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.FontTarget
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.binding.DayGridBinding
import app.binding.ImageTextBinding
import app.calendar.model.FontSizeModel

class FontListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var items: java.util.ArrayList<FontSizeModel>
    /**
     * The check image shows at both selectedPosition and defaultPosition, and both start at 0.
     */
    var selectedPosition: Int = 0
    var defaultPosition: Int = 0
    var listener: ViewTagMarker? = null
    var theme: ThemeColorModel? = null

    fun setItems(list: java.util.ArrayList<FontSizeModel>, tmp: ThemeColorModel?) {
        items = list
        theme = tmp
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any typeItem other than the three listed falls back to the style row, matching
     * onCreateViewHolder, which treats every non-header value the same.
     */
    override fun getItemViewType(pos: Int): Int {
        return when (items[pos].typeItem) {
            FontTarget.TypeCategoriesFont -> FontTarget.TypeCategoriesFont.value
            FontTarget.TypeNameTextSize -> FontTarget.TypeNameTextSize.value
            FontTarget.TypeNameFontStyle -> FontTarget.TypeNameFontStyle.value

            else -> FontTarget.TypeNameFontStyle.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == FontTarget.TypeCategoriesFont.value) {
            holder as TimeSlotViewHolder
            val binding = holder.binding
            val context = (binding.dateLabel as TextView).context
            (binding.dateLabel as TextView).text = context.getString(holder.owner.items[position].nameFontSizeResource)
            val localTheme = holder.owner.theme
            localTheme?.let {
                val sharedThemeColor = it.commonColor
                (binding.weekView as LinearLayout).setBackgroundColor(sharedThemeColor.backgroundTint)
                (binding.dateLabel as TextView).setTextColor(sharedThemeColor.textColorTint)
                binding.eventView.setBackgroundColor(sharedThemeColor.commonDivideLinesColor)

            }
        } else {
            holder as AllDayViewHolder
            val binding = holder.binding
            val localOwner = holder.owner
            val context = binding.labelText.context
            binding.labelText.text = context.getString(localOwner.items[position].nameFontSizeResource)
            val localDefaultFont = localOwner.defaultPosition
            // Visibility is set in both branches because recycled holders keep the previous row's
            // state. Example: with defaultPosition 2 and selectedPosition 4, rows 2 and 4 show the
            // check and all others hide it.
            if (position == localDefaultFont || position == localOwner.selectedPosition) binding.imageView.visibility =
                View.VISIBLE else binding.imageView.visibility = View.GONE
            val localLayoutRoot = binding.contentLayout
            // A new listener is made on every bind, capturing this position and code 0. setItems
            // rebinds all rows, so captured positions stay current after a list swap.
            val clickListener = AdapterClickListener(holder, localOwner, position, 0)
            localLayoutRoot.setOnClickListener(clickListener)
            // When theme is null, these colors are left untouched.
            localOwner.theme?.let {
                val sharedThemeColor = it.commonColor
                localLayoutRoot.setBackgroundColor(sharedThemeColor.backgroundMain)
                binding.labelText.setTextColor(sharedThemeColor.textColorMain)
                binding.imageView.setColorFilter(sharedThemeColor.buttonAndIconBg)
                binding.dividerView.setBackgroundColor(sharedThemeColor.commonDivideLinesColor)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FontTarget.TypeCategoriesFont.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.day_grid, parent, false)
            return TimeSlotViewHolder(this, DayGridBinding.bind(view))
        }
        return AllDayViewHolder(this, ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
