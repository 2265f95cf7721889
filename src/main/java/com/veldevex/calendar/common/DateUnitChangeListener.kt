/*
 * Keeps the day picker's maximum in step with the year and month chosen in a DatePickerFragment. A
 * year change matters only while February is selected and then resets the day limit from
 * MonthYearPickerDialog.daysOfMonth; a month change goes to the fragment's updateDayMaximum; other
 * units are ignored.
 */
package com.veldevex.calendar.common

import android.widget.NumberPicker
import com.veldevex.calendar.utils.app.DateUnit
import com.veldevex.calendar.utils.app.DateUnitPicker

class DateUnitChangeListener(
    private val unitPicker: DateUnitPicker,
    private val pickerOwner: DatePickerFragment
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        when (unitPicker.unit) {
            DateUnit.Year -> {

                // A missing month picker counts as month 1, so a year change then alters nothing.
                val month = pickerOwner.getPickerForUnit(DateUnit.Month)?.value ?: 1
                if (month == 2) {
                    pickerOwner.getPickerForUnit(DateUnit.Day)?.let { dayPicker ->
                        dayPicker.maxValue = MonthYearPickerDialog.daysOfMonth(month, newVal)
                    }
                }
            }
            DateUnit.Month -> {

                pickerOwner.updateDayMaximum(newVal)
            }
            else -> {

            }
        }
    }
}
