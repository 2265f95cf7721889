/*
 * Builds locale-dependent date and time patterns and formats Calendar values with them, and also
 * holds shared time constants and helpers for event and holiday display. The pattern getters read
 * the R.string.locale resource and pick a US pattern, an East Asian pattern (JP, ZH_CN, ZH_TW, KO)
 * that splices localized year, month and day unit strings into the pattern, or a default one. The
 * formatting methods pair those patterns with the Locale from getCurrentLocale, so their output
 * follows the app's resources rather than the device locale. The clock pattern depends on a stored
 * preference read through SharedPrefsImpl. The top-level extensions convert stored date strings
 * between patterns and test how much time has passed.
 */
package com.veldevex.calendar.common

import android.app.Activity
import android.content.Context
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.utils.app.clearTime
import java.util.Date

class TimeUtils {

    companion object {
        /**
         * Splitting FORMAT on DIVIDER gives three parts, and DAY, MONTH and YEAR are their
         * indices: "dd" at 0, "MM" at 1, "yyyy" at 2.
         */
        const val FORMAT = "dd MM yyyy"
        const val DIVIDER = " "
        const val DAY = 0
        const val MONTH = 1
        const val YEAR = 2

        /**
         * Uses the device default locale, unlike the context-based formatters below, and builds a
         * new SimpleDateFormat on each call.
         */
        fun format(date: Calendar, format: String): String {
            return SimpleDateFormat(format, Locale.getDefault()).format(date.time)
        }

        fun getFormatDMYES(mContext: Context): String {
            // The branch follows the country code in the resources, not the device locale. For US,
            // 5 March 2024 formats as "3/5/2024", because a single "y" still prints the full year.
            val localeCountry = mContext.resources.getString(R.string.locale)
            return when {
                localeCountry == Languages.US.country -> {
                    "M/d/y"
                }
                localeCountry == Languages.JP.country ||
                        localeCountry == Languages.ZH_CN.country ||
                        localeCountry == Languages.ZH_TW.country ||
                        localeCountry == Languages.KO.country -> {
                    // Each %s becomes a localized unit string. SimpleDateFormat treats non-ASCII
                    // characters as literals, but any ASCII letter in a unit string would be read
                    // as a pattern letter.
                    String.format(
                        "y%sM%sd%s",
                        mContext.resources.getString(R.string.year),
                        mContext.resources.getString(R.string.month),
                        mContext.resources.getString(R.string.day)
                    )
                }
                else -> {
                    "d/M/y"
                }
            }
        }

        /**
         * The weekday name comes from the resource array rather than the "E" pattern letter, and
         * it is appended in parentheses with no space, giving "3/5/2024(name)".
         */
        fun formatDMYEString(date: Calendar, mContext: Context): String {
            val format = getFormatDMYES(mContext)
            val sdf = SimpleDateFormat(format, getCurrentLocale(mContext))
            return String.format(
                "%s(%s)",
                sdf.format(date.time),
                getNameOfWeekDay(date, mContext)
            )
        }

        fun getFormatDMS(mContext: Context): String {
            val localeCountry = mContext.resources.getString(R.string.locale)
            return when {
                localeCountry == Languages.US.country -> {
                    "M/d"
                }
                localeCountry == Languages.JP.country ||
                        localeCountry == Languages.ZH_CN.country ||
                        localeCountry == Languages.ZH_TW.country ||
                        localeCountry == Languages.KO.country -> {
                    String.format(
                        "M%sd%s",
                        mContext.resources.getString(R.string.month),
                        mContext.resources.getString(R.string.day)
                    )
                }
                else -> {
                    "d/M"
                }
            }
        }

        /**
         * Returns the same pattern as getFormatDMYES for every locale. The two are separate, so
         * changing one does not change the other.
         */
        fun getFormatDMYS(mContext: Context): String {
            val localeCountry = mContext.resources.getString(R.string.locale)
            return when {
                localeCountry == Languages.US.country -> {
                    "M/d/y"
                }
                localeCountry == Languages.JP.country ||
                        localeCountry == Languages.ZH_CN.country ||
                        localeCountry == Languages.ZH_TW.country ||
                        localeCountry == Languages.KO.country -> {
                    String.format(
                        "y%sM%sd%s",
                        mContext.resources.getString(R.string.year),
                        mContext.resources.getString(R.string.month),
                        mContext.resources.getString(R.string.day)
                    )
                }
                else -> {
                    "d/M/y"
                }
            }
        }

        fun formatDMYString(date: Calendar, mContext: Context): String {
            val format = getFormatDMYS(mContext)

            val sdf = SimpleDateFormat(format, getCurrentLocale(mContext))
            return sdf.format(date.time)
        }

        /**
         * Joins the date-with-weekday text and the clock text with a single space.
         */
        fun formatDMYETString(date: Calendar, mContext: Activity): String {
            val dateStr = formatDMYEString(date, mContext)
            val time = formatHourMinuteString(date, mContext)
            return String.format("$dateStr $time")
        }

        /**
         * There is no US branch, so US gets the default "M/y", for example "3/2024".
         */
        fun getFormatMonthYear(mContext: Context): String {
            val localeCountry = mContext.resources.getString(R.string.locale)
            return when {
                localeCountry == Languages.JP.country ||
                        localeCountry == Languages.ZH_CN.country ||
                        localeCountry == Languages.ZH_TW.country ||
                        localeCountry == Languages.KO.country -> {
                    String.format(
                        "y%sM%s",
                        mContext.resources.getString(R.string.year),
                        mContext.resources.getString(R.string.month)
                    )
                }
                else -> {
                    "M/y"
                }
            }
        }

        fun formatMonthYearString(calendar: Calendar, mContext: Context): String {
            val format = getFormatMonthYear(mContext)
            val sdf = SimpleDateFormat(format, getCurrentLocale(mContext))
            return sdf.format(calendar.time)
        }


        /**
         * A stored true forces 24-hour time. A missing or false preference gives 12-hour time, and
         * isHH chooses a zero-padded hour. For 21:05 in an English locale the results are "21:05",
         * "09:05 PM" and "9:05 PM".
         */
        fun getHourMinuteFormat(mContext: Context, isHH: Boolean = false): String {
            val sharedPrefs = SharedPrefsImpl(mContext)
            val isFormatHours = sharedPrefs.get("KEY_FORMATTER_HOURS", Boolean::class.java)
            return if (isFormatHours == true) "HH:mm" else if (isHH) "hh:mm a" else "h:mm a"
        }

        /**
         * Leaves isHH at its default, so 12-hour output has no leading zero.
         */
        fun formatHourMinuteString(date: Calendar, mContext: Context): String {
            val sdf = SimpleDateFormat(
                getHourMinuteFormat(mContext),
                getCurrentLocale(mContext)
            )
            return sdf.format(date.time)
        }

        fun getNameOfWeekDay(cal: Calendar, mContext: Context): String {
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the array must list
            // seven names starting with Sunday.
            return mContext.resources.getStringArray(R.array.day_of_week_array)[cal.get(Calendar.DAY_OF_WEEK) - 1]
        }

        fun format(date: Calendar, format: String, locale: Locale): String {
            return SimpleDateFormat(format, locale).format(date.time)
        }

        /**
         * The same resource code is used as the country and also passed to Languages.getLanguage
         * to obtain the language.
         */
        fun getCurrentLocale(mContext: Context): Locale {
            val language = Languages.getLanguage(mContext.resources.getString(R.string.locale))
            val country = mContext.resources.getString(R.string.locale)
            return Locale(language, country)
        }

        /**
         * Non-lenient parsing rejects out-of-range fields such as month 13. parse(String) reads
         * from the start of the text and ignores anything after the match.
         */
        fun isDateTimeFormat(time: String, format: String): Boolean {
            val formatter = SimpleDateFormat(format, Locale.getDefault()).apply {
                isLenient = false
            }
            return try {
                formatter.parse(time)
                true
            } catch (e: Exception) {
                false
            }

        }

        fun getDayCodeFromDateTime(dateTime: DateTime): String {
            // Uses the DateTime's own zone, so 5 March 2024 becomes "20240305".
            return dateTime.toString("yyyyMMdd")
        }

        /**
         * ts is in seconds and is scaled to milliseconds, then read in the device's default zone.
         * For example, 86400 is 1970-01-02 00:00 UTC, shown in local time.
         */
        fun getDateTimeFromTS(ts: Long): DateTime {
            return DateTime(
                ts * 1000L,
                DateTimeZone.forTimeZone(TimeZone.getDefault())
            )
        }

        /**
         * false means a 12-hour clock for the listed languages; every other language gets a
         * 24-hour clock.
         */
        fun isFormat24Hours(country: Languages): Boolean {
            return when (country) {
                Languages.US,
                Languages.AU,
                Languages.KO,
                Languages.ZH_CN,
                Languages.ZH_TW -> false
                else -> true
            }
        }

        fun getDayCodeFromTS(ts: Long): String {
            val dayCode = getDateTimeFromTS(ts).toString("yyyyMMdd")
            return if (dayCode.isNotEmpty()) dayCode else "0"
        }

        fun getDate(
            milliSeconds: Long,
            isAllDay: Boolean,
            minusSecond: Long = 0,
            isOneDay: Boolean
        ): String {

            // minusSecond is subtracted from the millisecond value only for all-day events that
            // are not one-day. The result fields are unpadded, so 5 March 2024 09:05 becomes
            // "3/5/2024 9:5".
            val calendar = Calendar.getInstance().apply {
                timeZone = TimeZone.getDefault()
                timeInMillis = (milliSeconds - if (!isAllDay || isOneDay) 0L else minusSecond)
            }

            return "${calendar.get(Calendar.MONTH) + 1}/${calendar.get(Calendar.DAY_OF_MONTH)}/${calendar.get(
                Calendar.YEAR
            )} ${calendar.get(Calendar.HOUR_OF_DAY)}:${calendar.get(Calendar.MINUTE)}"

        }

        fun formatDateBottomSheet(context: Context): String {
            // Reads the shared top-level mCalendar rather than a fresh instance, so the result
            // reflects whatever time that instance holds. If the weekday index falls outside the
            // array, it returns the date alone.
            return context.resources.getStringArray(R.array.day_of_week_array).getOrNull(mCalendar.get(Calendar.DAY_OF_WEEK) - 1)
                ?.let { dayOfWeek ->

                    "${TimeUtils.formatDMYString(mCalendar, context)}(${dayOfWeek})"
                }
                ?: run {
                    TimeUtils.formatDMYString(mCalendar, context)
                }
        }
    }
}

/**
 * These are fixed lengths: a year is 365 × 86400 seconds and a month is 30 × 86400. The minute
 * constants use the same 365-day and 30-day spans.
 */
const val YEAR_SECONDS = 31536000
const val MONTH_SECONDS = 2592000
const val WEEK_SECONDS = 604800
const val DAY_SECONDS = 86400
const val HOUR_SECONDS = 3600
const val MINUTE_SECONDS = 60

const val YEAR_MINUTES = 525600
const val MONTH_MINUTES = 43200
const val WEEK_MINUTES = 10080
const val DAY_MINUTES = 1440

/**
 * MONTH equals 2592001. Inside the TimeUtils companion, the unqualified names DAY, MONTH and YEAR
 * resolve to the companion's index constants 0, 1 and 2, not to these.
 */
const val YEAR = YEAR_SECONDS
const val MONTH = MONTH_SECONDS + 1
const val WEEK = WEEK_SECONDS
const val DAY = DAY_SECONDS

const val REPEAT_SAME_DAY = 1
const val REPEAT_ORDER_WEEKDAY_USE_LAST = 2
const val REPEAT_LAST_DAY = 3
const val REPEAT_ORDER_WEEKDAY = 4

const val DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss"

const val DEFAULT_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"
const val DEFAULT_FORMAT_YYYY_M_D = "yyyy-M-d"
const val ENGLISH_TIME_FORMAT_HH_00 = "HH:00"
const val ENGLISH_TIME_FORMAT_HH_MM = "HH:mm"
const val ENGLISH_TIME_FORMAT_HH_00_A = "h:00 a"
const val ENGLISH_TIME_FORMAT_H_MM_A = "h:mm a"
const val ENGLISH_TIME_FORMAT_HH_MM_A = "hh:mm a"
const val ENGLISH_TIME_FORMAT_D_M_YYYY = "d/M/yyyy"
const val ENGLISH_TIME_FORMAT_yyyyMMdd = "yyyyMMdd"
const val ENGLISH_TIME_FORMAT_yyyyMMddHHss = "yyyyMMddHHmmss"
const val ENGLISH_TIME_FORMAT_M_YYYY = "M/yyyy"
const val ENGLISH_TIME_FORMAT_D_M_YYYY_E = "d/M/y (E)"
const val ENGLISH_TIME_FORMAT_MM_DD_YYYY_HH_MM = "MM/dd/yyyy HH:mm"
const val ENGLISH_TIME_FORMAT_M_D_YYYY = "M/d/yyyy"
const val ENGLISH_TIME_FORMAT_E = "(E)"

const val FORMAT_TIME_DEFAULT_M_Y = "M/y"
const val FORMAT_TIME_DEFAULT_D_M_Y = "d/M/y"
const val FORMAT_TIME_DEFAULT_D_M_Y_E = "d/M/y(E)"
const val FORMAT_TIME_DEFAULT_D_M = "d/M"

const val FORMAT_TIME_EN_US_M_D_Y_E = "M/d/y(E)"
const val FORMAT_TIME_EN_US_M_D_Y = "M/d/y"
const val FORMAT_TIME_EN_US_M_D = "M/d"

const val FORMAT_TIME_SPECIAL_Y_M_D_E = "y%sM%sd%s(E)"
const val FORMAT_TIME_SPECIAL_Y_M_D = "y%sM%sd%s"
const val FORMAT_TIME_SPECIAL_M_D = "M%sd%s"
const val FORMAT_TIME_SPECIAL_Y_M = "y%sM%s"



/**
 * In FORMAT_TIME_RRULE the 'Z' is printed as a literal, so the formatter must be set to UTC for
 * that suffix to match the time it prints.
 */
const val FORMAT_EXDATE = "yyyyMMdd'T'HHmmss''"
const val FORMAT_TIME_RRULE = "yyyyMMdd'T'HHmmss'Z'"


/**
 * iCalendar recurrence-rule property names, values and two-letter weekday codes.
 */
const val VALUE = "VALUE"
const val DATE = "DATE"
const val FREQ = "FREQ"
const val DAILY = "DAILY"
const val WEEKLY = "WEEKLY"
const val MONTHLY = "MONTHLY"
const val YEARLY = "YEARLY"
const val INTERVAL = "INTERVAL"
const val UNTIL = "UNTIL"
const val COUNT = "COUNT"
const val BYDAY = "BYDAY"
const val BYMONTH = "BYMONTH"
const val BYMONTHDAY = "BYMONTHDAY"
const val BYSETPOS = "BYSETPOS"
const val MO = "MO"
const val TU = "TU"
const val WE = "WE"
const val TH = "TH"
const val FR = "FR"
const val SA = "SA"
const val SU = "SU"

/**
 * Each weekday has one bit, with Monday lowest, so a set of days is their OR. Monday, Wednesday
 * and Friday give 0x01|0x04|0x10 = 0x15.
 */
const val MONDAY_BIT = 0x01
const val TUESDAY_BIT = 0x02
const val WEDNESDAY_BIT = 0x04
const val THURSDAY_BIT = 0x08
const val FRIDAY_BIT = 0x10
const val SATURDAY_BIT = 0x20
const val SUNDAY_BIT = 0x40


/**
 * The getter builds a new formatter on every access, so callers never share a SimpleDateFormat.
 * mCalendar, by contrast, is a single instance created once and shared.
 */
val mSimpleDateFormat: SimpleDateFormat get() = SimpleDateFormat("dd MM yyyy", Locale.getDefault())
val mCalendar: Calendar = Calendar.getInstance()

/**
 * Parses with old and reformats with new, both in the app locale. It throws ParseException when
 * the text does not match old. For example, "2024-03-05" from "yyyy-MM-dd" to "M/d" gives "3/5".
 */
fun String.convertFormat(old: String, new: String, mContext: Context): String {
    val locale = TimeUtils.getCurrentLocale(mContext)
    val mInputFormat = SimpleDateFormat(old, locale)
    val oldDate = mInputFormat.parse(this)
    val mOutputFormat = SimpleDateFormat(new, locale)
    return mOutputFormat.format(oldDate)
}
/**
 * The constructor without a locale uses the device default locale.
 */
fun getCurrentDateString(format: String): String {
    val mCalendar = Calendar.getInstance()
    val simpleDateFormat = SimpleDateFormat(format)
    return simpleDateFormat.format(mCalendar.time)
}

/**
 * Returns true only once the current time is past the parsed time plus one day. Null or unparsable
 * input throws inside the try and returns false.
 */
fun String?.isOver24Hour(): Boolean {
    val dateFormat = SimpleDateFormat(DEFAULT_FORMAT)
    val oldDate: Date = try {
        dateFormat.parse(this)
    } catch (e: Exception) {
        return false
    }
    val calendar = Calendar.getInstance()
    calendar.time = oldDate
    calendar.add(Calendar.DATE, 1)

    val nowCalendar = Calendar.getInstance()
    return nowCalendar.after(calendar)
}

/**
 * Same test as isOver24Hour, but with a 14-day window.
 */
fun String.isOverTwoWeeks() : Boolean {
    val dateFormat = SimpleDateFormat(DEFAULT_FORMAT)
    val oldDate: Date = try {
        dateFormat.parse(this)
    } catch (e: Exception) {
        return false
    }
    val calendar = Calendar.getInstance()
    calendar.time = oldDate
    calendar.add(Calendar.DAY_OF_MONTH, 14)

    val nowCalendar = Calendar.getInstance()
    return nowCalendar.after(calendar)
}


// Holidays are only looked up for the Japanese locale
fun Context.isJapanHoliday(date: String, holidayList: List<JapanHolidayEntity>) : JapanHolidayEntity? {
    // Compares the raw date strings exactly and returns the first matching entry.
    if (getCurrentLocale().toString() != "ja_JP") return null
    holidayList.forEach {
        if (date == it.date) return it
    }
    return null
}


/**
 * Day 1 returns the month name; days 2 to 31 index the day list, so day 15 maps to index 13, "十五".
 * A month outside 1 to 12 or a day outside 1 to 31 throws IndexOutOfBoundsException.
 */
fun Context.getKanjiDateForChineseLanguage(month: Int, day: Int) : String {
    return if (day == 1) kanjiMonthArray[month - 1]
            else kanjiDayFrom2to31Array[day - 2]

}


fun Context.getStringTimeByDate(event: EventModel): String {
    // The "today" and "tomorrow" labels apply only when startOrigin exactly equals the cleared
    // current time, or exactly 86,400,000 ms later. Otherwise the start date is reformatted from
    // event.dateFormat into the day-month pattern.
    val mCalendar = Calendar.getInstance()
    mCalendar.clearTime()
    val mCurrentTime = mCalendar.timeInMillis
    if (mCurrentTime == event.startOrigin) {
        return getString(R.string.CW01Today)
    } else if (event.startOrigin - mCurrentTime == 86400000L) {
        return getString(R.string.tomorrow)
    }
    return event.startDate.convertFormat(
        event.dateFormat,
        TimeUtils.getFormatDMS(this),
        this
    )

}

/**
 * Both ends are reformatted into the same day-month pattern and joined with " - ".
 */
fun Context.getStringTimeOfEvent(event: EventModel): String {
    return event.startDate.convertFormat(
        event.dateFormat,
        TimeUtils.getFormatDMS(this),
        this
    ) + " - " + event.endDate.convertFormat(
        event.dateFormat,
        TimeUtils.getFormatDMS(this),
        this
    )

}

/** Lunar month names (index month - 1) and day names for days 2 to 31 (index day - 2), in Chinese numerals. */
val kanjiMonthArray = listOf("正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月")
/**
 * The 9 + 9 + 1 + 9 + 2 entries make 30 names, one for each day from 2 to 31.
 */
val kanjiDayFrom2to31Array = listOf("二", "三", "四", "五", "六", "七", "八", "九", "十").map { "初$it" } +
    listOf("一", "二", "三", "四", "五", "六", "七", "八", "九").map { "十$it" } + "二十" +
    listOf("一", "二", "三", "四", "五", "六", "七", "八", "九").map { "廿$it" } + "三十" + "三十一"
