package com.veldevex.calendar.ui.tablet.event

import android.view.View

/**
 * Navigates back without posting any fragment result.
 */
class ClickDismissHandler(private val fragment: MultipleDayEventFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.navigateBack()
    }
}
