/*
 * Click listener that navigates back from the font settings fragment, ignoring the clicked view.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import navigation.navigateBack

class ClickHandler(private val fragment: SettingFontFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.navigateBack()
    }
}
