/*
 * Opens a date picker for the week/day screen, starting from today shifted by the calendar view's
 * current offset. In day view it shows a full date picker whose result goes to DateSetAction.
 * Otherwise it shows a month-year DatePickerFragment whose result goes to DatePickedListener, and
 * both listeners share the same Calendar instance.
 */
package com.veldevex.calendar.ui.fragments

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import android.view.View
import com.veldevex.calendar.common.DatePickerFragment
import com.veldevex.calendar.common.getAppLocale
import com.veldevex.calendar.common.setDialogWidthWide
import com.veldevex.calendar.widgets.CalendarViewCustom
import app.calendar.util.CalendarUtils.Companion.showDatePicker
import java.util.Calendar

class PickDateAction(
    private val fragment: WeekDayCalendarFragment
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val calendar = Calendar.getInstance()
        // For example, with a space of 7 the picker opens one week from today.
        calendar.add(Calendar.DATE, (fragment.binding.calendarView as CalendarViewCustom).space)
        if (fragment.isDayView) {
            (fragment.activity as? AppCompatActivity)?.let { showDatePicker(it, calendar.timeInMillis, DateSetAction(calendar, fragment)) }
        } else {
            // The month is shifted to 1-based, so March is passed as 3. DatePickedListener
            // subtracts one again.
            val month = calendar[Calendar.MONTH] + 1
            val year = calendar[Calendar.YEAR]
            val country = fragment.requireActivity().getAppLocale().country
            DatePickerFragment().apply {
                arguments = Bundle().apply {
                    putInt("monthValue", month)
                    putInt("dayValue",-1)
                    putInt("yearValue",year)
                    putString("countryValue", country)
                }
                dateSetListener = DatePickedListener(calendar, fragment)
                showNow(fragment.requireActivity().supportFragmentManager, "MonthYearPickerDialog")
            }.dialog?.let { setDialogWidthWide(it) }
        }
    }
}
