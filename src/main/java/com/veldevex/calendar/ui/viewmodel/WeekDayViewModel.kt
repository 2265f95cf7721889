/*
 * Sizes and positions a week pager whose pages each cover columnWeekDay days, counted from the
 * earliest supported calendar. Both methods align a date to its page start with startDayOfWeek and
 * columnWeekDay, then divide a day difference by the column count; a column count of -1 returns 0
 * at once.
 */
package com.veldevex.calendar.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.veldevex.calendar.common.getCalendarYearMax
import com.veldevex.calendar.common.getCalendarYearMin
import com.veldevex.calendar.common.getStartDayOfWeek
import com.veldevex.calendar.utils.app.getDifferentDayFromThisToTime
import java.util.Calendar

class WeekDayViewModel : ViewModel() {

    fun getMaxWeekDay(
        startDayOfWeek: Int,
        columnWeekDay: Int
    ) : Int {
        return (if(columnWeekDay == -1) 0
        else {
            // Earliest supported calendar
            val calendarYearMin = Calendar.getInstance().getCalendarYearMin()
            // Latest supported calendar
            val calendarYearMax = Calendar.getInstance().getCalendarYearMax()

            // Whole pages between the aligned minimum and maximum, plus one so the page holding
            // the maximum counts; a difference of 70 with 7 columns gives 70 / 7 + 1 = 11.
            calendarYearMin.timeInMillis.getStartDayOfWeek(
                    startDayOfWeek,
                    columnWeekDay
                ).getDifferentDayFromThisToTime(
                calendarYearMax.timeInMillis.getStartDayOfWeek(
                    startDayOfWeek,
                    columnWeekDay
                )
            ) / columnWeekDay + 1
        })

    }

    fun getIndexPagerToday(
        startDayOfWeek: Int,
        columnWeekDay: Int,
        cal: Calendar
    ) : Int {
        return if(columnWeekDay == -1) 0
        else {
            // Earliest supported calendar
            val calendarYearMin = Calendar.getInstance().getCalendarYearMin()

            // maxOf keeps the index at 0 or above when cal lies before the aligned minimum, and
            // integer division maps the date onto its page.
            maxOf(
                0,
                calendarYearMin.timeInMillis.getStartDayOfWeek(
                        startDayOfWeek,
                        columnWeekDay
                    ).getDifferentDayFromThisToTime(
                    cal.timeInMillis
                ) / columnWeekDay
            )
        }

    }
}
