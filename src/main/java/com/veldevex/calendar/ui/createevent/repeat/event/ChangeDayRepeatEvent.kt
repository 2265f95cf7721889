/*
 * Immutable holder passing a list of DayRepeat selections between components.
 */
package com.veldevex.calendar.ui.createevent.repeat.event

import com.veldevex.calendar.data.model.DayRepeat

class ChangeDayRepeatEvent(
    val itemDaySelected: ArrayList<DayRepeat>
)
