/*
 * Date helpers for formatting and parsing calendar strings, checking the age of a stored timestamp
 * and finding a Japanese holiday. getCurrentDateTime writes the "yyyy-MM-dd HH:mm:ss" form that
 * the two age checks parse, and formatCalendarDate writes the "dd MM yyyy" form that
 * parseDateString splits.
 */
package com.veldevex.calendar.common

import android.content.Context
import app.calendar.util.clearTimeOfDay
import com.veldevex.calendar.data.database.JapanHolidayEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Created once and shared by every caller, so changes made through it are seen everywhere.
 */
val calendar: Calendar = Calendar.getInstance()

fun String.reformatDate(mContext: Context, old: String, newFormat: String): String {
    val date = SimpleDateFormat(old, Locale.getDefault()).parse(this)
    return SimpleDateFormat(newFormat, Locale.getDefault()).format(date)
}

fun formatCalendarDate(calendar: Calendar): String {
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val month = calendar.get(Calendar.MONTH) + 1
    val year = calendar.get(Calendar.YEAR)
    // Pads day and month below 10 with a leading zero and adds 1 because Calendar.MONTH counts
    // from 0, so day 5 of the third month gives "05 03" before the year.
    return "${day.run { if (this < 10) "0$this" else this }} ${month.run {
        if (this < 10) "0$this" else this
    }} $year"
}

fun getCurrentDateTime(): String {
    val cal = Calendar.getInstance()
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return sdf.format(cal.time)
}

fun findJapanHoliday(
    context: Context,
    date: String?,
    holidayList: List<JapanHolidayEntity>
): JapanHolidayEntity? {
    // Null unless the locale reads ja_JP; otherwise the first holiday whose date string equals
    // date exactly.
    return holidayList.takeIf { context.getCurrentLocale().toString() == "ja_JP" }?.filter { jpHoliday ->
        date == jpHoliday.date
    }?.firstOrNull()
}

/**
 * A null or unparsable receiver makes parse throw, which is reported as false; true only once now
 * is past one calendar day after the stamp.
 */
fun String?.isOlderThanOneDay(): Boolean {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var oldDate: Date
    try {
        oldDate = sdf.parse(this)
    } catch (e: Exception) {
        return false
    }

    val yesterday = Calendar.getInstance()
    yesterday.time = oldDate
    yesterday.add(Calendar.DATE, 1)
    val now = Calendar.getInstance()
    return now.after(yesterday)
}

fun String.isOlderThanTwoWeeks(): Boolean {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var oldDate: Date
    try {
        oldDate = sdf.parse(this)
    } catch (e: Exception) {
        return false
    }

    val oldDateTwoWeek = Calendar.getInstance()
    oldDateTwoWeek.time = oldDate
    oldDateTwoWeek.add(Calendar.DATE, 14)
    val now = Calendar.getInstance()
    return now.after(oldDateTwoWeek)
}

fun isToday(calendar: Calendar): Boolean {
    val now = Calendar.getInstance()
    return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)

}

fun String.parseDateString(): Date {
    val checkedDate = split(" ")
    val calendar = Calendar.getInstance()
    calendar.clearTimeOfDay()
    // The indexed assignment calls Calendar.set(year, month, day) from parts given in day, month,
    // year order, with the month made 0-based; fewer than three parts or non-numeric parts throw.
    calendar[checkedDate[2].toInt(), checkedDate[1].toInt() - 1] = checkedDate[0].toInt()
    return calendar.time
}
