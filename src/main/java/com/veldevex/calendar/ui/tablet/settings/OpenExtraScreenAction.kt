/*
 * Replaces the settings fragment with a new BackupRestoreFragment through FragmentNavigator.
 */
package com.veldevex.calendar.ui.tablet.settings

import navigation.FragmentNavigator

internal class OpenExtraScreenAction(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.replaceFragment(fragment, BackupRestoreFragment())
    }
}
