/*
 * Shared calendar helpers that read user preferences and theme resources: they build the visible
 * hour rows, decode the stored weekend days, size the padding around the hour grid and find the
 * start of the week or custom cycle that holds a time. The theme functions all read the same
 * integer array, chosen by the stored theme index, so its colour order is shared by
 * buildThemePalette, getThemeColors and getThemeAccentColor.
 */
package com.veldevex.calendar.common

import android.content.Context
import android.util.Log
import app.calendar.model.CalendarInfo
import app.calendar.util.CalendarUtils
import app.calendar.util.clearTimeOfDay
import app.prefs.PrefsStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.models.TabItem
import com.veldevex.calendar.utils.app.ButtonColor
import com.veldevex.calendar.utils.app.CalendarHomeToolBarColor
import com.veldevex.calendar.utils.app.CursorDrawableEnum as CalendarThemeColor
import com.veldevex.calendar.utils.app.CommonCalendarColor as ColorScheme
import com.veldevex.calendar.utils.app.CommonColor
import com.veldevex.calendar.utils.app.CursorColor
import com.veldevex.calendar.utils.app.ListEventColor
import com.veldevex.calendar.utils.app.NavigationColor
import com.veldevex.calendar.utils.app.ThemeColor
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.WeekdaysBarColor
import androidx.appcompat.app.AppCompatDelegate
import java.util.Calendar

val defaultViewTypes = listOf(
    TabItem.TODAY, TabItem.MONTH, TabItem.WEEK, TabItem.DAY, TabItem.CREATE
)

/**
 * Returns the value of the first digit found scanning left to right, so "a7b3" gives 7; -2 means
 * the string has no digit.
 */
fun String.parseFirstDigit(): Int {
    for (char in toCharArray()) {
        if (char.isDigit()) {
            return char.toString().toInt()
        }
    }
    return -2
}

/**
 * Zero-pads year to four characters and month and day to two, so (5, "7", "3") gives "0007-03-05";
 * longer values are kept as they are.
 */
fun formatDateKey(i: Int, year: String, month: String): String {
    var year = year
    var month = month
    while (year.length < 4) {
        year = "0$year"
    }
    while (month.length < 2) {
        month = "0$month"
    }
    var day = i.toString()
    while (day.length < 2) {
        day = "0$day"
    }
    return "$year-$month-$day"
}

/**
 * Takes entries from the start index to the end of the first list, then the first endAt entries of
 * the second list, using the 24-hour or 12-hour lists by the stored flag. Unset preferences fall
 * back to 9 and 5; a start above the first list's size or an end above the second's makes subList
 * throw.
 */
fun Context.getHourSlots(): ArrayList<CalendarInfo> {
    val myList: ArrayList<CalendarInfo> = ArrayList()
    val is24HoursFormat = PrefsStore(this).getValue(
        "KEY_FORMATTER_HOURS", Boolean::class.java, null
    ) ?: false
    val startAt = PrefsStore(this).getValue(
        "KEY_DAY_STARTS_AT", Int::class.java, 9
    ) ?: 9
    val endAt = PrefsStore(this).getValue(
        "Key_DAY_ENDS_AT", Int::class.java, 5
    ) ?: 5

    if (is24HoursFormat) {
        myList.addAll(LunarNames.formattedHourList.subList(startAt, LunarNames.formattedHourList.size))
        myList.addAll(LunarNames.formattedHourListEnd.subList(0, endAt))
    } else {
        myList.addAll(LunarNames.hourList.subList(startAt, LunarNames.hourList.size))
        myList.addAll(LunarNames.hourListEnd.subList(0, endAt))
    }
    return myList
}

fun getWeekendDays(context: Context): ArrayList<Int> {
    val hiddenDaysJson = PrefsStore(context).getValue(
        "KEY_LIST_TIME_WEEKEND", String::class.java, null
    )
    val type = object : TypeToken<ArrayList<TimeRepeat>>() {}.type
    // A missing stored string makes Gson return null, so the result is then an empty list.
    val hiddenDays = Gson().fromJson<ArrayList<TimeRepeat>?>(hiddenDaysJson, type) ?: arrayListOf()

    return ArrayList(hiddenDays.map { it.ordinalEnum })
}

fun Context.getBottomOffset(listTimeSection: List<CalendarInfo>): Int {
    // Adds px12 of padding unless the last row is hour 23; an empty list makes last() throw.
    return listTimeSection.last().hour
        .run { if (this == 23) 0 else resources.getDimension(R.dimen.px12).toInt() }
}

fun getTopOffset(c: Context, listTimeSection: List<CalendarInfo>): Int {
    // Adds px12 of padding unless the first row is hour 0; an empty list makes first() throw.
    return listTimeSection.first().hour
        .run { if (this == 0) 0 else c.resources.getDimension(R.dimen.px12).toInt() }
}

/** Moves the calendar to the fixed day that cycles other than a week are counted from: 1 January 2000, midnight. */
fun Calendar.resetToReferenceDate() {
    set(2000, Calendar.JANUARY, 1)
    clearTimeOfDay()
}

/**
 * Returns midnight of the first day of the period holding referenceMillis. With cycleDays 7 that
 * is a week starting on weekStartDay; otherwise weekStartDay is ignored and cycles count from an
 * anchor set from the reference date and today. cycleDays 0 makes the remainder throw.
 */
fun getWeekStartMillis(
    weekStartDay: Int,
    cycleDays: Int,
    referenceMillis: Long
): Long {
    val refDate = Calendar.getInstance()
    if (cycleDays != 7) {
        val epoch = Calendar.getInstance()
        epoch.resetToReferenceDate()
        val fromReferenceDiff = CalendarUtils.daysBetween(epoch.timeInMillis, refDate.timeInMillis) % cycleDays
        if (fromReferenceDiff != 0) {
            // If daysBetween gives 10 with cycleDays 4, the remainder 2 moves the anchor by 2 - 4
            // = -2 days, putting it a whole number of cycles before today.
            epoch.add(Calendar.DAY_OF_MONTH, fromReferenceDiff - cycleDays)
        }
        val dayDiff = CalendarUtils.daysBetween(epoch.timeInMillis, referenceMillis)
        refDate.timeInMillis = referenceMillis
        // Steps back by the remainder: 9 days after the anchor with cycleDays 4 moves back 1 day.
        // Kotlin keeps the sign of %, so a negative dayDiff moves the date forward.
        refDate.add(Calendar.DAY_OF_MONTH, dayDiff % cycleDays * -1)
        refDate.clearTimeOfDay()
    } else {
        refDate.timeInMillis = referenceMillis
        // Calendar numbers SUNDAY 1 to SATURDAY 7: a Tuesday (3) with weeks from Monday (2) steps
        // back 1 day, and a Sunday (1) wraps from -1 to 6 days back.
        val curDayOfWeek = refDate[Calendar.DAY_OF_WEEK] - weekStartDay
        val startOffsetDays = if (curDayOfWeek < 0) curDayOfWeek + cycleDays else curDayOfWeek
        refDate.add(Calendar.DAY_OF_MONTH, startOffsetDays * -1)
        refDate.clearTimeOfDay()
    }
    return refDate.timeInMillis
}

fun getThemeColors(context: Context): ButtonColor {
    val prefs = PrefsStore(context)
    val id = prefs.getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0
    val colors = context.resources.getIntArray(ThemeColor.values()[id].arrayRes)
    // Button colours are the last two entries of the theme's array, so it needs at least two; an
    // index outside ThemeColor's values throws.
    return ButtonColor(
        colors[colors.size - 2],
        colors[colors.size - 1]
    )
}

/**
 * Maps fixed positions 0 to 33 onto the section models, so a non-empty array needs at least 34
 * entries; an empty one yields null. The same id indexes the cursor enum, so both enums must list
 * themes in the same order.
 */
fun buildThemePalette(id: Int, context: Context): ThemeColorModel? {
    val colors = context.resources.getIntArray(ThemeColor.values()[id].arrayRes)
    val cursorDrawable = CalendarThemeColor.values()[id].cursorDrawable

    if (colors.isNotEmpty())
        return ThemeColorModel(
            // HomeToolBar setup
            CalendarHomeToolBarColor(colors[0], colors[1], colors[2], colors[3], colors[4]),
            // WeekdaysBar setup
            WeekdaysBarColor(colors[5], colors[6], colors[7]),
            // ColorScheme setup
            ColorScheme(
                colors[8], colors[9], colors[10], colors[11], colors[12],
                colors[13], colors[14], colors[15], colors[16], colors[17]
            ),
            // Event
            ListEventColor(colors[18], colors[19]),
            // NavigationBar setup
            NavigationColor(colors[20], colors[21], colors[22]),
            // CommonColor setup
            CommonColor(
                colors[23], colors[24], colors[25], colors[26], colors[27],
                colors[28], colors[29], colors[30], colors[31]
            ),
            ButtonColor(colors[32], colors[33]),
            CursorColor(cursorDrawable)
        )

    return null
}

fun getThemeAccentColor(context: Context): Int {
    val prefs = PrefsStore(context)
    val id = prefs.getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0
    val colors = context.resources.getIntArray(ThemeColor.values()[id].arrayRes)
    // Position 14 is the seventh colour that buildThemePalette passes to ColorScheme.
    return colors[14]
}

fun setNightMode(nightMode: Boolean) {
    // 2 = night mode, 1 = day mode
    AppCompatDelegate.setDefaultNightMode(if (nightMode) 2 else 1)
}
