/*
 * Calls the fragment's showSelectionDialog with its current selectedIndex.
 */
package com.veldevex.calendar.ui.tablet.settings

class ResetSettingsAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showSelectionDialog(fragment.selectedIndex)
    }
}
