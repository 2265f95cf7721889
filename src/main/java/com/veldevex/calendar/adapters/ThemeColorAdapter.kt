/*
 * Lists every LocaleOption as a row and shows the check icon only on the row at selectedIndex.
 * Rows take their colors from the hosting BaseCalendarActivity's theme when there is one. A tap
 * goes to ItemClickHandler with methodId 0, which sets selectedIndex, updates the language
 * fragment's action button and redraws the whole list. That click path needs the callback to be a
 * LanguageSettingFragment.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.ui.BaseCalendarActivity

class ThemeColorAdapter(private val context : Context, var selectedIndex: Int, val callback : ItemMarker) : RecyclerView.Adapter<ToolbarViewHolder>() {
    override fun getItemCount(): Int {
        return LocaleOption.values().size
    }

    override fun onBindViewHolder(holder: ToolbarViewHolder, position: Int) {
        holder.binding.apply {
            val activity = context as? BaseCalendarActivity
            activity?.let {
                val commonColor = it.themeColorModel.commonColor
                contentLayout.setBackgroundColor(commonColor.backgroundMain)
                labelText.setTextColor(commonColor.textColorMain)
                imageView.setColorFilter(commonColor.buttonAndIconBg)
                dividerView.setBackgroundColor(commonColor.commonDivideLinesColor)
            }
            imageView.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
            // The label reads as the option's detail followed by its localized name in brackets,
            // in the form detail (name).
            labelText.text = "${LocaleOption.values()[position].detail} (${context.getString(LocaleOption.values()[position].idString)})"
            contentLayout.setOnClickListener(ItemClickHandler(this@ThemeColorAdapter, position, 0))
            (context as? BaseCalendarActivity)?.let {
                val commonColor = it.themeColorModel.commonColor
                imageView.setColorFilter(commonColor.buttonAndIconBg)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolbarViewHolder {
        val binding = ImageTextBinding.inflate(LayoutInflater.from(context), parent)
        return ToolbarViewHolder(this, binding)
    }


}
