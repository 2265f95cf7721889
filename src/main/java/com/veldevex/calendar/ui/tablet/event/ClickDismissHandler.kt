/*
 * Navigates back from the multiple-day fragment when clicked; the clicked view is ignored.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View
import navigation.navigateBack

class ClickDismissHandler(private val fragment: MultipleDayFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.navigateBack()
    }
}
