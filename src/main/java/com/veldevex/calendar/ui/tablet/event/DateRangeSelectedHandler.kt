/*
 * Moves both the event start and the end to a picked day, keeping their times, then refreshes the
 * displays, the multiple-day list and the base date.
 */
package com.veldevex.calendar.ui.tablet.event

import app.calendar.util.CalendarUtils
import java.util.Calendar

class DateRangeSelectedHandler(private val fragment: CreateEventFragment) : (Int, Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int, day: Int) {
        fragment.apply {
            if (view == null) return@apply

            startCalendar?.set(year, month, day)
            endCalendar?.set(year, month, day)

            val startMillis = startCalendar?.timeInMillis ?: 0L
            val endMillis = endCalendar?.timeInMillis ?: 0L

            // Both now share one day, so the end is earlier only when its time of day is earlier;
            // e.g. start 14:00 and end 09:00 gives an end of 15:00.
            if (startMillis > endMillis) {
                endCalendar = startCalendar?.clone() as Calendar
                endCalendar?.add(Calendar.HOUR, 1)
            }

            startCalendar?.let { start ->
                updateStartDisplay(start)
                // Drop the new start day from the multiple-day list
                if (selectedDates.isNotEmpty()) {
                    // Compared with the time cleared, so only an entry equal to the start day's
                    // cleared millis is removed, and the summary refreshes only then.
                    val startDay = (start.clone() as? Calendar)?.apply { CalendarUtils.clearTime(this) }
                    if (selectedDates.contains(startDay?.timeInMillis)) {
                        selectedDates.remove(startDay?.timeInMillis)
                        refreshReminderSummary()
                    }
                }
            }
            endCalendar?.let { updateEndDisplay(it) }

            // baseDate follows the new start, or 0 when there is none.
            baseDate.timeInMillis = startCalendar?.timeInMillis ?: 0L
            updateAlertVisibility()
        }
    }
}
