/*
 * Click listener that ignores the clicked view and calls the fragment's handleSettingClick.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View

class OnSettingClickAction(
    private val fragment: DetailSettingFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.handleSettingClick()
    }
}
