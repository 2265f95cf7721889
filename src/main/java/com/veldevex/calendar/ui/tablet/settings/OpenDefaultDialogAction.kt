/*
 * Navigates from the detail settings fragment to a new LabelFormatFragment via FragmentNavigator.
 */
package com.veldevex.calendar.ui.tablet.settings

import navigation.FragmentNavigator

class OpenDefaultDialogAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.navigateTo(fragment, LabelFormatFragment())
    }
}
