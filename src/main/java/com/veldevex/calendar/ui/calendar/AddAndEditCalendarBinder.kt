/*
 * Builds the view binding for the add/edit calendar screen from an inflated root view by searching
 * deep in the hierarchy for each required child view. The lookups run in a fixed nested order. A
 * local variable tracks the ID being searched, so when any lookup returns null the thrown
 * exception names that view. The root must be a ConstraintLayout, and the date subview is wrapped
 * in its own DayGridBinding before all parts go to the binding constructor.
 */
package com.veldevex.calendar.ui.calendar

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityAddAndEditCalendarBinding
import app.binding.DayGridBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect
import app.calendar.util.CalendarUtils

// Binds the add/edit calendar layout, failing on the first missing required view
val BINDING_FACTORY: (View) -> ActivityAddAndEditCalendarBinding = bind@{
    // missingId is reassigned just before each lookup, so after a failed search it holds the ID of
    // the first view not found. It starts at the first ID because that lookup runs first.
    var missingId = R.id.radio_default_calendar
    val radioDefaultCalendar : CustomItemSelect? = CalendarUtils.findViewByIdDeep(R.id.radio_default_calendar, it)
    if (radioDefaultCalendar != null) {
        missingId = R.id.radio_change_calendar_order
        val radioChangeCalendarOrder : CustomItemSelect? = CalendarUtils.findViewByIdDeep(R.id.radio_change_calendar_order, it)
        if (radioChangeCalendarOrder != null) {
            missingId = R.id.radio_add_new_calendar
            val radioAddNewCalendar : CustomItemSelect? = CalendarUtils.findViewByIdDeep(R.id.radio_add_new_calendar, it)
            if (radioAddNewCalendar != null) {
                // The cast runs only after the three radio items are found. A root that is not a
                // ConstraintLayout throws ClassCastException here, not the missing-view error
                // below.
                val root : ConstraintLayout = it as ConstraintLayout
                missingId = R.id.linear_title
                val relativeTitle : View? = CalendarUtils.findViewByIdDeep(R.id.linear_title, it)
                if (relativeTitle != null) {
                    missingId = R.id.main_linear_settings
                    val linearOptions : LinearLayout? = CalendarUtils.findViewByIdDeep(R.id.main_linear_settings, it)
                    if (linearOptions != null) {
                        missingId = R.id.scroll
                        // The scroll view is only checked for presence and is not passed to the
                        // binding.
                        if (CalendarUtils.findViewByIdDeep<NestedScrollView>(R.id.scroll, it) != null) {
                            missingId = R.id.recycler_view
                            val recyclerView : RecyclerView? = CalendarUtils.findViewByIdDeep(R.id.recycler_view, it)
                            if (recyclerView != null) {
                                missingId = R.id.layout_date_init
                                val layoutDayInit : View? = CalendarUtils.findViewByIdDeep(R.id.layout_date_init, it)
                                if (layoutDayInit != null) {
                                    // The date layout gets its own nested DayGridBinding, so its
                                    // children are resolved by that binding and not by this
                                    // factory.
                                    val dayOfMonthBinding: DayGridBinding = DayGridBinding.bind(layoutDayInit)
                                    // root is passed in two positions, and the argument order must
                                    // match the constructor's parameter order.
                                    return@bind ActivityAddAndEditCalendarBinding(
                                        root,
                                        radioDefaultCalendar,
                                        radioChangeCalendarOrder,
                                        radioAddNewCalendar,
                                        root,
                                        relativeTitle,
                                        linearOptions,
                                        recyclerView,
                                        dayOfMonthBinding
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // This is reached only when a lookup returned null. For example, a missing recycler view
    // reports the resource name of R.id.recycler_view in the message.
    val resourceName = it.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
