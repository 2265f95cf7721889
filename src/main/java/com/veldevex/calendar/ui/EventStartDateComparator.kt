/*
 * Sorts all-day events before timed ones. Otherwise it orders by start time, parsed as MM/dd/yyyy
 * HH:mm in the default locale, with a null parse counting as 0.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.models.EventModel
import java.text.SimpleDateFormat
import java.util.Locale

class EventStartDateComparator(private val owner: CalendarProvider) : (EventModel, EventModel) -> Int {
    override fun invoke(item1: EventModel, item2: EventModel): Int {
        val int: Int
        if (item1.isAllDay && !item2.isAllDay) {
            int = -1
        } else if (item1.isAllDay || !item2.isAllDay) {
            val firstDate = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).parse(item1.startDate)
            val o1 = firstDate?.time ?: 0L
            val secondDate = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).parse(item2.startDate)
            val result = (secondDate?.time ?: 0L)
            int = o1.compareTo(result)
        } else int = 1
        return int
    }
}
