/*
 * Applies a picked date to the event's end and keeps the end from falling before the start.
 */
package com.veldevex.calendar.ui.tablet.event

import java.util.Calendar

class DatePickedHandler(private val fragment: CreateEventFragment) : (Int, Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int, day: Int) {
        fragment.apply {
            if (view == null) return@apply

            with(endCalendar) {
                this?.set(year, month, day)

                // A null calendar counts as 0 ms here; an end earlier than the start is replaced
                // by a copy of the start.
                if ((this?.time?.time ?: 0L) < (startCalendar?.time?.time ?: 0L)) {
                    endCalendar = startCalendar?.clone() as? Calendar
                }

                endCalendar?.let { updateEndDisplay(it) }
            }
            updateAlertVisibility()
        }
    }
}
