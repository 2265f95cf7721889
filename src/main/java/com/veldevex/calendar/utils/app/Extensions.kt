/*
 * Extension and helper functions used across the calendar app. They cover cursor column reads,
 * date arithmetic on Calendar and epoch values, pixel offsets for the hour timeline, week
 * numbering, widget RemoteViews setters, screen-size and dialog-width choices, theme and locale
 * lookups from SharedPrefsImpl keys, and Material date and time pickers. Week numbering chains
 * getWeekNumber to getStartDateOfFirstWeek and then to getDifferentDayFromThisToTime, which hands
 * cross-month and cross-year spans to two counting helpers. The only top-level mutable state is
 * isShowDialog, which showScreens reads and sets to block a second screen from opening.
 */
package com.veldevex.calendar.utils.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.RemoteViews
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.veldevex.calendar.R
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.common.ScreenSize as ScreenSizeType
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.convertFormat
import com.veldevex.calendar.common.getCurrentLocaleSetting
import com.veldevex.calendar.common.getMarginTopHourEmpty
import com.veldevex.calendar.common.getOffSetGMT
import com.veldevex.calendar.common.getStyleWeekNumber
import com.veldevex.calendar.listener.DebounceOnClickListener
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.TimeLabel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.tablet.MainBottomSheet
import com.veldevex.calendar.ui.tablet.MainFragment
import com.veldevex.calendar.ui.tablet.settings.CommonWebViewFragment
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.math.pow

import org.joda.time.DateTime

/**
 * Process-wide flag shared by every caller of showScreens. It is only set to true in this file,
 * and while it stays true showScreens returns without opening anything.
 */
var isShowDialog = false

/**
 * Each branch calls the drawable's own color setter. Inside the smart-cast branches, member
 * setColor beats this extension, so the calls do not recurse. Drawables of other types are tinted
 * instead.
 */
fun Drawable.setColor(color: Int) {
    if (this is ShapeDrawable) {
        paint.color = color
    } else if (this is GradientDrawable) {
        setColor(color)
    } else if (this is ColorDrawable) {
        return color.let { setColor(it) }
    } else {
        color.let { setTint(it) }
    }
}


/**
 * Turns the receiver into a UTC midnight that keeps the local calendar date. The end variant moves
 * one day later, so a start/end pair covers one whole day. A null receiver is left untouched.
 */
fun Calendar?.setTimeForAllDay(isStartTime: Boolean) {
    val utcTimeZone = TimeZone.getTimeZone("UTC")
    // The clone keeps the local year, month and day, because switching the receiver to UTC below
    // changes what its fields read.
    val calendar = this?.clone() as? Calendar
    this?.apply {
        timeZone = utcTimeZone
        set(
            calendar?.get(Calendar.YEAR) ?: 1994,
            calendar?.get(Calendar.MONTH) ?: 25,
            calendar?.get(Calendar.DATE) ?: 7,
            0,
            0,
            0
        )
        set(Calendar.MILLISECOND, 0)
        // For an event on the 15th, the start becomes 00:00 UTC on the 15th and the end becomes
        // 00:00 UTC on the 16th.
        if (!isStartTime) {
            add(Calendar.DAY_OF_MONTH, 1)
        }
    }
}

/**
 * The column must be present. getColumnIndex gives -1 for an unknown name, and the read then uses
 * that index.
 */
fun Cursor.getStringValue(key: String): String? {
    return getString(getColumnIndex(key))
}

fun Cursor.getIntValue(key: String): Int {
    return getInt(getColumnIndex(key))
}

fun Cursor.getLongValue(key: String): Long {
    return getLong(getColumnIndex(key))
}


/**
 * Only ASCII 0-9 counts as a digit, and the + requires at least one character, so "" gives false.
 */
fun String.areDigitsOnly(): Boolean {
    val sequence: CharSequence = this
    return sequence.matches(Regex("[0-9]+"))
}

/**
 * These checks are true for nonzero multiples of each constant. For example, twice 604800 passes
 * the weekly check, and 0 fails all three.
 */
fun Int.isXWeeklyRepetition() = this != 0 && this % 604800 == 0
fun Int.isXMonthlyRepetition() = this != 0 && this % 2592001 == 0
fun Int.isXYearlyRepetition() = this != 0 && this % 31536000 == 0

/**
 * Integer division drops the sub-second part.
 */
fun DateTime.seconds() = this.millis / 1000

/**
 * Joda's dayOfWeek runs from Monday=1 to Sunday=7, so Monday maps to bit 0 and Sunday to bit 6 of
 * repeatRule. The infix `and` binds tighter than `!=`. Example: a Wednesday (3) gives mask 4, and
 * repeatRule 5 (0b101) gives 5 and 4 = 4, which is nonzero, so true.
 */
fun Long.isTsOnProperDay(event: EventModel): Boolean {
    val dateTime = TimeUtils.getDateTimeFromTS(this.reconvertSeconds())
    val dayOfWeek = dateTime.dayOfWeek
    val isOnRightDay = 2.0.pow(dayOfWeek - 1).toInt() and event.repeatRule != 0
    return isOnRightDay
}


fun Long.reconvertSeconds() = this / 1000

/**
 * RemoteViews invokes the named View method in the widget host's process, so the name must match a
 * real method that takes one int.
 */
fun RemoteViews.setBackgroundColor(id: Int, color: Int) {
    setInt(id, "setBackgroundColor", color)
}

fun RemoteViews.setTextSize(id: Int, size: Float) {
    setFloat(id, "setTextSize", size)
}

/**
 * A single StyleSpan over the whole string applies the style constant, for example Typeface.BOLD,
 * to the full label.
 */
fun RemoteViews.setText(id: Int, text: String, typeface: Int = Typeface.NORMAL) {
    val spannableString = SpannableString(text)
    spannableString.setSpan(
        StyleSpan(typeface), /*start*/ 0, /*end*/ text.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    setTextViewText(id, spannableString)
}

fun RemoteViews.setLabelForEvent(
    context: Context,
    id: Int,
    titleOfEvent: String,
    timeStart: String? = null,
    typeface: Int = Typeface.NORMAL
) {
    // timeStart must be in "MM/dd/yyyy HH:mm". It is rewritten in the user's hour-minute format
    // and placed before the title with one space. A null or blank value leaves only the title.
    val text = if (!timeStart.isNullOrBlank()) {
        timeStart.convertFormat(
            "MM/dd/yyyy HH:mm",
            TimeUtils.getHourMinuteFormat(context),
            context
        ) + " " + titleOfEvent
    } else {
        titleOfEvent
    }
    setText(id, text, typeface)
}

fun RemoteViews.setColorFilter(id: Int, color: Int) {
    // The image alpha is taken from the color's alpha channel, so a translucent filter color also
    // fades the whole image.
    setInt(id, "setColorFilter", color)
    setInt(id, "setImageAlpha", Color.alpha(color))
}

/**
 * Only the [startIndex, endIndex) slice is upper-cased. Example: "hello" with (0, 1) gives
 * "Hello". If startIndex is outside 0..endIndex, the string is returned unchanged.
 */
fun String.toUpperCaseWithIndex(startIndex: Int, endIndex: Int = this.length): String =
    if (startIndex in 0..endIndex) {
        this.substring(0, startIndex) + this.substring(startIndex, endIndex).toUpperCase() + this.substring(
            endIndex,
            this.length
        )
    } else {
        this
    }

@SuppressLint("ResourceType")
fun TextView.resizeText(string: String, startIndex: Int = 0, endIndex: Int, proportion: Float) {
    val spannableString = SpannableString(string)
    spannableString.setSpan(
        RelativeSizeSpan(proportion), /*start*/ startIndex, /*end*/ endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannableString
}

/**
 * Mutates the receiver to local midnight on the same date.
 */
fun Calendar.clearTime() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * True once the moment plus `days` calendar days is at or before now. Adding through DAY_OF_MONTH
 * rolls over month ends and keeps the wall-clock time.
 */
fun Long.isOverDays(days: Int): Boolean {
    val today = Calendar.getInstance()
    val mReminAlarmTime = Calendar.getInstance()
    mReminAlarmTime.timeInMillis = this
    mReminAlarmTime.add(Calendar.DAY_OF_MONTH, days)
    return (mReminAlarmTime.timeInMillis <= today.timeInMillis)
}

fun Long.startCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar
}

/**
 * Counts calendar-day boundaries, not 24-hour spans, for a toTime on or after the receiver. A
 * later year goes to the year helper, a later month goes to the month helper, and the same month
 * subtracts day numbers.
 */
fun Long.getDifferentDayFromThisToTime(toTime: Long): Int {
    val fromCal = this.startCalendar()
    val toCal = toTime.startCalendar()
    return when {
        toCal.get(Calendar.YEAR) > fromCal.get(Calendar.YEAR) ->
            getNumberDayWithTwoCalDifferentYear(fromCal, toCal)
        toCal.get(Calendar.MONTH) > fromCal.get(Calendar.MONTH) ->
            getNumberDayWithTwoCalDifferentMonth(fromCal, toCal)
        else ->
            toCal.get(Calendar.DAY_OF_MONTH) - fromCal.get(Calendar.DAY_OF_MONTH)
    }
}

/**
 * Adds the lengths of the whole months strictly between the two dates, then the days left in
 * fromCal's month, then toCal's day of month. Example: from the 28th of a 30-day month to the 3rd
 * of the next month gives 0 + (30 - 28) + 3 = 5.
 */
fun getNumberDayWithTwoCalDifferentMonth(fromCal: Calendar, toCal: Calendar): Int {
    var tempCal = fromCal.clone() as Calendar
    var numberDay = 0
    while (true) {
        tempCal.add(Calendar.MONTH, 1)
        // Only the month field is compared, so the loop also crosses a year boundary. A day such
        // as the 31st is clamped in shorter months, which is harmless because only each month's
        // maximum is read.
        if (tempCal.get(Calendar.MONTH) == toCal.get(Calendar.MONTH)) {
            break
        }
        numberDay += tempCal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    tempCal = fromCal.clone() as Calendar
    tempCal.set(Calendar.DATE, fromCal.getActualMaximum(Calendar.DAY_OF_MONTH))
    return numberDay + (tempCal.get(Calendar.DAY_OF_MONTH) - fromCal.get(Calendar.DAY_OF_MONTH)) + toCal.get(
        Calendar.DAY_OF_MONTH
    )
}

/**
 * Adds 365 or 366 for each full year in between, then the days from fromCal to the last day of its
 * year, then toCal's day of year. Example: from the 30th of the last month to the 2nd of the next
 * year gives 0 + 1 + 2 = 3.
 */
fun getNumberDayWithTwoCalDifferentYear(fromCal: Calendar, toCal: Calendar): Int {
    var numberDay = 0
    var tempCal: Calendar
    for (i in (fromCal.get(Calendar.YEAR) + 1) until toCal.get(Calendar.YEAR)) {
        tempCal = fromCal.clone() as Calendar
        tempCal.set(Calendar.YEAR, i)
        numberDay += tempCal.getActualMaximum(Calendar.DAY_OF_YEAR)
    }
    tempCal = fromCal.clone() as Calendar
    tempCal.set(Calendar.DAY_OF_YEAR, fromCal.getActualMaximum(Calendar.DAY_OF_YEAR))
    // If fromCal is not already in the year's last month, the month helper counts up to the year's
    // last day.
    numberDay += if (fromCal.get(Calendar.MONTH) != tempCal.get(Calendar.MONTH)) {
        getNumberDayWithTwoCalDifferentMonth(fromCal, tempCal)
    } else {
        (tempCal.get(Calendar.DAY_OF_MONTH) - fromCal.get(Calendar.DAY_OF_MONTH))
    }
    numberDay += toCal.get(Calendar.DAY_OF_YEAR)
    return numberDay
}

/**
 * The receiver is a fractional hour such as 9.5. The result is the y offset of the row whose
 * hour24h equals the integer hour, plus the fraction of one row, plus the top margin less dp2.
 * Example: labels starting at 8 with heightHour 100 put 9.5 at 150 plus the margin. The result is
 * -1 when that hour has no row.
 */
fun Float.getPositionHour(
    context: Context,
    listTimeSection: List<TimeLabel>,
    heightHour: Float
): Float {
    val minsHeight = getMarginTopHourEmpty(context, listTimeSection) -
        context.resources.getDimension(R.dimen.dp2)
    val intHour = this.toInt()
    val minsHour = (this - intHour)
    val position = listTimeSection.indexOfFirst { (intHour == it.hour24h) }
    return if (position == -1) -1F else position * heightHour + minsHour * heightHour + minsHeight
}

fun Float.getMarginTopStartTime(
    context: Context,
    listTimeSection: List<TimeLabel>,
    heightHour: Float
): Float {
    val intHour = this.toInt()
    val minsHour = (this - intHour)
    // Takes the first visible label at or after the start hour. A start hour that falls in a gap
    // between labels snaps to half the empty-hour margin instead of a row position. A start after
    // the last label returns -1.
    val hour = listTimeSection.find { (intHour <= it.hour24h) }
    val index = listTimeSection.indexOf(hour)
    val mMarginHourEmpty = context.resources.getDimension(R.dimen.margin_hour_empty)
    val mMarginTop = getMarginTopHourEmpty(context, listTimeSection) + 0F
    return when (index) {
        -1 -> {
            -1F
        }
        else -> {
            if (intHour < listTimeSection[index].hour24h) mMarginHourEmpty / 2 else index * heightHour + heightHour * minsHour + mMarginTop

        }
    }
}

/**
 * A receiver of exactly 0 means an end at midnight and maps to the bottom of the list. Otherwise
 * the last label at or before the end hour is used. An end hour beyond that label, in a gap or
 * after the list, also snaps to the bottom. isStickBottom adds half the empty-hour margin to every
 * non-negative result.
 */
fun Float.getMarginTopEndTime(
    context: Context,
    listTimeSection: List<TimeLabel>,
    heightHour: Float,
    isStickBottom: Boolean
): Float {
    val mMarginHourEmpty = context.resources.getDimension(R.dimen.margin_hour_empty)
    val mMarginTop = getMarginTopHourEmpty(context, listTimeSection) + 0F +
        (if (isStickBottom) mMarginHourEmpty / 2 else 0F)
    if (this == 0F) {
        return listTimeSection.size * heightHour + mMarginTop
    }
    val intHour = this.toInt()
    val minsHour = (this - intHour)
    val hour = listTimeSection.findLast { (intHour >= it.hour24h) }
    val index = listTimeSection.indexOf(hour)
    return when (index) {
        -1 -> -1F
        else -> {
            // Example: with 10 labels, heightHour 100 and an end at 10.25 on index 2, the result
            // is 225 plus the margin.
            if (intHour > listTimeSection[index].hour24h) listTimeSection.size * heightHour + mMarginTop else index * heightHour + heightHour * minsHour + mMarginTop
        }
    }
}

// get hour of date which combine hour and minutes
fun Calendar.getHour(): Float {
    // 9:30 gives 9.5. Seconds are ignored.
    val hour = this[Calendar.HOUR_OF_DAY]
    val minute = this[Calendar.MINUTE]
    return hour + minute / 60f
}

/**
 * True only at exactly local midnight, down to the millisecond.
 */
fun Calendar.isStartDay(): Boolean {
    return get(Calendar.HOUR_OF_DAY) == 0
        && get(Calendar.MINUTE) == 0
        && get(Calendar.SECOND) == 0
        && get(Calendar.MILLISECOND) == 0
}

fun Context.isDarkTheme(): Boolean {
    // The stored theme index counts as dark for values 18 and 19. An unset value (null) is never
    // dark.
    val themeApp = SharedPrefsImpl(this).get("KEY_THEME_COLOR", Int::class.java)
    return (themeApp != null && themeApp == 18) || (themeApp != null && themeApp == 19)
}

fun Context.isMonotoneBlackTheme(): Boolean {
    val themeApp = SharedPrefsImpl(this).get("KEY_THEME_COLOR", Int::class.java)
    return (themeApp != null && themeApp == 19)
}

fun Context.getScreenSizeType(): ScreenSizeType {
    // Converts pixels to dp and uses the 600 and 840 dp breakpoints. Example: 1080 px at density
    // 2.625 is about 411 dp, so COMPACT. The width follows the current orientation.
    val widthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
    return when {
        widthDp < 600f -> ScreenSizeType.COMPACT
        widthDp < 840f -> ScreenSizeType.MEDIUM
        else -> ScreenSizeType.EXPANDED
    }
}

/**
 * The result is truncated. Example: 1080 px at 0.7 gives 756.
 */
fun Context.getWidthFollowPercent(percent: Double): Int {
    return (resources.displayMetrics.widthPixels * percent).toInt()
}

fun Context.getHeightFollowPercent(percent: Double): Int {
    return (resources.displayMetrics.heightPixels * percent).toInt()
}

/**
 * The return is either a pixel width or the MATCH_PARENT constant (-1), so it only works as a
 * layout-params value.
 */
fun Context.getWidthFollowOrientation(): Int {
    return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        getWidthFollowPercent(0.6)
    } else {
        ViewGroup.LayoutParams.MATCH_PARENT
    }
}

fun Context.getWidthFollowScreenType(isDialog: Boolean = false): Int {
    // Tablets use full width unless the caller asks for dialog sizing.
    return if (isTabletNotFold() && !isDialog) ViewGroup.LayoutParams.MATCH_PARENT
    else {
        when (getScreenSizeType()) {
            ScreenSizeType.COMPACT -> {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            ScreenSizeType.MEDIUM -> getWidthFollowPercent(0.7)
            else -> getWidthFollowPercent(0.5)
        }
    }
}

@ColorInt
fun Context.getColorWithAttr(@AttrRes resId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)
    return typedValue.data
}

fun Context.isJapan() = getCurrentLocaleSetting().country == Languages.JP.country

fun Context.getWidthDialog(): Int {
    return if (getScreenSizeType() == ScreenSizeType.COMPACT) {
        ViewGroup.LayoutParams.MATCH_PARENT
    } else getWidthFollowPercent(0.7)
}

/**
 * Hours can be shown without scrolling only when there are at most 12 rows and the screen is
 * taller, in pixels, than dp520.
 */
fun Context.isNotScrollHour(length: Int): Boolean {
    val maxHeightShowNotScroll = resources.getDimension(R.dimen.dp520)
    return (length <= 12) && (resources.displayMetrics.heightPixels > maxHeightShowNotScroll)
}

/**
 * Replaces any existing click listener. Clicks that arrive within `interval` milliseconds of a
 * previous one are filtered by DebounceOnClickListener.
 */
fun View.onClick(interval: Long = 500, listenerBlock: (View) -> Unit) {
    val debounceOnClickListener = DebounceOnClickListener(interval, listenerBlock)
    this.setOnClickListener(debounceOnClickListener)
}

/**
 * Finds where week 1 of `year` starts. First it steps back from January 1 to the nearest
 * firstDayOfWeek; diff stays in -6..0. Example: with firstDayOfWeek Sunday (1) and January 1 on a
 * Wednesday (4), diff is -3. Calendar.getInstance keeps the current time of day in the result.
 */
fun Context.getStartDateOfFirstWeek(
    year: Int,
    firstDayOfWeek: Int
): Calendar {
    val cal: Calendar = Calendar.getInstance().also {
        it.set(year, 0, 1)
        val diff = it.get(Calendar.DAY_OF_WEEK).let { date ->
            if (date >= firstDayOfWeek) firstDayOfWeek - date
            else firstDayOfWeek - date - 7
        }
        it.add(Calendar.DAY_OF_MONTH, diff)
    }
    // US style always takes the week that contains January 1. Other styles apply the ISO rule from
    // the comment above getWeekNumber.
    return when (getStyleWeekNumber()) {
        StyleWeekNumber.US -> cal
        else -> {
            val calEnd = (cal.clone() as Calendar).apply { add(Calendar.DATE, 6) }
            if (calEnd.get(Calendar.MONTH) == 0) {
                // The week ends on January 4-10 exactly when it contains January 4, which puts it
                // in week 1 under the ISO rule.
                val isBelongTo1stWeekIfMonday = calEnd.get(Calendar.DATE) in 4..10
                if (!isBelongTo1stWeekIfMonday && ((calEnd.get(Calendar.DAY_OF_WEEK) - 5 + 7) % 7 >= calEnd.get(
                        Calendar.DATE
                    ) ||
                        calEnd.get(Calendar.DATE) > 7)
                ) {
                    // When the week fails the first-week test, week 1 starts the day after calEnd,
                    // one week later.
                    calEnd.add(Calendar.DATE, 1)
                    calEnd
                } else {
                    cal
                }
            } else {
                calEnd.add(Calendar.DATE, 1)
                calEnd
            }
        }
    }
}

/**
 * -- JIS X 0301-1979
 * 1. 1月1日の含む週を第 1 週とする。
 * -- ISO 8601
 * 2. 以下のいずれか大きい方を満たす週を第 1 週とする。
 *   (1) 1 月 4 日の含む週
 *   (2) 1 年に 53% 以上の日が含まれる週
 */
fun Context.getWeekNumber(
    cal: Calendar,
    firstDayOfWeek: Int
): Int {
    // Moves a copy of cal back to the start of its week, using the same diff rule as
    // getStartDateOfFirstWeek. calEnd is the last day of that week.
    val calLocal = (cal.clone() as Calendar).apply {
        val diff = get(Calendar.DAY_OF_WEEK).let { date ->
            if (date >= firstDayOfWeek) firstDayOfWeek - date
            else firstDayOfWeek - date - 7
        }
        add(Calendar.DAY_OF_MONTH, diff)
    }
    val calEnd = (calLocal.clone() as Calendar).apply { add(Calendar.DATE, 6) }

    var isHaveLastDayThisWeek = false
    when (getStyleWeekNumber()) {
        StyleWeekNumber.US -> {
            // US style: a week that ends within January 1-7 contains January 1, so it is week 1,
            // even when it starts in December.
            if (calEnd.get(Calendar.MONTH) == 0 && calEnd[Calendar.DAY_OF_MONTH] <= 7) {
                isHaveLastDayThisWeek = true
            }
        }
        else -> {
            if (calEnd.get(Calendar.MONTH) == 0) {
                val isBelongTo1stWeekIfMonday =
                    (calEnd[Calendar.DATE] in 4..10) || ((calEnd[Calendar.DAY_OF_WEEK] - 5 + 7) % 7 < calEnd[Calendar.DATE] && calEnd[Calendar.DATE] <= 7)
                if (isBelongTo1stWeekIfMonday) {
                    val the1stWeek =
                        getStartDateOfFirstWeek(calEnd[Calendar.YEAR], firstDayOfWeek)
                    // Only the day-of-month fields are compared, to confirm that this week is the
                    // next year's computed first week.
                    if (the1stWeek[Calendar.DATE] == calLocal[Calendar.DATE]) {
                        isHaveLastDayThisWeek = true
                    }
                }
            }
        }
    }

    // Otherwise the week is the count of whole weeks since week 1 of calLocal's year, plus 1.
    // Example: week 1 starts on the 29th of the prior December and cal is January 20, so 22 days /
    // 7 = 3, plus 1 gives week 4.
    return if (isHaveLastDayThisWeek) 1
    else getStartDateOfFirstWeek(calLocal.get(Calendar.YEAR), firstDayOfWeek).timeInMillis
        .getDifferentDayFromThisToTime(cal.getTimeInMillis()) / 7 + 1
}

/**
 * MaterialDatePicker selects by UTC milliseconds, so the local time is shifted by getOffSetGMT to
 * keep the highlighted date the same as the local one. The chosen value is read back in a UTC
 * calendar. callbackOK gets year, zero-based month and day.
 */
fun AppCompatActivity.showMaterialDatePicker(
    time: Long?,
    tag: String = "TAG_MATERIAL_DATE_PICKER",
    callbackOK: (Int, Int, Int) -> Unit
) {
    val timeMillisOfSetting = time ?: Calendar.getInstance().timeInMillis
    val timeMillisUtc = timeMillisOfSetting + getOffSetGMT()
    val constraintsBuilder =
        CalendarConstraints.Builder()
            .setOpenAt(timeMillisUtc)

    val datePicker = MaterialDatePicker.Builder.datePicker()
        .setSelection(timeMillisUtc)
        .setCalendarConstraints(constraintsBuilder.build())
        .build()
    datePicker.addOnPositiveButtonClickListener {
        val calCurrent = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calCurrent.timeInMillis = it
        callbackOK(
            calCurrent[Calendar.YEAR],
            calCurrent[Calendar.MONTH],
            calCurrent[Calendar.DAY_OF_MONTH]
        )
    }
    datePicker.show(supportFragmentManager, tag)
}

fun AppCompatActivity.showMaterialTimePicker(
    hour: Int,
    minute: Int,
    prefsImpl: SharedPrefsImpl? = null,
    tag: String = "TAG_MATERIAL_TIME_PICKER",
    callbackOK: (hour: Int, minute: Int) -> Unit
) {
    // Without prefs, the picker uses a 12-hour clock and keyboard input.
    val mSelectedHourMode = (prefsImpl?.get("KEY_FORMATTER_HOURS", Boolean::class.java) == true)
    val mInputMode =
        prefsImpl?.get("KEY_INPUT_MODE_TIME_PICKER", Int::class.java, MaterialTimePicker.INPUT_MODE_KEYBOARD) ?: MaterialTimePicker.INPUT_MODE_KEYBOARD
    val timePicker =
        MaterialTimePicker.Builder()
            .setTimeFormat(if (mSelectedHourMode) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setInputMode(mInputMode)
            .setHour(hour)
            .setMinute(minute)
            .build()
    timePicker.addOnPositiveButtonClickListener {
        callbackOK(timePicker.hour, timePicker.minute)
    }
    // The dismiss listener stores the input mode the user last switched to, so the next picker
    // opens in that mode.
    timePicker.addOnDismissListener {
        if (prefsImpl != null) {
            prefsImpl.put("KEY_INPUT_MODE_TIME_PICKER", timePicker.inputMode)
        }
    }
    timePicker.show(supportFragmentManager, tag)
}

/**
 * The dimension is truncated to whole pixels.
 */
fun Context.getHeightAds(): Int {
    return if (isScreenLarge()) {
        resources.getDimension(R.dimen.dp90).toInt()
    } else {
        resources.getDimension(R.dimen.dp60).toInt()
    }
}

/**
 * Below Android 12 (S) exact alarms need no permission check, so the result is true. On newer
 * versions a missing AlarmManager gives false.
 */
fun Context.canScheduleExactAlarms(): Boolean {
    val alarmManager: AlarmManager? = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager?.canScheduleExactAlarms() == true
}

fun Context.launchBrowser(uri: String, onBrowserNotFound: (() -> Unit)? = null) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    // resolveActivity is null when no installed app handles ACTION_VIEW for the URI. In that case
    // only the fallback runs.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        onBrowserNotFound?.invoke()
    }
}

fun Fragment.goToPolicyPage() {
    // If no browser is found, the page opens in the app's web view fragment.
    requireContext().let {
        it.launchBrowser("https://calendar-app.example/policyredirect.html") {
            showFragment(
                CommonWebViewFragment.getInstance("PrivacyPolicyTerm")
            )
        }
    }
}

fun Context.checkLanguage() {
    // -1 means no language has been chosen and the locale is left alone. A null read becomes index
    // 0. The stored value indexes Languages.values(), so it must match that enum's order.
    val languageId = SharedPrefsImpl(this).get("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: 0
    if (languageId != -1) {
        val languageSetting = Languages.values()[languageId]
        // The update runs only when the locale currently loaded in resources differs from the
        // stored country. It sets the JVM default locale, the locale and the layout direction,
        // such as right-to-left.
        if (getString(R.string.locale) != languageSetting.country) {
            val memNewLocale = Locale(languageSetting.language, languageSetting.country)
            Locale.setDefault(memNewLocale)
            val config = resources.getConfiguration()
            config.setLocale(memNewLocale)
            config.setLayoutDirection(memNewLocale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // HIDE_NOT_ALWAYS leaves open a keyboard that the user opened explicitly.
    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT lets the system decide, so the call has an effect only when this view can
    // receive input focus.
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Returns null for any activity that is not a BaseActivity, so callers must handle null.
 */
fun FragmentActivity.baseActivity(): BaseActivity? {
    return when (this) {
        is BaseActivity -> this
        else -> null
    }
}

fun Context.isScreenLarge(): Boolean {
    // The infix `and` binds tighter than `>=`, so the masked size class is what gets compared.
    return resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun Context.isScreenXLarge(): Boolean {
    return resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_XLARGE
}

// Large or extra-large screen; a large screen with a hinge sensor counts as a foldable
fun Context.isTabletNotFold(): Boolean {
    // Extra-large screens always count. Large screens count on Android 11+ only without a hinge
    // sensor, and below Android 11 large screens always count.
    if (isScreenXLarge()) {
        return true
    }
    val screenLarge = isScreenLarge()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && screenLarge) {
        return !packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
    }
    return screenLarge
}


@SuppressLint("CommitTransaction")
fun BaseActivity.showScreens(bundle: Bundle, name: ScreenName) {
    // Two guards prevent stacking: an open dialog or bottom sheet, and the global isShowDialog
    // flag. The screen name goes in the bundle under GO_TO_SCREEN_NAME and is also used as the
    // fragment tag.
    if (getDialogOrBottomSheet() != null) return
    if (isShowDialog) return
    isShowDialog = true
    bundle.putString("GO_TO_SCREEN_NAME", name.name)
    // Tablets host the screen in MainBottomSheet and other devices in MainFragment.
    if (isTabletNotFold()) {
        val bottomSheetFragment = MainBottomSheet().apply { arguments = bundle }
        bottomSheetFragment.show(supportFragmentManager, name.name)
    } else {
        val mainFragment = MainFragment().apply { arguments = bundle }
        mainFragment.show(supportFragmentManager, name.name)
    }
}

fun FragmentManager.removeAndShowDialog(dialogFragment: DialogFragment, tag: String) {
    // The synchronous removal, allowed after state save, lets the same instance be shown again
    // without already being in the manager.
    this.beginTransaction().remove(dialogFragment).commitNowAllowingStateLoss()
    dialogFragment.show(this, tag)
}

/**
 * Truncates to the start of the minute in the local calendar.
 */
fun Long.clearMilliAndSecond(): Long {
    val dateTime = Calendar.getInstance()
    dateTime.timeInMillis = this
    dateTime.set(Calendar.SECOND, 0)
    dateTime.set(Calendar.MILLISECOND, 0)
    return dateTime.timeInMillis
}

fun Window.setColorStatusBar(themeColorModel: ThemeColorModel) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // When status bar color is white then text color is black
        if (themeColorModel.calendarHomeToolBarColor.background == Color.WHITE) {
            // Assigning 0 also clears any other systemUiVisibility flags the window had set.
            this.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else this.decorView.systemUiVisibility = 0
        this.statusBarColor = themeColorModel.calendarHomeToolBarColor.background
    }
}

/**
 * index must be valid for both ThemeColorApp and CursorDrawableEnum, so the two enums must stay in
 * the same order. A non-empty color array needs at least 34 entries, read in fixed slots 0-33. An
 * empty array gives null.
 */
fun Context.getThemeColorModelByIndex(index: Int): ThemeColorModel? {
    val appTheme: IntArray =
        resources.getIntArray(ThemeColorApp.values()[index].appTheme) //array theme color
    val cursorDrawable =
        CursorDrawableEnum.values()[index].cursorDrawable //cursor drawable
    return if (appTheme.isNotEmpty()) ThemeColorModel(
        calendarHomeToolBarColor = CalendarHomeToolBarColor(
            appTheme[0],
            appTheme[1],
            appTheme[2],
            appTheme[3],
            appTheme[4]
        ),
        weekdaysBarColor = WeekdaysBarColor(
            appTheme[5],
            appTheme[6],
            appTheme[7]
        ),
        commonCalendarColor = CommonCalendarColor(
            appTheme[8],
            appTheme[9],
            appTheme[10],
            appTheme[11],
            appTheme[12],
            appTheme[13],
            appTheme[14],
            appTheme[15],
            appTheme[16],
            appTheme[17]
        ),
        listEventColor = ListEventColor(
            appTheme[18],
            appTheme[19]
        ),
        navigationColor = NavigationColor(
            appTheme[20],
            appTheme[21],
            appTheme[22]
        ),
        commonColor = CommonColor(
            appTheme[23],
            appTheme[24],
            appTheme[25],
            appTheme[26],
            appTheme[27],
            appTheme[28],
            appTheme[29],
            appTheme[30],
            appTheme[31]
        ),
        buttonColor = ButtonColor(
            appTheme[32],
            appTheme[33]
        ),
        cursorColor = CursorColor(cursorDrawable)
    ) else null
}


@Suppress("DEPRECATION")
fun Context.updateLocaleOfConfiguration() {
    // Mutates the live Configuration object and then pushes it back through the deprecated
    // updateConfiguration.
    val configuration = resources.configuration
    configuration.setLocale(getCurrentLocaleSetting())
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

/**
 * Tablets let dialogs size to their content. Other devices use getWidthDialog.
 */
fun Context.getLayoutWidthDialog(): Int {
    return if (isTabletNotFold()) ViewGroup.LayoutParams.WRAP_CONTENT
    else getWidthDialog()
}
