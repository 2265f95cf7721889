/*
 * Turns a view click into navigating the settings fragment back; the clicked view is ignored.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import navigation.navigateBack

class OnBackClickAction(private val settingsFragment: SettingsFragment) : (View) -> Unit {

    override fun invoke(p1: View) {
        settingsFragment.navigateBack()
    }
}
