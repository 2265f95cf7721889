/*
 * Immutable holder passing one TimeRepeat value; it has no behavior.
 */
package com.veldevex.calendar.ui.createevent.repeat.event

import com.veldevex.calendar.data.model.TimeRepeat

class ChangeDailyTimeRepeatEvent(
    val timeRepeat: TimeRepeat
)
