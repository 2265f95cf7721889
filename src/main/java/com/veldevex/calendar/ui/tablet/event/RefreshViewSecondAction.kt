/*
 * Behaves like RefreshViewAction: invoking it just navigates back from the fragment.
 */
package com.veldevex.calendar.ui.tablet.event

import navigation.navigateBack

class RefreshViewSecondAction(private val fragment: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateBack()
    }
}
