/*
 * Builds an ActivityDailyRepeatBinding from an inflated view. The title bar is wrapped with
 * DayGridBinding.bind, the options, list and line views are looked up by id, and the root must be
 * a ConstraintLayout. The first lookup that returns null throws a NullPointerException naming that
 * id's resource.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityDailyRepeatBinding
import app.binding.DayGridBinding

/**
 * Binds the views of [ActivityDailyRepeatBinding], throwing a [NullPointerException]
 * that names the first required view that is missing.
 */
class DailyRepeatBinder : (View) -> ActivityDailyRepeatBinding {
    
    override fun invoke(view: View): ActivityDailyRepeatBinding {
        val id = R.id.titleBar
        val btnSpinner = CalendarUtils.findViewByIdDeep(id, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        val weekSetting = DayGridBinding.bind(btnSpinner)
        val id2 = R.id.options
        val options = CalendarUtils.findViewByIdDeep(id2, view) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id2)}")
        val id3 = R.id.recyclerView
        // A view found under this id that is not a RecyclerView fails the cast with a
        // ClassCastException, not the missing-view exception.
        val recyclerView = CalendarUtils.findViewByIdDeep(id3, view) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id3)}")
        val id4 = R.id.line
        val line = CalendarUtils.findViewByIdDeep(id4, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id4)}")
        
        // The root view has to be a ConstraintLayout
        view as ConstraintLayout
        // The root cast runs only after all four lookups succeed, and the root itself is not
        // passed on.
        return ActivityDailyRepeatBinding(weekSetting, options, recyclerView, line)
    }

    companion object {
        val instance = DailyRepeatBinder()
    }
}
