package com.veldevex.calendar.ui.tablet.settings

import navigation.FragmentNavigator

class OpenHelpFaqAction(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        // The screen name string is passed to PrivacyPolicyFragment unchanged.
        FragmentNavigator.navigateTo(fragment, PrivacyPolicyFragment.newInstanceForScreen("HelpFAQ"))
    }
}
