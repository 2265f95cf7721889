/*
 * Click handler that ignores the clicked view and closes the owner's screen.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View

class ViewClickAction(private val owner: AlertSettingFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        owner.closeScreen()
    }
}
