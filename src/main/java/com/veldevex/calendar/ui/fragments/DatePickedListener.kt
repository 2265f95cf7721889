/*
 * Handles the month-year picker's result on the week/day screen by moving the shared Calendar to
 * the first day of the picked month and scrolling the calendar view there without animation.
 */
package com.veldevex.calendar.ui.fragments

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.veldevex.calendar.widgets.CalendarViewCustom
import java.util.Calendar

class DatePickedListener(
    private val calendar: Calendar,
    private val fragment: WeekDayCalendarFragment
) : DatePickerDialog.OnDateSetListener {
   override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int , day: Int) {
      // The month is taken as 1-based, so 3 becomes Calendar.MARCH (2), and the day argument is
      // replaced by 1.
      calendar.set(year, month - 1, 1)
      (fragment.binding.calendarView as CalendarViewCustom).scrollToDate(calendar, false)
   }
}
