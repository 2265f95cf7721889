/*
 * Opens a new CalendarListFragment as the default-calendar picker. The same fixed name is used for
 * both the listen key and the target screen.
 */
package com.veldevex.calendar.ui.calendar

import android.os.Bundle
import navigation.FragmentNavigator

class OpenSelectDefaultCalendarAction(private val fragment: CalendarListFragment) {
    operator fun invoke() {
        val bundle = Bundle()
        bundle.putString("KEY_EXTRA_LISTEN_LIST_CALENDAR", "SelectDefaultCalendar")
        bundle.putString("GO_TO_SCREEN_NAME", "SelectDefaultCalendar")
        // The current fragment's flag is copied into the picker's arguments so the new screen
        // receives it too.
        bundle.putBoolean("UPDATE_CALENDAR_IN_CREATE_EVENT_SCREEN", fragment.updateCalendarInCreateEvent)

        val eventCalendarFragment = CalendarListFragment()
        eventCalendarFragment.arguments = bundle
        FragmentNavigator.navigateTo(fragment, eventCalendarFragment)
    }
}
