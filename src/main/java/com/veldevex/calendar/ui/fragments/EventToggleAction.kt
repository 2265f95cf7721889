/*
 * Applies a yes/no choice about a recurring event through the host activity's calendar loader.
 * Afterwards it marks the provider for reload and refreshes the month fragment.
 */
package com.veldevex.calendar.ui.fragments

import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider

class EventToggleAction(
    private val fragment: MonthCalendarFragment,
    private val event: EventModel
) : (Boolean) -> Unit {
    override fun invoke(newState: Boolean) {
        // True truncates the recurrence and false excludes only this instance. In both cases the
        // reload flag and the refresh that follow always run.
        if (newState) {
            (fragment.activity as? BaseCalendarActivity)?.calendarLoader?.truncateRecurrence(event)
        } else {
            (fragment.activity as? BaseCalendarActivity)?.calendarLoader?.excludeInstance(event)
        }
        CalendarProvider.needsReload = true
        fragment.refreshSettings()
    }
}
