package runnables

import com.veldevex.calendar.ui.tablet.event.CreateEventFragment

/** Inserts one reminder of the saved event through the editor's calendar provider. */
class ReminderInsertRunnable(
    private val fragment: CreateEventFragment,
    private val minutes: Int,
    private val eventId: Long?,
    private val kind: Int
) : Runnable {
    override fun run() {
        fragment.reminderRepository?.insertReminder(minutes, eventId)
    }
}
