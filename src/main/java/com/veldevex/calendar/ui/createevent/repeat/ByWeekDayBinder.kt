/*
 * Turns an inflated view into an ActivityByWeekDayBinding by finding nine views by id, wrapping
 * the title view with DayGridBinding.bind and requiring the root to be a LinearLayout. Lookups run
 * in a fixed order, and the first one that finds nothing stops the bind. The binder holds no
 * state, so the companion's single instance can be reused for every call.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityByWeekDayBinding
import app.binding.DayGridBinding

/**
 * Binds the views of [ActivityByWeekDayBinding], throwing a [NullPointerException]
 * that names the first required view that is missing.
 */
class ByWeekDayBinder : (View) -> ActivityByWeekDayBinding {
    
    /**
     * Each lookup goes through CalendarUtils.findViewByIdDeep, and a null result throws a
     * NullPointerException carrying that id's resource name. If both cancel and done are absent,
     * only cancel is reported.
     */
    override fun invoke(view: View): ActivityByWeekDayBinding {
        val id = R.id.cancel
        val btnCancel = CalendarUtils.findViewByIdDeep(id, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        val id2 = R.id.done
        val btnDone = CalendarUtils.findViewByIdDeep(id2, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id2)}")
        val id3 = R.id.increase
        val btnIncrease = CalendarUtils.findViewByIdDeep(id3, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id3)}")
        val id4 = R.id.decrease
        val btnDecrease = CalendarUtils.findViewByIdDeep(id4, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id4)}")
        val id5 = R.id.title
        val binding = CalendarUtils.findViewByIdDeep(id5, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id5)}")
        // Only the DayGridBinding built from the title view reaches the result; the title view
        // itself is not kept.
        val binding2 = DayGridBinding.bind(binding)
        val id6 = R.id.options
        // The nullable cast only lets a null reach the exception. A view that exists under this id
        // with another type fails with a ClassCastException instead.
        val options = CalendarUtils.findViewByIdDeep(id6, view) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id6)}")
        
        // The root view has to be a LinearLayout
        view as LinearLayout
        // This root check comes after the first six lookups, so a missing cancel view is reported
        // before a wrong root type.
        val id7 = R.id.scrollView
        val scrollView = CalendarUtils.findViewByIdDeep(id7, view) as NestedScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id7)}")
        val id8 = R.id.weekday
        val recyclerView2 = CalendarUtils.findViewByIdDeep(id8, view) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id8)}")
        val id9 = R.id.occurrence
        val recyclerView3 = CalendarUtils.findViewByIdDeep(id9, view) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id9)}")
        
        // The arguments are positional, so this order must match the binding's constructor. The
        // root view itself is not passed on.
        return ActivityByWeekDayBinding(btnCancel, btnDone, btnIncrease, btnDecrease, binding2, options, scrollView, recyclerView2, recyclerView3)
    }

    companion object {
        val instance = ByWeekDayBinder()
    }
}
