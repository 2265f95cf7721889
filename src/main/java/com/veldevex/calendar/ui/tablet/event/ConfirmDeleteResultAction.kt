/*
 * Handles the Boolean choice for deleting a recurring event: true passes objectEvent to
 * truncateRecurrence, false to excludeInstance. Both cases then close and navigate back, even with
 * a null repository.
 */
package com.veldevex.calendar.ui.tablet.event

import navigation.navigateBack

class ConfirmDeleteResultAction(private val owner: CreateEventFragment) : (Boolean) -> Unit {
    override fun invoke(thisAndFollowing: Boolean) {
        if (thisAndFollowing) {
            owner.reminderRepository?.truncateRecurrence(owner.objectEvent)
        } else {
            owner.reminderRepository?.excludeInstance(owner.objectEvent)
        }
        owner.onCloseRequested()
        owner.navigateBack()
    }
}
