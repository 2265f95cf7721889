/*
 * Builds an ActivityRepeatByDayBinding from an inflated view. It takes a CustomItemSelect spinner,
 * the title bar wrapped by DayGridBinding.bind, the root as a ConstraintLayout, the day list and a
 * separator. Each lookup that returns null throws a NullPointerException naming that id's
 * resource.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityRepeatByDayBinding
import app.binding.DayGridBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect

/**
 * Binds the views of [ActivityRepeatByDayBinding], throwing a [NullPointerException]
 * that names the first required view that is missing.
 */
class RepeatByDayBinder : (View) -> ActivityRepeatByDayBinding {
    
    override fun invoke(view: View): ActivityRepeatByDayBinding {
        val id = R.id.btnSpinner
        // A view with this id that is not a CustomItemSelect fails the cast with a
        // ClassCastException instead.
        val btnSpinner = CalendarUtils.findViewByIdDeep(id, view) as CustomItemSelect? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        val id2 = R.id.titleBar
        val btnSpinner2 = CalendarUtils.findViewByIdDeep(id2, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id2)}")
        val dayGridBinding = DayGridBinding.bind(btnSpinner2)
        
        // Unlike in the other binders, the root is kept and passed on. This cast runs before
        // rvByDay and separator are checked, so a wrong root type is reported first.
        val rootLayout = view as ConstraintLayout
        val id4 = R.id.rvByDay
        val recyclerView = CalendarUtils.findViewByIdDeep(id4, view) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id4)}")
        val id5 = R.id.separator
        val separator = CalendarUtils.findViewByIdDeep(id5, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id5)}")
        
        return ActivityRepeatByDayBinding(btnSpinner, dayGridBinding, rootLayout, recyclerView, separator)
    }

    companion object {
        val instance = RepeatByDayBinder()
    }
}
