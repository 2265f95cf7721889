/*
 * Asks the owner for the calendar-order map. Once the callback delivers it, this runs
 * queryEventsInRange with the stored id, bounds and timestamps.
 */
package com.veldevex.calendar.ui

class ReloadEventsTask(
    private val owner: CalendarProvider,
    private val eventId: String,
    private val startFixed: Long,
    private val endFixed: Long,
    private val fromTS: Long,
    private val toTS: Long
) : Runnable {
    override fun run() {
        this.owner.loadCalendarOrder { orderEvents ->
            CalendarProvider.queryEventsInRange(
                this.owner,
                this.eventId,
                this.startFixed,
                this.endFixed,
                this.fromTS,
                this.toTS,
                orderEvents
            )
        }
    }
}
