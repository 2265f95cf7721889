/*
 * Navigates back from the event-creation fragment when invoked.
 */
package com.veldevex.calendar.ui.tablet.event

import navigation.navigateBack

class RefreshViewAction(private val fragment: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateBack()
    }
}
