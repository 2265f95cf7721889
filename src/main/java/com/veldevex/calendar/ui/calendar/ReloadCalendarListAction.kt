/*
 * Forces a calendar reload. It allows the provider to refresh, then, when the hosting activity is
 * a base calendar activity, has it query and then load its calendars.
 */
package com.veldevex.calendar.ui.calendar

import com.veldevex.calendar.ui.CalendarProvider
import app.calendar.util.CalendarUtils

class ReloadCalendarListAction(private val fragment: CalendarListFragment) {
    operator fun invoke() {
        val events = CalendarProvider.cachedEvents
        CalendarProvider.refreshAllowed = true
        fragment.activity?.let { activity ->
            val eventFragmentProvider = CalendarUtils.asBaseCalendarActivity(activity)
            if (eventFragmentProvider != null) {
                eventFragmentProvider.queryCalendars()
                eventFragmentProvider.loadCalendars()
            }
        }
    }
}
