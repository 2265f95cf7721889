/*
 * Groups the state of a weekly repeat: the every-week interval labels, the chosen weekdays and a
 * separate weekday selection.
 */
package com.veldevex.calendar.models

import app.calendar.model.WeekDaySelection
import com.veldevex.calendar.R

class RepeatWeekly {
    var repeat: RepeatRepeat = RepeatRepeat(R.string.CI01RepeatFrequencyEveryWeek, R.string.CI01RepeatFrequencyEveryWeekFormat)
    var weekDay: WeekDay = WeekDay()
    var weekDaySelection = WeekDaySelection()
}
