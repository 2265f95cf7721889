package com.veldevex.calendar.ui.tablet.settings

import navigation.FragmentNavigator

class OpenHelpFaqAction(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        // The screen name string is passed to HelpScreenFragment unchanged.
        FragmentNavigator.navigateTo(fragment, HelpScreenFragment.newInstanceForScreen("HelpFAQ"))
    }
}
