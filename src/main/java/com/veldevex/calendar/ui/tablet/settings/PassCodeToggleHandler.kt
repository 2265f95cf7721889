/*
 * Handles the passcode switch. Turning it on opens PassCodeFragment with the "GO_TO_SCREEN_NAME"
 * argument set to "CreatePassCode". Turning it off calls search on the settings view model with an
 * empty string.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import navigation.FragmentNavigator

internal class PassCodeToggleHandler(
    private val fragment: SettingsFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val enabled = value as Boolean
        if (enabled) {
            val arguments = Bundle().apply {
                putString("GO_TO_SCREEN_NAME", "CreatePassCode")
            }
            val passCodeFragment = PassCodeFragment().apply {
                this.arguments = arguments
            }
            FragmentNavigator.replaceFragment(fragment, passCodeFragment)
        } else {
            fragment.settingViewModel.search("")
        }
    }
}
