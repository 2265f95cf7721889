/*
 * Mutable repeat rule: a RepeatType defaulting to NONE, plus optional frequency, weekday, by-day,
 * by-week-day and end settings.
 */
package com.veldevex.calendar.data.model

class Repeat(
    var type: RepeatType = RepeatType.NONE,
    var frequency: TimeRepeat? = null,
    var weakDay: ArrayList<TimeRepeat>? = null,
    var byDay: ArrayList<DayRepeat>? = null,
    var byWeekDay: ByWeekDay? = null,
    var endFrequency: TimeRepeat? = null,
)
