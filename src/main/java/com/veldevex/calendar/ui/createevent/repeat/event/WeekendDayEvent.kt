/*
 * Immutable holder passing a list of TimeRepeat selections between components.
 */
package com.veldevex.calendar.ui.createevent.repeat.event

import com.veldevex.calendar.data.model.TimeRepeat

class WeekendDayEvent(
    val itemWeekDaySelected: ArrayList<TimeRepeat>
)
