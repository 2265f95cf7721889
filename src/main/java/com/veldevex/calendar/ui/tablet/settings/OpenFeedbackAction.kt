/*
 * Navigates from the settings fragment to a new ThemeColorSettingFragment through
 * FragmentNavigator.
 */
package com.veldevex.calendar.ui.tablet.settings

import navigation.FragmentNavigator

class OpenFeedbackAction(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.navigateTo(fragment, ThemeColorSettingFragment())
    }
}
