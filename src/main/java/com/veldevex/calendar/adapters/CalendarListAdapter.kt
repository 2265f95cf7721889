/*
 * Supplies hour-row header cells to a RecyclerView, inflating each one from the header layout into
 * a ConstraintRowViewHolder. On bind, isExpanded decides whether a row uses the fixed cellHeight
 * or fills its parent. The close button is tinted grey under a dark theme and white otherwise.
 * Callers that change isExpanded, cellHeight or totalCount must notify the adapter themselves,
 * because none of these properties triggers a redraw on its own.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CalendarHeaderBinding
import com.veldevex.calendar.common.getHourSlots
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.ThemeColorModel

class CalendarListAdapter(val context : Context) : RecyclerView.Adapter<ConstraintRowViewHolder>(){
    var isExpanded = false
    /**
     * Pixel size of the header_height dimension, truncated to Int; every row uses it while the
     * adapter is collapsed.
     */
    var cellHeight = context.resources.getDimension(com.veldevex.calendar.R.dimen.header_height).toInt()
    /**
     * The hour-row count when the adapter is built; the week/day page sets it again when it lays
     * out its hour rows.
     */
    var totalCount  = context.getHourSlots().size

    override fun getItemCount(): Int {
        return totalCount
    }

    override fun onBindViewHolder(holder: ConstraintRowViewHolder, position: Int) {
        holder.binding.apply {
            val params = holder.itemView.layoutParams as ViewGroup.LayoutParams
            if (!isExpanded) {
                params.height = cellHeight
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // A context that is not a BaseCalendarActivity counts as not dark, so it gets the
            // white tint.
            val activity = context as? BaseCalendarActivity
            val isDarkTheme = activity != null && ThemeColorModel.isDarkThemeId(activity.themeColorModel, activity)
            val tintResId = if (isDarkTheme) com.veldevex.calendar.R.color.color_grey else com.veldevex.calendar.R.color.color_white
            val tintColor = ContextCompat.getColor(context, tintResId)
            closeButton.backgroundTintList = ColorStateList.valueOf(tintColor)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstraintRowViewHolder {
        val view = LayoutInflater.from(context).inflate(com.veldevex.calendar.R.layout.item_calendar_create_header, parent, false)
        val binding = CalendarHeaderBinding.bind(view)
        return ConstraintRowViewHolder(this, binding)
    }

}
