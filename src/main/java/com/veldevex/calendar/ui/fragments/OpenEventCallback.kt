/*
 * Deletes the given event through the host's calendarLoader, using id 0 when idEvent is null. It
 * then flags CalendarProvider for reload and reloads the fragment's settings.
 */
package com.veldevex.calendar.ui.fragments

import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider

internal class OpenEventCallback(
    private val owner: MonthFragment,
    private val event: EventModel,
): () -> Unit {
    override operator fun invoke(): kotlin.Unit {
        (owner.getActivity() as? BaseCalendarActivity)?.calendarLoader?.deleteEvent(event.idEvent ?: 0L)
        CalendarProvider.needsReload = true
        owner.reloadSettings()
        return Unit
    }
}
