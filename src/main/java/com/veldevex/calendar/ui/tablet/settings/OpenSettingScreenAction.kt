/*
 * Replaces the settings fragment with a new LanguageSettingFragment through FragmentNavigator.
 */
package com.veldevex.calendar.ui.tablet.settings

import navigation.FragmentNavigator

internal class OpenSettingScreenAction(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.replaceFragment(fragment, LanguageSettingFragment())
    }
}
