/*
 * Opens a new CalendarListFragment with GO_TO_SCREEN_NAME = OrderCalendar, following the same
 * pattern as the add/edit and display-calendar actions but started from the detail settings
 * fragment.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import navigation.FragmentNavigator

class OpenOrderCalendarAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        val calendarArguments = Bundle().apply {
            putString("GO_TO_SCREEN_NAME", "OrderCalendar")
        }
        val calendarFragment = CalendarListFragment()
        calendarFragment.arguments = calendarArguments
        FragmentNavigator.navigateTo(fragment, calendarFragment)
    }
}
