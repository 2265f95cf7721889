/*
 * Returns to the previous screen via navigateBack on the owning LanguageSettingFragment, ignoring
 * which view was tapped.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import navigation.navigateBack

class ClickAction(private val owner: LanguageSettingFragment) : (View) -> Unit {

    override operator fun invoke(view: View) {
        owner.navigateBack()
    }

}
