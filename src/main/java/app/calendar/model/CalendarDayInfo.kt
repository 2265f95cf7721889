package app.calendar.model

import java.util.Calendar

/** One day column header of a week/day page: its date, day of month and Calendar.DAY_OF_WEEK. */
class CalendarDayInfo {
    var calendar: Calendar = Calendar.getInstance()
    var dayNumber = 0
    var weekday = 0
}
