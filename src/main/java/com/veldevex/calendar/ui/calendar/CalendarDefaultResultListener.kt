/*
 * Handles the result from the default-calendar picker by marking the returned calendar as selected
 * in the list, then asks the hosting activity to reload calendars for the fragment's current
 * screen.
 */
package com.veldevex.calendar.ui.calendar

import android.os.Bundle
import com.veldevex.calendar.ui.CalendarProvider
import app.calendar.util.CalendarUtils

class CalendarDefaultResultListener(private val fragment: CalendarListFragment) {
    operator fun invoke(requestKey: String, result: Bundle) {
        val calendarId = result.getLong("KEY_RESULT_CALENDAR_DEFAULT_ID", -1)
        // -1 is the fallback when the bundle lacks the ID. If the ID is not among the adapter's
        // items, indexOfFirst gives -1, and that value is stored as the selected position.
        if (calendarId != -1L) {
            val index = fragment.listCalendarAdapter.items.indexOfFirst { it.id == calendarId }
            fragment.calendarModelId = calendarId
            fragment.listCalendarAdapter.selectedPosition = index
        }

        fragment.activity?.let { activity ->
            val eventFragmentProvider = CalendarUtils.asBaseCalendarActivity(activity)
            if (eventFragmentProvider != null) {
                eventFragmentProvider.screen = fragment.goToScreen
                CalendarProvider.refreshAllowed = true
                eventFragmentProvider.loadCalendars()
            }
        }
    }
}
