/*
 * Maps dates to cells of a seven-column calendar grid counted from the grid's first day, and maps
 * cells back to dates. The first getDayPosition parses both "day month year" strings with
 * splitDateToCalendar and moves them to UTC. It then counts the days from the start to the target,
 * inclusive, and splits the zero-based offset into a row (divided by 7) and a column (remainder of
 * 7). The second getDayPosition does the reverse by adding whole weeks plus an index to the start
 * day. getCalendarObject turns the stored dateTime back into a Calendar.
 */
package com.veldevex.calendar.models

import com.veldevex.calendar.common.getTotalDays
import com.veldevex.calendar.common.isStartDay
import com.veldevex.calendar.common.mSimpleDateFormat
import com.veldevex.calendar.utils.app.clearTime

import java.util.Calendar
import java.util.TimeZone

data class DayPosition(
    var dateTime: String,
    var day: Int, // 1 -> 31
    var month: Int, // 1 -> 12
    var year: Int,
    var row: Int,
    var column: Int, // 0 -> 6
) {
    companion object {
        fun getDayPosition(
            date: String,
            startDayOfCalendar: String,
            isEndTime: Boolean = false,
            isAllDay: Boolean = false,
            endTimeOrigin: Long = 0L,
            isHorizontal: Boolean = true,
        ): DayPosition? {
            // If either string cannot be parsed, the method returns null instead of a position.
            val endTime = date.splitDateToCalendar() ?: run {
                return null
            }
            val startTime = startDayOfCalendar.splitDateToCalendar() ?: run {
                return null
            }

            val utc = TimeZone.getTimeZone("UTC")

            endTime.apply {
                this.timeZone = utc
                this.clearTime()
                // For the end date of a timed event, the cell moves one day earlier when
                // isStartDay reports true for the original end time.
                if (isEndTime && !isAllDay && endTimeOrigin.isStartDay())
                    this.add(Calendar.DATE, -1)
            }

            startTime.apply {
                this.timeZone = utc
                this.clearTime()
            }

            // In horizontal mode days are counted inside months; otherwise they are counted inside
            // years.
            val calendarType = if (isHorizontal) Calendar.DAY_OF_MONTH else Calendar.DAY_OF_YEAR
            val timeType = if (isHorizontal) Calendar.MONTH else Calendar.YEAR

            val clockTemp = startTime.clone() as Calendar
            // Shortcut for a start that is not the 1st and shares the end's month: for example,
            // the 28th to the 30th gives 3 days, which is offset 2, so row 0, column 2. Only the
            // month is compared, not the year.
            val daysBetween = if (startTime[Calendar.DATE] != 1 && startTime[Calendar.MONTH] == endTime[Calendar.MONTH] && isHorizontal) {
                endTime[Calendar.DATE] - startTime[Calendar.DATE] + 1
            } else {
                var firstTime = startTime[timeType]
                val lastTime = endTime[timeType]
                if (!isHorizontal || firstTime <= lastTime) {
                    firstTime = if (isHorizontal)
                        startTime[Calendar.MONTH]
                    else
                        startTime[Calendar.YEAR]
                } else {
                    // start month lies in the previous year
                    if (firstTime == Calendar.NOVEMBER) firstTime = -2 //check new year
                    else if (firstTime == Calendar.DECEMBER) firstTime = -1
                }
                var total = 0
                // The first pass adds the rest of the start's unit, inclusive, and jumps clockTemp
                // past it. Later passes add getTotalDays for clockTemp's current unit, then move
                // on one unit.
                while (firstTime < lastTime) {
                    val firstDay = clockTemp.getTotalDays(calendarType)
                    if (total == 0) {
                        total += firstDay - clockTemp[calendarType] + 1
                        clockTemp.add(Calendar.DATE, total)
                    } else {
                        clockTemp.add(timeType, 1)
                        total += firstDay
                    }
                    firstTime++
                }

                // If getTotalDays gives 31, then March 30 to April 2 gives (31 - 30 + 1) + 2 = 4
                // days.
                total + endTime[calendarType]
            }
            // Makes the count zero-based: an offset of 9 gives row 1, column 2.
            val daysBetweenInt = daysBetween - 1
            return DayPosition(
                mSimpleDateFormat.format(endTime.time),
                endTime[Calendar.DAY_OF_MONTH],
                endTime[Calendar.MONTH] + 1,
                endTime[Calendar.YEAR],
                daysBetweenInt / 7, daysBetweenInt % 7
            )
        }

        /**
         * Row 2 with index 3 adds 17 days to the start day. This overload uses the default time
         * zone, not UTC.
         */
        fun getDayPosition(row: Int, index: Int, startDayOfCalendar: String): DayPosition? {
            val time = mSimpleDateFormat.parse(startDayOfCalendar) ?: return null
            val calendarTime = Calendar.getInstance().apply {
                this.time = time
                this.add(Calendar.DATE, row * 7 + index)
            }
            return DayPosition(
                mSimpleDateFormat.format(calendarTime.time),
                calendarTime[Calendar.DAY_OF_MONTH],
                calendarTime[Calendar.MONTH] + 1,
                calendarTime[Calendar.YEAR],
                row, index
            )
        }
    }

    /**
     * Keeps the parsed date but takes the hour and minute from the current clock.
     */
    fun getCalendarObject(): Calendar? {
        val date = mSimpleDateFormat.parse(dateTime)
        val month = date ?: return null
        return Calendar.getInstance().apply {
            time = month
            this.set(Calendar.HOUR_OF_DAY, Calendar.getInstance()[Calendar.HOUR_OF_DAY])
            this.set(Calendar.MINUTE, Calendar.getInstance()[Calendar.MINUTE])
        }
    }
}
