/*
 * Shared top-level helpers for the calendar screens cover date comparisons on Calendar and on
 * epoch-millisecond Long values, the fixed 2000 to 2079 date range, and aligning a time to the
 * start of its block of day columns. Other helpers read stored preferences through
 * SharedPrefsImpl: the theme colours, the weekend days and the hour labels to show. Each Long
 * extension wraps its millis in default-zone Calendar instances and calls the Calendar version, so
 * both forms follow the same rules. Theme helpers use the stored theme index to pick a colour
 * array from ThemeColorApp, read by fixed positions. Hour-label lists are cut from the four label
 * arrays declared at the end.
 */
package com.veldevex.calendar.common

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.models.TabItem
import com.veldevex.calendar.models.TimeLabel
import com.veldevex.calendar.utils.app.ButtonColor
import com.veldevex.calendar.utils.app.CalendarHomeToolBarColor
import com.veldevex.calendar.utils.app.CommonCalendarColor
import com.veldevex.calendar.utils.app.CommonColor
import com.veldevex.calendar.utils.app.CursorColor
import com.veldevex.calendar.utils.app.CursorDrawableEnum
import com.veldevex.calendar.utils.app.ListEventColor
import com.veldevex.calendar.utils.app.NavigationColor
import com.veldevex.calendar.utils.app.ThemeColorApp
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.WeekdaysBarColor
import com.veldevex.calendar.utils.app.clearTime
import com.veldevex.calendar.utils.app.getDifferentDayFromThisToTime
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.util.Calendar
import java.util.GregorianCalendar

val TAB_ITEMS = listOf(TabItem.TODAY, TabItem.MONTH, TabItem.WEEK, TabItem.DAY, TabItem.CREATE)

/**
 * With Calendar.DATE this returns the number of days in this calendar's month. Any other key
 * returns the length of its year by the Gregorian leap rule: 2000 gives 366 because it divides by
 * 400, 1900 gives 365, and 2024 gives 366.
 */
fun Calendar.getTotalDays(key: Int): Int {
    val totalDaysInYear: Int = when (key) {
        Calendar.DATE -> {
            getActualMaximum(Calendar.DATE)
        }
        else -> {
            val currentYear = get(Calendar.YEAR)
            if (currentYear % 4 == 0 && currentYear % 100 != 0 || currentYear % 400 == 0) {
                366
            } else {
                365
            }
        }
    }
    return totalDaysInYear
}

/**
 * Only year, month and day are compared. The argument is copied first, so moving it back a day
 * leaves the caller's Calendar unchanged. An argument at 00:00 on 5 March is therefore compared as
 * 4 March.
 */
fun Calendar.isCurrentDay(calendar: Calendar): Boolean {
    val calCurrent = Calendar.getInstance()
    calCurrent.timeInMillis = calendar.timeInMillis
    // A time exactly at midnight is counted as part of the previous day
    if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0) {
        calCurrent.add(Calendar.DAY_OF_MONTH, -1)
    }
    return get(Calendar.YEAR) == calCurrent.get(Calendar.YEAR)
            && get(Calendar.MONTH) == calCurrent.get(Calendar.MONTH)
            && get(Calendar.DAY_OF_MONTH) == calCurrent.get(Calendar.DAY_OF_MONTH)
}

/**
 * The two times match when they fall in the same minute. Seconds and milliseconds are not
 * compared, so 10:15:05 and 10:15:59 match.
 */
fun Calendar.isMatchTime(calendar: Calendar): Boolean {
    val calCurrent = Calendar.getInstance()
    calCurrent.timeInMillis = calendar.timeInMillis
    return get(Calendar.YEAR) == calCurrent.get(Calendar.YEAR)
            && get(Calendar.MONTH) == calCurrent.get(Calendar.MONTH)
            && get(Calendar.DAY_OF_MONTH) == calCurrent.get(Calendar.DAY_OF_MONTH)
            && get(Calendar.HOUR_OF_DAY) == calCurrent.get(Calendar.HOUR_OF_DAY)
            && get(Calendar.MINUTE) == calCurrent.get(Calendar.MINUTE)
}


/**
 * Both millis are read in the default time zone, so the midnight rule of Calendar.isCurrentDay
 * applies to the time argument.
 */
fun Long.isCurrentDay(time: Long): Boolean {
    val cal1 = Calendar.getInstance()
    cal1.timeInMillis = this
    val cal2 = Calendar.getInstance()
    cal2.timeInMillis = time
    return cal1.isCurrentDay(cal2)
}

/**
 * Seconds are not checked, so any instant within the first minute of a local day counts.
 */
fun Long.isStartDay(): Boolean {
    val cal = Calendar.getInstance()
    cal.timeInMillis = this
    return cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0
}

fun Long.isMatchTime(time: Long): Boolean {
    val cal = Calendar.getInstance()
    cal.timeInMillis = this
    val cal2 = Calendar.getInstance()
    cal2.timeInMillis = time
    return cal.isMatchTime(cal2)
}

/**
 * Mutates this calendar and returns it, set to 1 January 2000 (month 0) with the time cleared.
 * Callers that must keep their Calendar pass a fresh instance, as minYearDate does.
 */
fun Calendar.getCalendarYearMin(): Calendar {
    this.set(2000, 0, 1)
    this.clearTime()
    return this
}


/**
 * Mutates this calendar and returns it, set to 31 December 2079 (month 11) with the time cleared.
 */
fun Calendar.getCalendarYearMax(): Calendar {
    this.set(2079, 11, 31)
    this.clearTime()
    return this
}

fun maxYearDate(): Long {
    val calendar = Calendar.getInstance()
    return calendar.getCalendarYearMax().timeInMillis
}

fun minYearDate(): Long {
    val calendar = Calendar.getInstance()
    return calendar.getCalendarYearMin().timeInMillis
}

/**
 * Returns only the first digit character as an Int, so "Week 12" gives 1, not 12. Text with no
 * digit, including empty text, gives -2.
 */
fun checkStringContainsNumber(text: String): Int {
    val charArray = text.toCharArray()
    for (c in charArray) {
        if (c.isDigit()) {
            return Integer.parseInt(c.toString())
        }
    }
    return -2
}

/**
 * Each part is left-padded with zeros and longer parts are kept as they are. For example, year
 * "24", month "3" and day 7 give "0024-03-07".
 */
fun convertToHolidayDate(year: String, month: String, day: Int): String {
    var yearTemp = year
    var monthTemp = month
    var dateTemp = day.toString()
    while (yearTemp.length < 4) yearTemp = "0$yearTemp"
    while (monthTemp.length < 2) monthTemp = "0$monthTemp"
    while (dateTemp.length < 2) dateTemp = "0$dateTemp"
    return "$yearTemp-$monthTemp-$dateTemp"
}

/**
 * The theme index defaults to 0 when nothing is stored and must be within ThemeColorApp.values().
 * Position 14 is the value that getThemeColorModel(index, context) passes as the seventh
 * CommonCalendarColor argument.
 */
fun getTimeColorCalendar(context: Context): Int {
    val themeColor = SharedPrefsImpl(context).get("KEY_THEME_COLOR", Int::class.java) ?: 0
    val themeColors = context.resources.getIntArray(ThemeColorApp.values()[themeColor].appTheme)
    return themeColors[14]
}

/**
 * The last two entries of the stored theme's array are used. With a 34-entry array these are
 * positions 32 and 33, the same pair that getThemeColorModel(index, context) places in
 * ButtonColor.
 */
fun getThemeColorModel(context: Context): ButtonColor {
    val themeColor = SharedPrefsImpl(context).get("KEY_THEME_COLOR", Int::class.java) ?: 0
    val themeColors = context.resources.getIntArray(ThemeColorApp.values()[themeColor].appTheme)
    return ButtonColor(themeColors[themeColors.size - 2], themeColors[themeColors.size - 1])
}

/**
 * Gson returns null for a missing or empty stored string, and that falls back to an empty list.
 * Otherwise the ordinalEnum of each TimeRepeat is returned in stored order.
 */
fun getListWeekends(context: Context): ArrayList<Int> {
    val gson = Gson()
    val jsonListWeekend = SharedPrefsImpl(context).get("KEY_LIST_TIME_WEEKEND", String::class.java)
    val type = object : TypeToken<ArrayList<TimeRepeat>>() {}.type
    val listTimeRepeat: ArrayList<TimeRepeat> = gson.fromJson(jsonListWeekend, type) ?: ArrayList()
    return ArrayList(listTimeRepeat.map { it.ordinalEnum })
}

/**
 * Takes the start labels from index startTimeDay to the end, followed by the first endTimeDay end
 * labels. With the defaults 9 and 5, that is start labels 9 onward, then end labels 0 to 4. An
 * out-of-range stored value makes subList throw.
 */
fun getListTimeSection(context: Context): List<TimeLabel> {
    val result: MutableList<TimeLabel> = mutableListOf()
    val isTimeFormat24h = SharedPrefsImpl(context).get("KEY_FORMATTER_HOURS", Boolean::class.java) ?: false
    val startTimeDay = SharedPrefsImpl(context).get("KEY_DAY_STARTS_AT", Int::class.java, 9) ?: 9
    val endTimeDay = SharedPrefsImpl(context).get("Key_DAY_ENDS_AT", Int::class.java, 5) ?: 5
    if (isTimeFormat24h) {
        val listTimeStarts = ARRAY_TIME_STARTS_LABEL_FORMAT_24H.subList(startTimeDay, ARRAY_TIME_STARTS_LABEL_FORMAT_24H.size)
        val listTimeEnd = ARRAY_TIME_ENDS_LABEL_FORMAT_24H.subList(0, endTimeDay)
        result.addAll(listTimeStarts)
        result.addAll(listTimeEnd)
    } else {
        val listTimeStarts = ARRAY_TIME_STARTS_LABEL_FORMAT_12H.subList(startTimeDay, ARRAY_TIME_STARTS_LABEL_FORMAT_12H.size)
        val listTimeEnd = ARRAY_TIME_ENDS_LABEL_FORMAT_12H.subList(0, endTimeDay)
        result.addAll(listTimeStarts)
        result.addAll(listTimeEnd)
    }
    return result
}

/**
 * first() throws on an empty list. The dimension is truncated to an Int.
 */
fun getMarginTopHourEmpty(c: Context, listTimeSection: List<TimeLabel>): Int {
    return if (listTimeSection.first().hour24h == 0) 0 else c.resources.getDimension(R.dimen.margin_hour_empty)
        .toInt()
}

/**
 * The bottom margin is dropped only when the last label is hour 23.
 */
fun getMarginBottomHourEmpty(c: Context, listTimeSection: List<TimeLabel>): Int {
    return if (listTimeSection.last().hour24h == 23) 0 else c.resources.getDimension(R.dimen.margin_hour_empty)
        .toInt()
}

/**
 * Every ":00" is removed, so "9:00 AM" becomes "9 AM" and "20:00" becomes "20".
 */
fun String.removeMinuteInTime() = this.replace(":00", "")

/**
 * Returns the local-midnight millis of the first day of the column block that holds this time. For
 * seven columns the block starts on startDayOfWeek, a Calendar.DAY_OF_WEEK value. For other
 * counts, blocks are columnWeekDay days long and counted from an anchor near 1 January 2000.
 */
fun Long.getStartDayOfWeek(startDayOfWeek: Int, columnWeekDay: Int): Long {
    val calendar = Calendar.getInstance()
    if (columnWeekDay != 7) {
        val firstDayOfYear = Calendar.getInstance().getCalendarYearMin()
        val diffDayFirstDayOfYearWithToDay =
            (firstDayOfYear.timeInMillis.getDifferentDayFromThisToTime(calendar.timeInMillis)) % columnWeekDay
        // Moving the anchor back by columnWeekDay minus the remainder makes today a block start.
        // With 3 columns and 10 days elapsed, the remainder is 1 and the anchor moves back 2 days,
        // giving 12 days, a multiple of 3.
        if (diffDayFirstDayOfYearWithToDay != 0) {
            firstDayOfYear.add(
                Calendar.DATE, diffDayFirstDayOfYearWithToDay - columnWeekDay
            )
        }
        // This time is stepped back by its day offset from the anchor modulo columnWeekDay. For
        // example, 14 days with 3 columns steps back 2 days.
        val diffDaysFromStartYearAndStartOfWeek =
            firstDayOfYear.timeInMillis.getDifferentDayFromThisToTime(this)
        calendar.timeInMillis = this
        calendar.add(
            Calendar.DAY_OF_MONTH,
            -1 * (diffDaysFromStartYearAndStartOfWeek % columnWeekDay)
        )
        calendar.clearTime()
    } else {
        calendar.timeInMillis = this
        // A negative diff wraps around the week. With startDayOfWeek MONDAY (2) and a Sunday (1),
        // diff is -1, which becomes 6, so the result is the previous Monday.
        val diff = calendar[Calendar.DAY_OF_WEEK] - startDayOfWeek
        calendar.add(
            Calendar.DAY_OF_MONTH, -1 * (if (diff < 0) (diff + columnWeekDay) else diff)
        )
        calendar.clearTime()
    }
    return calendar.timeInMillis
}


/**
 * Positions 0 to 33 of the theme array fill the colour groups in order, and the cursor drawable
 * comes from CursorDrawableEnum at the same index. The index must be valid for both enums. An
 * empty array gives null.
 */
fun getThemeColorModel(index: Int, context: Context): ThemeColorModel? {
    val themeColors = context.resources.getIntArray(ThemeColorApp.values()[index].appTheme)
    val cursorDrawable = CursorDrawableEnum.values()[index].cursorDrawable
    if (themeColors.isNotEmpty()) {
        return ThemeColorModel(
            CalendarHomeToolBarColor(
                themeColors[0], themeColors[1],
                themeColors[2], themeColors[3], themeColors[4]
            ),
            WeekdaysBarColor(themeColors[5], themeColors[6], themeColors[7]),
            CommonCalendarColor(
                themeColors[8], themeColors[9], themeColors[10],
                themeColors[11], themeColors[12], themeColors[13], themeColors[14],
                themeColors[15], themeColors[16], themeColors[17]
            ),
            ListEventColor(themeColors[18], themeColors[19]),
            NavigationColor(themeColors[20], themeColors[21], themeColors[22]),
            CommonColor(
                themeColors[23], themeColors[24], themeColors[25],
                themeColors[26], themeColors[27], themeColors[28], themeColors[29],
                themeColors[30], themeColors[31]
            ),
            ButtonColor(themeColors[32], themeColors[33]),
            CursorColor(cursorDrawable)
        )
    }

    return null
}

/**
 * Returns the default zone's raw offset in milliseconds, without daylight saving. UTC+7, for
 * example, gives 25200000.
 */
fun getOffSetGMT(): Int {
    return GregorianCalendar().timeZone.rawOffset
}

/**
 * Sets the app-wide default night mode to either always on or always off.
 */
fun setDarkMode(isDarkMode: Boolean) {
    if (isDarkMode) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
}

/**
 * FLAG_IMMUTABLE exists from API 23 (M), so it is only added there. Older versions get just
 * FLAG_UPDATE_CURRENT.
 */
fun getFlagsNotification(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    else PendingIntent.FLAG_UPDATE_CURRENT
}

/** Hour labels that a day can start or end at (see LunarNames): "13:00" on the 24-hour clock, "1:00 PM" on the 12-hour one. */
val ARRAY_TIME_STARTS_LABEL_FORMAT_24H = LunarNames.startTimes24h
val ARRAY_TIME_STARTS_LABEL_FORMAT_12H = LunarNames.startTimes12h
val ARRAY_TIME_ENDS_LABEL_FORMAT_24H = LunarNames.endTimes24h
val ARRAY_TIME_ENDS_LABEL_FORMAT_12H = LunarNames.endTimes12h
