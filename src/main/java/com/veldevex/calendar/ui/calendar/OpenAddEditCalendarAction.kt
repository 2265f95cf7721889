/*
 * Opens a new CalendarListFragment in add/edit mode, passing the current screen's title and the
 * target screen name in its arguments, and navigates to it from the given fragment.
 */
package com.veldevex.calendar.ui.calendar

import android.os.Bundle
import navigation.FragmentNavigator

class OpenAddEditCalendarAction(private val fragment: CalendarListFragment) {
    operator fun invoke() {
        val bundle = Bundle()
        bundle.putString("KEY_EXTRA_LISTEN_LIST_CALENDAR", fragment.getScreenTitle())
        bundle.putString("GO_TO_SCREEN_NAME", "AddEditCalendar")

        val addCalendarEvent = CalendarListFragment()
        addCalendarEvent.arguments = bundle
        FragmentNavigator.navigateTo(fragment, addCalendarEvent)
    }
}
