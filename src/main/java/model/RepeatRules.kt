package model

import app.calendar.model.WeakReferenceList
import app.calendar.model.WeekDaySelection
import com.veldevex.calendar.models.RepeatMonthlyByWeekDay
import com.veldevex.calendar.models.RepeatRepeat

/** The daily part of a RepeatEvent: every n days. */
class DailyRepeat {
    lateinit var repeat: RepeatRepeat
}

/** The weekly part of a RepeatEvent: every n weeks, on the picked weekdays. */
class WeeklyRepeat {
    lateinit var repeat: RepeatRepeat
    lateinit var weekDaySelection: WeekDaySelection
}

/** The monthly part of a RepeatEvent: every n months, on the picked days of the month or on one weekday of a week. */
class MonthlyRepeat {
    lateinit var repeat: RepeatRepeat
    lateinit var monthDays: WeakReferenceList
    lateinit var byWeekDay: RepeatMonthlyByWeekDay
}

/** The yearly part of a RepeatEvent: every n years. */
class YearlyRepeat {
    lateinit var repeat: RepeatRepeat
}
