package app.calendar

import android.os.Bundle
import com.veldevex.calendar.models.DayPosition
import app.calendar.util.parseDateString
import app.calendar.util.clearTimeOfDay
import com.veldevex.calendar.common.formatCalendarDate
import com.veldevex.calendar.common.getMaximumForField
import com.veldevex.calendar.common.EventKind
import com.veldevex.calendar.ui.tablet.event.AlertSettingFragment
import java.util.Calendar
import java.util.TimeZone

@Suppress("LongParameterList")
class CalendarHelper(@JvmField val type: Int) {

    companion object {

        var instance: CalendarHelper? = null


        fun newReminderFragment(eventKind: EventKind): AlertSettingFragment {
            val fragment = AlertSettingFragment()

            val bundle = Bundle()
            bundle.putInt("EXTRAS_REMINDER_TYPE", eventKind.value)
            fragment.setArguments(bundle)

            return fragment
        }
        fun computeWeekPosition(
            date: String,
            startDayOfCalendar: String,
            usePreviousDay: Boolean,
            computeCurrentWeekOnly: Boolean,
            calendarDayDropOffTime: Long,
            useIsoWeeks: Boolean
        ): DayPosition? {
            val currentCalendar: Calendar? = parseDateString(date)
            val startDayCalendar: Calendar? = parseDateString(startDayOfCalendar)
            // Both dates are moved to UTC and truncated to midnight, so adding days is not shifted
            // by clock changes or time of day.
            val timeZoneUTC = TimeZone.getTimeZone("UTC")
            if (currentCalendar != null && startDayCalendar != null) {
                currentCalendar.setTimeZone(timeZoneUTC)
                currentCalendar.clearTimeOfDay()

                if (usePreviousDay && !computeCurrentWeekOnly) {
                    // The drop-off time is read in the default time zone. Only an exact 00:00
                    // moves today back by one day.
                    val currentTime = Calendar.getInstance()
                    currentTime.setTimeInMillis(calendarDayDropOffTime)

                    if (currentTime.get(Calendar.HOUR_OF_DAY) == 0 && currentTime.get(Calendar.MINUTE) == 0) {
                        // A drop-off time of exactly midnight counts towards the previous day
                        currentCalendar.add(Calendar.DATE, -1)
                    }
                }

                startDayCalendar.setTimeZone(timeZoneUTC)
                startDayCalendar.clearTimeOfDay()

                val calcuatedTodayPosition: Int

                // Month counting measures days within months, and year counting measures days
                // within years.
                val fieldMax = if (useIsoWeeks) Calendar.DAY_OF_MONTH else Calendar.DAY_OF_YEAR
                val fieldSize = if (useIsoWeeks) Calendar.MONTH else Calendar.YEAR

                // The cursor is a copy, so stepping it leaves startDayCalendar unchanged.
                val startDayCalendarIncremental = startDayCalendar.clone() as Calendar

                // The start day of the other calendar is not the first day of a Month
                // AND the current date's month is equal to the start day of the other calendar's month
                // AND We need to compute the days now, not the weeks
                if (!((startDayCalendar.get(Calendar.DAY_OF_MONTH) != 1) &&
                        (startDayCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) &&
                        useIsoWeeks
                    )
                ) {
                    // Except for a mid-month start within today's month under month counting, days
                    // are summed across whole months or years up to today's.
                    var startWeekOfTheMonth = startDayCalendar.get(fieldSize)

                    val currentWeekOfTheMonth = currentCalendar.get(fieldSize)
                    if (useIsoWeeks && startWeekOfTheMonth > currentWeekOfTheMonth) {
                        // With month counting, a start month of November (10) or December (11)
                        // later than today's month becomes -2 or -1, so the loop crosses the year
                        // end. For example, a November start with a January current date gives -2
                        // until 0, which is two steps. Other larger start months stay as they are,
                        // and the loop runs zero times.
                        if (startWeekOfTheMonth == 10) startWeekOfTheMonth = -2
                        if (startWeekOfTheMonth == 11) startWeekOfTheMonth = -1
                    }

                    var dayPositionComputed = 0

                    for (i in startWeekOfTheMonth until currentWeekOfTheMonth) {
                        var maxDaysCurrentFieldValue = getMaximumForField(startDayCalendarIncremental, fieldMax)

                        // This branch is taken only on the first pass, because each pass adds at
                        // least one day. It counts the days from the start day through the end of
                        // its month or year. For example, a 20 March start gives 31 - 19 = 12 and
                        // moves to 1 April.
                        if (dayPositionComputed == 0) {
                            // Days remaining from the month or year
                            maxDaysCurrentFieldValue -= (startDayCalendarIncremental.get(fieldMax) - 1)
                            startDayCalendarIncremental.add(Calendar.DATE, maxDaysCurrentFieldValue)
                        } else {
                            // Later passes add the full length of the month or year the cursor is
                            // in, then step it forward one unit.
                            startDayCalendarIncremental.add(fieldSize, 1)
                        }
                        dayPositionComputed += maxDaysCurrentFieldValue
                    }

                    val currentDayPositionInMonth = currentCalendar.get(fieldMax)
                    // The position is 1-based. With a 20 March start and 5 April today, it is 12 +
                    // 5 = 17.
                    calcuatedTodayPosition = dayPositionComputed + currentDayPositionInMonth
                } else {
                    // The start day of the other calendar is not the first day of a Month
                    // AND the current date's month is equal to the start day of the other calendar's month
                    calcuatedTodayPosition = currentCalendar.get(Calendar.DAY_OF_MONTH) -
                        startDayCalendar.get(Calendar.DAY_OF_MONTH) + 1
                }

                // This turns the 1-based position into a zero-based week index and weekday slot.
                // For example, 17 gives week 2 and slot 2.
                val calendarWeeksBeforeToday = (calcuatedTodayPosition - 1) / 7
                val todayPosition = (calcuatedTodayPosition - 1) % 7

                // Calendar.MONTH is zero-based, so one is added.
                return DayPosition(
                    formatCalendarDate(currentCalendar),
                    currentCalendar.get(Calendar.DAY_OF_MONTH),
                    currentCalendar.get(Calendar.MONTH) + 1,
                    currentCalendar.get(Calendar.YEAR),
                    calendarWeeksBeforeToday,
                    todayPosition
                )
            }
            // If either date string parses to null, the result is null.
            return null
        }

        fun computeWeekPositionShort(
            currentDate: String,
            startDayOfCalendar: String?,
            useIsoWeeks: Boolean
        ): DayPosition? {
            // The drop-off rollback never applies here; without a start day there is no position.
            return computeWeekPosition(currentDate, startDayOfCalendar ?: return null, false, false, 0, useIsoWeeks)
        }

        /** The week row (index) that holds date, counted from the calendar's first day, with its position. */
        fun computeWeekPosition(date: String, startDayOfCalendar: String?, useIsoWeeks: Boolean): IndexedValue<DayPosition>? =
            computeWeekPositionShort(date, startDayOfCalendar, useIsoWeeks)?.let { IndexedValue(it.row, it) }

        fun normalize(calendar: Calendar) = calendar.clearTimeOfDay()
    }
}
