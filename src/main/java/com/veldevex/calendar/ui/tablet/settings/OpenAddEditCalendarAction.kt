/*
 * Opens a new CalendarListFragment through FragmentNavigator, with its arguments carrying
 * GO_TO_SCREEN_NAME = AddEditCalendar.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import navigation.FragmentNavigator

class OpenAddEditCalendarAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val arg = Bundle().apply {
            putString("GO_TO_SCREEN_NAME", "AddEditCalendar")
        }
        val f = CalendarListFragment()
        // The arguments are attached before navigateTo hands the fragment over.
        f.arguments = arg
        FragmentNavigator.navigateTo(fragment, f)
    }
}
