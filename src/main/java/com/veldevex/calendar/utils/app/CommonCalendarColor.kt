/*
 * Holds one palette of color Ints for the month calendar: background, in-month and out-of-month
 * day cells and their text, month name, current day, borders and divider.
 */
package com.veldevex.calendar.utils.app

data class CommonCalendarColor(val background: Int,
                               val daysOutMonthBg: Int,
                               val textDaysOutMonthColor: Int,
                               val daysInMonthBg: Int,
                               val textDaysInMonthColor: Int,
                               val textNameMonthColor: Int, val currentDayBg: Int,
                               val daySelectedBorderColor: Int,
                               val allDayBorderColor: Int,
                               val dividerMonthColor: Int)
