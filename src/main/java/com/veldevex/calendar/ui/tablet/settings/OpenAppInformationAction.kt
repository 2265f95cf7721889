/*
 * Opens a new AppInformationFragment as a child of the given settings fragment.
 */
package com.veldevex.calendar.ui.tablet.settings

import extensions.navigate2Child

class OpenAppInformationAction(private val settingsFragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        settingsFragment.navigate2Child(AppInformationFragment())
    }
}
