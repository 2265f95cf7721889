/*
 * Changes the given event's recurrence through the host's calendarLoader, then sets
 * CalendarProvider.needsReload and calls reloadSettings on the MonthFragment.
 */
package com.veldevex.calendar.ui.fragments

import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider

internal class SelectEventCallback(
    private val owner: MonthFragment,
    private val event: EventModel,
): (Boolean) -> Unit {
    override operator fun invoke(applyToFollowing: Boolean): kotlin.Unit {
        // True calls truncateRecurrence on the event and false calls excludeInstance. A host that
        // is not a BaseCalendarActivity skips both but still reloads.
        if (applyToFollowing) {
            (owner.getActivity() as? BaseCalendarActivity)?.calendarLoader?.truncateRecurrence(
                event
            )
        } else {
            (owner.getActivity() as? BaseCalendarActivity)?.calendarLoader?.excludeInstance(
                event
            )
        }
        CalendarProvider.needsReload = true
        owner.reloadSettings()
        return Unit
    }
}
