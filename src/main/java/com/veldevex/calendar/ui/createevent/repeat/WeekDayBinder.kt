/*
 * Builds an ActivityWeekDayBinding from an inflated view. It wraps the title bar with
 * DayGridBinding.bind, takes the root as a LinearLayout, and looks up the weekday list and a line
 * view. The first lookup that returns null throws a NullPointerException naming that id's
 * resource.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityWeekDayBinding
import app.binding.DayGridBinding

/**
 * Binds the views of [ActivityWeekDayBinding], throwing a [NullPointerException]
 * that names the first required view that is missing.
 */
class WeekDayBinder : (View) -> ActivityWeekDayBinding {
    
    override fun invoke(view: View): ActivityWeekDayBinding {
        val id = R.id.titleBar
        val btnSpinner = CalendarUtils.findViewByIdDeep(id, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        val weekSetting = DayGridBinding.bind(btnSpinner)
        
        // The root cast runs after the title bar lookup but before the list and line lookups, so a
        // wrong root type is reported ahead of those missing views.
        val rootLayout = view as LinearLayout
        val id3 = R.id.rvWeekDay
        val recyclerView = CalendarUtils.findViewByIdDeep(id3, view) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id3)}")
        val id4 = R.id.line
        val line = CalendarUtils.findViewByIdDeep(id4, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id4)}")
        
        return ActivityWeekDayBinding(weekSetting, rootLayout, recyclerView, line)
    }

    companion object {
        val instance = WeekDayBinder()
    }
}
