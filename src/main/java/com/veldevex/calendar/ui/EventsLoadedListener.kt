/*
 * Ignores the received list, re-queries calendars, then loads them only when the activity reports
 * loaded.
 */
package com.veldevex.calendar.ui

class EventsLoadedListener(private val activity: BaseCalendarActivity) :
    (List<*>) -> Unit {
    override fun invoke(eventsMap: List<*>) {
        activity.queryCalendars()
        if (activity.loaded) {
            activity.loadCalendars()
        }
    }
}
