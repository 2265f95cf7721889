/*
 * Saves the edits to one occurrence of a recurring event as a new event, then replaces its
 * reminders and leaves the screen.
 */
package com.veldevex.calendar.ui.tablet.event

import com.veldevex.calendar.models.EventModel
import navigation.navigateBack

class RepeatToggleHandler(
    private val currentEventModel: EventModel,
    private val fragment: CreateEventFragment
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val currentEvent = currentEventModel
        // When checked, the original goes through excludeInstance and the copy loses its rules,
        // becoming a single event. When unchecked, the original goes through truncateRecurrence
        // and the copy keeps its rules. idEvent is cleared in both cases before insertEvent.
        val idEvent: Long? = if (isChecked) {
            fragment.reminderRepository?.excludeInstance(fragment.objectEvent)
            currentEvent.rRules = null
            currentEvent.idEvent = null
            fragment.reminderRepository?.insertEvent(currentEvent)?.toLong()
        } else {
            fragment.reminderRepository?.truncateRecurrence(fragment.objectEvent)
            currentEvent.idEvent = null
            fragment.reminderRepository?.insertEvent(currentEvent)?.toLong()
        }
        // This must follow the insert, since it takes the new id; that id is null when the
        // repository is null.
        fragment.replaceReminders(idEvent)
        fragment.onCloseRequested()
        fragment.navigateBack()
    }
}
