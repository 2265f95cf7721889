/*
 * Handles a date chosen in a picker dialog and moves the owner's calendar to it. Mode 0 treats the
 * owner as a CalendarFragment and resets its month pager. Any other mode treats it as a
 * MonthCalendarFragment and scrolls its month list.
 */
package com.veldevex.calendar.ui.fragments

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.veldevex.calendar.ui.SettingFragment
import app.calendar.CalendarHelper
import java.util.Calendar

class DatePickerListener(private val owner: SettingFragment, private val mode: Int) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (mode) {
            0 -> {
                val f = owner as CalendarFragment
                val currentDate = Calendar.getInstance()
                val diffYear = year - currentDate[Calendar.YEAR]
                // This gives the offset from the current month. For example, the same year with
                // monthOfYear 5 and current MONTH 3 gives 5 - 3 - 1 = 1.
                val diffMonth = monthOfYear - currentDate[Calendar.MONTH] - 1
                f.pagerAdapter?.let {
                    it.monthOffset = diffYear * 12 + diffMonth
                    // Clearing the three cached pages makes the pager rebuild them around the new
                    // offset.
                    it.fragments = arrayOfNulls(3)
                    it.notifyDataSetChanged()
                }
                f.contentBinding.noteText.text = f.pagerAdapter?.getMonthTitle(1)
            }

            else -> {
                val f = owner as MonthCalendarFragment
                val dayText = "01"
                val monthValue = monthOfYear
                val yearValue = year
                val inputDate = "$dayText $monthValue $yearValue"
                val pair = CalendarHelper.computeWeekPositionShort(inputDate,
                    f.weekStartDates.firstOrNull(),
                    false
                )
                // A null result leaves the list where it is.
                pair?.let {
                    val recyclerView = f.binding.rvMonthCalendar
                    MonthCalendarFragment.scrollToSelectedDate(recyclerView, pair.row)
                }
            }
        }
    }
}
