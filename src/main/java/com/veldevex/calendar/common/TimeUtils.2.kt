package com.veldevex.calendar.common

import android.content.Context

import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.utils.app.clearTime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Fixed lengths: a year is 365 days and a month 30 days, e.g. 30 × 86400 = 2592000.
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

const val YEAR = YEAR_SECONDS
/**
 * One more than MONTH_SECONDS (2592001), so MONTH never equals the plain 30-day count.
 */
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



const val FORMAT_EXDATE = "yyyyMMdd'T'HHmmss''"
/**
 * The Z is quoted literal text, so the output stays in the formatter's time zone unless that zone
 * is set to UTC.
 */
const val FORMAT_TIME_RRULE = "yyyyMMdd'T'HHmmss'Z'"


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
 * One bit per weekday starting from Monday, combined with OR; Monday plus Friday gives 0x11.
 */
const val MONDAY_BIT = 0x01
const val TUESDAY_BIT = 0x02
const val WEDNESDAY_BIT = 0x04
const val THURSDAY_BIT = 0x08
const val FRIDAY_BIT = 0x10
const val SATURDAY_BIT = 0x20
const val SUNDAY_BIT = 0x40


/**
 * A getter, so each access builds a new formatter, since SimpleDateFormat is not thread-safe.
 */
val mSimpleDateFormat: SimpleDateFormat get() = SimpleDateFormat("dd MM yyyy", Locale.getDefault())
/**
 * Created once when the file loads and shared by every caller.
 */
val mCalendar: Calendar = Calendar.getInstance()

fun String.convertFormat(old: String, new: String, mContext: Context): String {
    val locale = TimeUtils.getCurrentLocale(mContext)
    val mInputFormat = SimpleDateFormat(old, locale)
    val oldDate = mInputFormat.parse(this)
    val mOutputFormat = SimpleDateFormat(new, locale)
    return mOutputFormat.format(oldDate)
}
fun getCurrentDateString(format: String): String {
    val mCalendar = Calendar.getInstance()
    val simpleDateFormat = SimpleDateFormat(format)
    return simpleDateFormat.format(mCalendar.time)
}

/**
 * A null or unparseable string returns false, because parse throws and the exception is caught.
 * The result is true only once now is strictly past one calendar day later.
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
 * Same rules as isOver24Hour, with a 14-day window.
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

fun isToday(calendar: Calendar): Boolean {
    val today = Calendar.getInstance()
    // Compares year, month and day in each calendar's own time zone and ignores the time of day.
    return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
}

// Holidays are only looked up for the Japanese locale
fun Context.isJapanHoliday(date: String, holidayList: List<JapanHolidayEntity>) : JapanHolidayEntity? {
    // An exact match is required, so a plain "ja" locale returns null.
    if (getCurrentLocale().toString() != "ja_JP") return null
    // The first entry whose date string equals date wins, so both must use the same format.
    holidayList.forEach {
        if (date == it.date) return it
    }
    return null
}


fun Context.getKanjiDateForChineseLanguage(month: Int, day: Int) : String {
    // month runs 1–12 and day 1–31. Day 1 yields the month entry; any other day reads index day -
    // 2, so day 5 reads index 3. Out-of-range values throw.
    return if (day == 1) kanjiMonthArray[month - 1]
            else kanjiDayFrom2to31Array[day - 2]

}


/**
 * Returns "today" only when startOrigin is exactly today's midnight, and "tomorrow" only when it
 * is exactly 86400000 ms (24 hours) later. Any other start falls through to the formatted date.
 */
fun Context.getStringTimeByDate(event: EventModel): String {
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
