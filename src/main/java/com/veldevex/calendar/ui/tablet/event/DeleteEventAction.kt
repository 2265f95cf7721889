/*
 * Deletes the owner's event by id, using 0 when objectEvent is null, then closes and navigates
 * back.
 */
package com.veldevex.calendar.ui.tablet.event

import navigation.navigateBack

class DeleteEventAction(private val owner: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        val id = owner.objectEvent?.idEvent ?: 0L
        owner.reminderRepository?.deleteEvent(id)
        owner.onCloseRequested()
        owner.navigateBack()
    }
}
