package com.veldevex.calendar.ui.tablet.event

/**
 * Like RefreshViewAction, this only navigates back and refreshes nothing.
 */
class RefreshViewSecondAction(private val fragment: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateBack()
    }
}
