/*
 * Wraps one range query as a callback: invoked with a calendar-order map, it passes that map with
 * the stored event id, fixed bounds and timestamps to CalendarProvider.queryEventsInRange.
 */
package com.veldevex.calendar.ui

import java.util.HashMap

class AdSessionRunnable(
    private val owner: CalendarProvider,
    private val eventId: String,
    private val startFixed: Long,
    private val endFixed: Long,
    private val fromTS: Long,
    private val toTS: Long
) : (HashMap<Long, Int>) -> Unit {
    override fun invoke(orderEvents: HashMap<Long, Int>) {
        CalendarProvider.queryEventsInRange(this.owner, this.eventId, this.startFixed, this.endFixed, this.fromTS, this.toTS, orderEvents)
    }
}
