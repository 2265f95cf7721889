/*
 * Sets the captured Calendar to the picked year, month and day, then scrolls the week/day calendar
 * view to it without animation.
 */
package com.veldevex.calendar.ui.fragments

import com.veldevex.calendar.widgets.CalendarViewCustom
import java.util.Calendar

class DateSetAction(
    private val calendar: Calendar,
    private val fragment: WeekDayCalendarFragment
) : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        // Calendar.set reads p2 as a 0-based month, so 0 means January.
        calendar.set(p1, p2, p3)
        (fragment.binding.calendarView as CalendarViewCustom).scrollToDate(calendar, false)
    }
}
