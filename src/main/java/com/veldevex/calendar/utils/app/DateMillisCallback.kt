/*
 * Converts a date picker's selected millisecond value into year, month and day, read in UTC, and
 * passes them to callbackOK; the month is zero-based as in Calendar.
 */
package com.veldevex.calendar.utils.app

import java.util.Calendar
import java.util.TimeZone

class DateMillisCallback(private val callbackOK: (Int, Int, Int) -> Unit) : (Long?) -> Unit {


    override fun invoke(selection: Long?) {
        // The selection is read in UTC
        val canonicalTimeZone: TimeZone = TimeZone.getTimeZone("UTC")
        val selectedDate: Calendar = Calendar.getInstance(canonicalTimeZone)
        // A null selection throws here; a selection of 0 yields 1970, 0, 1.
        selectedDate.timeInMillis = selection!!
        callbackOK(
            selectedDate.get(Calendar.YEAR),
            selectedDate.get(Calendar.MONTH),
            selectedDate.get(Calendar.DAY_OF_MONTH),
        )
    }

}
