/*
 * Applies a picked time to the event's start and moves the end to follow it.
 */
package com.veldevex.calendar.ui.tablet.event

import java.util.Calendar
import com.veldevex.calendar.utils.app.ScreenName

class TimeRangeSelectedHandler(private val fragment: CreateEventFragment) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        fragment.apply {
            if (view == null) return@apply

            with(startCalendar) {
                this?.set(Calendar.HOUR_OF_DAY, hour)
                this?.set(Calendar.MINUTE, minute)

                startCalendar?.let { updateStartDisplay(it) }
            }

            endCalendar?.also {
                // On any screen but EditEvent the end is always reset; on EditEvent, only when the
                // start passes the end. The reset end is the start's day at hour + 1 with the same
                // minute, e.g. 10:30 gives 11:30. For 23:15 it asks for hour 24, which a lenient
                // Calendar rolls to 00:15 of the next day.
                if (goToScreen != ScreenName.EditEvent || (startCalendar?.timeInMillis ?: 0L) > (endCalendar?.timeInMillis
                        ?: 0L)
                ) {
                    it.timeInMillis = startCalendar?.timeInMillis ?: 0L
                    it[Calendar.HOUR_OF_DAY] = hour + 1
                    it[Calendar.MINUTE] = minute
                    updateEndDisplay(it)
                }
            }

            // baseDate follows the start, or 0 when there is none.
            baseDate.timeInMillis = startCalendar?.timeInMillis ?: 0L
            updateAlertVisibility()
        }
    }
}
