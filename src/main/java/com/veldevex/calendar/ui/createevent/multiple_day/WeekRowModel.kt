/*
 * Holds one week row: its month, seven day-start millis and its events.
 */
package com.veldevex.calendar.ui.createevent.multiple_day

import com.veldevex.calendar.models.EventPosition

data class WeekRowModel(
	val ownMonth: Int,
	val listDayInWeek: List<Long>,
	var listEvent: List<EventPosition>
)
