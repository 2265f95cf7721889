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

class TimeUtils {

    companion object {
        /**
         * DAY, MONTH and YEAR are the indices of the parts of FORMAT after splitting on DIVIDER:
         * "dd MM yyyy" gives [dd, MM, yyyy].
         */
        const val FORMAT = "dd MM yyyy"
        const val DIVIDER = " "
        const val DAY = 0
        const val MONTH = 1
        const val YEAR = 2

        /**
         * This uses the device default locale, unlike the formatDMY helpers, which use the app's
         * locale resource.
         */
        fun format(date: Calendar, format: String): String {
            return SimpleDateFormat(format, Locale.getDefault()).format(date.time)
        }

        fun getFormatDMYES(mContext: Context): String {
            val localeCountry = mContext.resources.getString(R.string.locale)
            return when {
                localeCountry == Languages.US.country -> {
                    "M/d/y"
                }
                localeCountry == Languages.JP.country ||
                        localeCountry == Languages.ZH_CN.country ||
                        localeCountry == Languages.ZH_TW.country ||
                        localeCountry == Languages.KO.country -> {
                    // The year, month and day strings are inserted unquoted into the pattern, so
                    // they must not contain ASCII letters, which SimpleDateFormat would read as
                    // pattern fields.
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

        fun formatDMYEString(date: Calendar, mContext: Context): String {
            val format = getFormatDMYES(mContext)
            val sdf = SimpleDateFormat(format, getCurrentLocale(mContext))
            // The weekday name follows the date in parentheses, with no space between them.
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

        fun formatDMYETString(date: Calendar, mContext: Activity): String {
            val dateStr = formatDMYEString(date, mContext)
            val time = formatHourMinuteString(date, mContext)
            return String.format("$dateStr $time")
        }

        fun getFormatMonthYear(mContext: Context): String {
            val localeCountry = mContext.resources.getString(R.string.locale)
            // The US has no separate branch here and falls through to "M/y".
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


        fun getHourMinuteFormat(mContext: Context, isHH: Boolean = false): String {
            val sharedPrefs = SharedPrefsImpl(mContext)
            val isFormatHours = sharedPrefs.get("KEY_FORMATTER_HOURS", Boolean::class.java)
            // The 24-hour pattern is used only when the stored preference is true. A missing or
            // false value gives 12-hour output, and isHH zero-pads the hour, so 9:05 becomes
            // "09:05 AM" rather than "9:05 AM".
            return if (isFormatHours == true) "HH:mm" else if (isHH) "hh:mm a" else "h:mm a"
        }

        fun formatHourMinuteString(date: Calendar, mContext: Context): String {
            val sdf = SimpleDateFormat(
                getHourMinuteFormat(mContext),
                getCurrentLocale(mContext)
            )
            return sdf.format(date.time)
        }

        fun getNameOfWeekDay(cal: Calendar, mContext: Context): String {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the array needs seven entries
            // with Sunday at index 0.
            return mContext.resources.getStringArray(R.array.day_of_week_array)[cal.get(Calendar.DAY_OF_WEEK) - 1]
        }

        fun format(date: Calendar, format: String, locale: Locale): String {
            return SimpleDateFormat(format, locale).format(date.time)
        }

        /**
         * The same locale resource supplies the country, and Languages maps it to the language
         * code.
         */
        fun getCurrentLocale(mContext: Context): Locale {
            val language = Languages.getLanguage(mContext.resources.getString(R.string.locale))
            val country = mContext.resources.getString(R.string.locale)
            return Locale(language, country)
        }

        /**
         * Non-lenient parsing makes an out-of-range value such as month 13 fail here instead of
         * rolling over into the next year.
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

        /**
         * Day code is "yyyyMMdd" in the DateTime's own zone, so the same instant can give
         * different codes in different zones.
         */
        fun getDayCodeFromDateTime(dateTime: DateTime): String {
            return dateTime.toString("yyyyMMdd")
        }

        /**
         * ts is in seconds; for example 86400 becomes 86,400,000 ms, one day after the epoch,
         * shown in the device's default zone.
         */
        fun getDateTimeFromTS(ts: Long): DateTime {
            return DateTime(
                ts * 1000L,
                DateTimeZone.forTimeZone(TimeZone.getDefault())
            )
        }

        /**
         * Only the listed languages default to 12-hour time, and every other language defaults to
         * 24-hour.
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

            val calendar = Calendar.getInstance().apply {
                timeZone = TimeZone.getDefault()
                // Only all-day events spanning more than one day are shifted back by minusSecond,
                // which is taken in the same unit as milliSeconds. Timed events and one-day events
                // keep the given instant.
                timeInMillis = (milliSeconds - if (!isAllDay || isOneDay) 0L else minusSecond)
            }

            return "${calendar.get(Calendar.MONTH) + 1}/${calendar.get(Calendar.DAY_OF_MONTH)}/${calendar.get(
                Calendar.YEAR
            )} ${calendar.get(Calendar.HOUR_OF_DAY)}:${calendar.get(Calendar.MINUTE)}"

        }

        fun formatDateBottomSheet(context: Context): String {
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
