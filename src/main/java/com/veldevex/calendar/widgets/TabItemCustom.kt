/*
 * Renders one bottom-navigation tab as an icon with a title, inflated from ItemTabBinding into
 * this layout. bindView sets the initial text and icon, and setTabSelected then swaps the icon and
 * tints both views.
 */
package com.veldevex.calendar.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ItemTabBinding
import com.veldevex.calendar.models.TabItem
import com.veldevex.calendar.utils.app.ThemeColorModel

class TabItemCustom @JvmOverloads constructor(
    context: Context,
) : LinearLayout(context) {

    private val binding: ItemTabBinding

    init {
        binding = ItemTabBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindView(tabModel: TabItem) {
        binding.tvTitle.text = context.getString(tabModel.title)
        binding.ivIcon.setImageResource(tabModel.icon)

        // The create tab shows only an enlarged 32dp icon with no title.
        if (tabModel == TabItem.CREATE) {
            binding.tvTitle.visibility = GONE
            binding.ivIcon.layoutParams.height = resources.getDimension(R.dimen.dp32).toInt()
            binding.ivIcon.layoutParams.width = resources.getDimension(R.dimen.dp32).toInt()
        }
    }

    fun setTabSelected(isSelected: Boolean, themeColorModel: ThemeColorModel, tabModel: TabItem) {
        if (isSelected) {
            // Selected tabs use the iconSelected image and itemSelectedColor; the color filter
            // tints the icon too.
            setValueViews(themeColorModel.navigationColor.itemSelectedColor, tabModel.iconSelected)
        } else {
            setValueViews(themeColorModel.navigationColor.itemColor, tabModel.icon)
        }
    }

    fun setTitle(idRes: Int) {
        binding.tvTitle.text = context.getString(idRes)
    }

    private fun setValueViews(color: Int, icon: Int) {
        binding.tvTitle.setTextColor(color)
        binding.ivIcon.setImageResource(icon)
        binding.ivIcon.setColorFilter(color)
    }
}
