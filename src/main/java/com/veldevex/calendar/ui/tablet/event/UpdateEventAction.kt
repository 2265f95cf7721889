/*
 * Inserts an edited recurring event as a new event and then closes the screen. If the flag is true
 * it calls excludeInstance and inserts the model with rRules null; otherwise it calls
 * truncateRecurrence. Either way the reminders are replaced using the new id.
 */
package com.veldevex.calendar.ui.tablet.event

import com.veldevex.calendar.models.EventModel
import navigation.navigateBack

internal class UpdateEventAction(
    private val model: EventModel,
    private val fragment: CreateEventFragment,
) : (Boolean) -> Unit {
    override fun invoke(isDeleteAll: Boolean) {
        if (isDeleteAll) {
            fragment.reminderRepository?.excludeInstance(fragment.objectEvent)
            model.rRules = null
            model.idEvent = null
        } else {
            fragment.reminderRepository?.truncateRecurrence(fragment.objectEvent)
            model.idEvent = null
        }

        // A null resolver or result passes null to replaceReminders.
        fragment.reminderRepository?.insertEvent(model)?.toLong()
            .let(fragment::replaceReminders)

        // Runs the close hook before popping the back stack.
        fragment.onCloseRequested()
        fragment.navigateBack()
    }
}
