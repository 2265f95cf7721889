/*
 * Back-button handler that passes an empty query to the view model's search, then closes the pass
 * code screen.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View

class ClearPassCodeClickAction(private val passwordFragment: PassCodeFragment) : (View) -> Unit{
    override fun invoke(_v: View) {
        passwordFragment.settingViewModel.search("")
        passwordFragment.finishScreen()
    }
}
