package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import com.veldevex.calendar.ui.calendar.ListCalendarFragment
import navigation.FragmentNavigator

class OpenDisplayCalendarSettingsAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val arg = Bundle().apply {
            // ListCalendarFragment reads this name to choose which screen to show.
            putString(
                "GO_TO_SCREEN_NAME",
                "DisplayCalendarSettings"
            )
        }
        val f = ListCalendarFragment()
        f.arguments = arg
        FragmentNavigator.navigateTo(fragment, f)
    }
}
