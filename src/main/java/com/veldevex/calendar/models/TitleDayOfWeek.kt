/*
 * Reads the day of the month and the weekday once, when the object is built. The weekend,
 * Saturday, Sunday and holiday checks and the weekday name all use these two values. Later changes
 * to mCalendar do not update them.
 */
package com.veldevex.calendar.models

import android.content.Context
import com.veldevex.calendar.R
import com.veldevex.calendar.common.isJapanHoliday
import com.veldevex.calendar.data.database.JapanHolidayEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TitleDayOfWeek(time: Long) {
    var mCalendar: Calendar = Calendar.getInstance()

    var mDayOfMonth: Int = 0
    var mDayOfWeek: Int = 0

    init {
        mCalendar.timeInMillis = time
        mDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH)
        mDayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK)
    }

    fun isWeekend(weekend: ArrayList<Int>): Boolean {
        // The weekend list must hold Calendar.DAY_OF_WEEK values, from 1 for Sunday to 7 for
        // Saturday.
        return weekend.contains(mDayOfWeek)
    }

    fun isJapanHoliday(context: Context, holidayList: List<JapanHolidayEntity>): Boolean {
        // Holidays are matched by a "yyyy-MM-dd" date string, and any non-null match counts as a
        // holiday.
        val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return context.isJapanHoliday(simpleDateFormatter.format(mCalendar.time), holidayList) != null
    }

    fun isSaturday(): Boolean {
        return mDayOfWeek == Calendar.SATURDAY
    }

    fun isSunDay(): Boolean {
        return mDayOfWeek == Calendar.SUNDAY
    }

    fun getDayOfWeek(context: Context): String {
        // DAY_OF_WEEK runs from 1 to 7, so Sunday reads index 0 of the array.
        return context.resources.getStringArray(R.array.day_of_week_array)[mDayOfWeek - 1]
    }
}
