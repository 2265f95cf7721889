/*
 * Navigates from the detail settings fragment to a new SettingFontFragment via FragmentNavigator.
 */
package com.veldevex.calendar.ui.tablet.settings

import navigation.FragmentNavigator

class OpenRequestPermissionAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.navigateTo(fragment, SettingFontFragment())
    }
}
