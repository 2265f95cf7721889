/*
 * Deletes one event through the host activity's calendar loader, then marks the provider for
 * reload and refreshes the month fragment.
 */
package com.veldevex.calendar.ui.fragments

import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider

class DeleteEventAction(
    private val fragment: MonthCalendarFragment,
    private val event: EventModel
) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? BaseCalendarActivity)?.calendarLoader?.deleteEvent(event.idEvent ?: 0L)
        // This line runs even when the activity is not a BaseCalendarActivity and no delete
        // happened.
        CalendarProvider.needsReload = true
        fragment.refreshSettings()
    }
}
