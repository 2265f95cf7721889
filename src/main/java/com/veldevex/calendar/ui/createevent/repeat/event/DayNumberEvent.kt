/*
 * Immutable holder passing one ByWeekDay value; it has no behavior.
 */
package com.veldevex.calendar.ui.createevent.repeat.event

import com.veldevex.calendar.data.model.ByWeekDay

class DayNumberEvent(
    val bwd: ByWeekDay
)
