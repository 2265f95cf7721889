/*
 * Applies a picked time to the event's end, then refreshes the end display and the alert
 * visibility.
 */
package com.veldevex.calendar.ui.tablet.event

import java.util.Calendar
import com.veldevex.calendar.utils.app.ScreenName

class TimePickedHandler(private val fragment: CreateEventFragment) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        fragment.apply {
            if (view == null) return@apply
            with(endCalendar) {
                this?.set(Calendar.HOUR_OF_DAY, hour)
                this?.set(Calendar.MINUTE, minute)

                // An end before the start is reset to a copy of the start only on the add and edit
                // screens; e.g. start 10:00 and picked 09:30 gives an end of 10:00. Other screens
                // keep the picked time.
                when (goToScreen) {
                    ScreenName.EditEvent, ScreenName.AddEvent -> {
                        if ((this?.time?.time ?: 0L) < (startCalendar?.time?.time ?: 0L)) {
                            endCalendar = startCalendar?.clone() as? Calendar
                        }
                    }

                    else -> Unit
                }
                endCalendar?.let { updateEndDisplay(it) }
            }
            updateAlertVisibility()
        }
    }
}
