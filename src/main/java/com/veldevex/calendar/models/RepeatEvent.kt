/*
 * Models an event's recurrence and converts between an RRULE string and per-frequency settings.
 * type selects which of daily, weekly, monthly or yearly is active, and each of these holds a
 * RepeatRepeat whose interval is one less than the RRULE INTERVAL. parse fills the fields from a
 * rule, getRRule rebuilds a rule from them, and getStringDisplay renders them as text. ends is
 * shared by all frequencies: endType 111 pairs with UNTIL and endDateMillis, 222 with COUNT and
 * occurrenceCount, and 333 adds no end text.
 */
package com.veldevex.calendar.models

import android.content.Context
import com.veldevex.calendar.R
import com.veldevex.calendar.common.parseFirstDigit
import com.veldevex.calendar.data.model.RepeatType
import app.calendar.model.WeekDaySelection
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RepeatEvent {
    /**
     * Prefix of the frequency item; parse strips it and looks up the RepeatType by name.
     */
    private val startBy = "FREQ="
    var type = RepeatType.NONE
    var ends = RepeatEnds()
    var daily = RepeatDaily().apply { repeat = RepeatRepeat(R.string.repeat_every_day, R.string.repeat_every_x_days) }
    var weekly = RepeatWeekly().apply {
        repeat = RepeatRepeat(R.string.repeat_every_week, R.string.repeat_every_x_weeks)
        weekDaySelection = WeekDaySelection()
    }
    var monthly = RepeatMonthly().apply {
        repeat = RepeatRepeat(R.string.repeat_every_month, R.string.repeat_every_x_months)
        byDay = RepeatMonthlyByDay()
        byWeekDay = RepeatMonthlyByWeekDay()
    }
    var yearly = RepeatYearly().apply { repeat = RepeatRepeat(R.string.repeat_every_year, R.string.repeat_every_x_years) }

    /**
     * Routes an INTERVAL= item to the active frequency, so it depends on type already being set:
     * an INTERVAL that comes before FREQ in the rule is dropped.
     */
    private fun setRepeatValue(value: String) {
        when (type) {
            RepeatType.DAILY -> daily.repeat.parseInterval(value)
            RepeatType.WEEKLY -> weekly.repeat.parseInterval(value)
            RepeatType.MONTHLY -> monthly.repeat.parseInterval(value)
            RepeatType.YEARLY -> yearly.repeat.parseInterval(value)
            else -> { }
        }
    }

    /**
     * Parts are written in a fixed order: FREQ, then BYDAY or BYMONTHDAY, then UNTIL or COUNT,
     * then INTERVAL, then WKST. A NONE type yields an empty string.
     */
    fun getRRule(context: Context): String {
        if (type == RepeatType.NONE) return ""

        var startBy = "$startBy${type.name};"
        var byDay = ""
        var interval = ""
        when (type) {
            RepeatType.DAILY -> interval = daily.repeat.getIntervalRule()
            RepeatType.WEEKLY -> {
                weekly.weekDaySelection.getDayNamesText(context)
                byDay = "BYDAY=${weekly.weekDaySelection.label};".replace(" ", "")
                interval = weekly.repeat.getIntervalRule()
            }
            RepeatType.MONTHLY -> {
                // An explicit day-of-month list wins over the nth-weekday choice; when neither is
                // set, no BY part is written.
                if (monthly.byDay.value.isNotEmpty()) {
                    byDay = "BYMONTHDAY=${monthly.byDay.getStringValues(context, false).replace(" ", "")};"
                } else if (monthly.byWeekDay.position != 0){
                    var s = "BYSETPOS=${monthly.byWeekDay.position};"
                    // Position 6 stands for the last week and is written as -1; parse maps -1 back
                    // to 6.
                    if (monthly.byWeekDay.position == 6) {
                        s = "BYSETPOS=-1;"
                    }
                    val arr = context.resources.getStringArray(R.array.week_names_short)
                    s += if (monthly.byWeekDay.weekDay < arr.size) {
                        "BYDAY=${arr[monthly.byWeekDay.weekDay]};"
                    } else ""
                    byDay = s
                }
                interval = monthly.repeat.getIntervalRule()
            }
            RepeatType.YEARLY -> interval = yearly.repeat.getIntervalRule()
            else -> { }
        }

        var rrule = "$startBy$byDay"

        when (ends.endType) {
            111 -> {
                // Same UTC pattern that parse reads back for UNTIL.
                val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                val c = Calendar.getInstance()
                c.timeInMillis = ends.endDateMillis
                rrule += "UNTIL=${dateFormat.format(c.time)};"
            }
            222 -> rrule += "COUNT=${ends.occurrenceCount};"
        }

        // For example, weekly with interval 1 and occurrenceCount 5 gives ...;COUNT=5;INTERVAL=2;
        // before WKST.
        rrule += interval

        val arr = context.resources.getStringArray(R.array.week_names_short)
        val startOfWeek =
            PrefsStore(context).getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null) ?: 0
        if (rrule.isNotBlank()) {
            rrule += "WKST=${arr[startOfWeek]}"
        }
        return rrule
    }

    /**
     * Summary text is the interval text, then the frequency detail, then end text unless endType
     * is 333; NONE gives the none string.
     */
    fun getStringDisplay(context: Context, model: EventModel? = null): String =
        when (type) {
            RepeatType.DAILY -> {
                var str = daily.repeat.getIntervalText(daily.repeat.interval, context)
                if (ends.endType != 333) str += " " + ends.formatEndsText(context, ends.endType)
                str
            }
            RepeatType.WEEKLY -> {
                var str = weekly.repeat.getIntervalText(weekly.repeat.interval, context)
                if (weekly.weekDaySelection.days.isNotEmpty()) str += " " + weekly.weekDaySelection.getDayNamesText(context)
                if (ends.endType != 333) str += " " + ends.formatEndsText(context, ends.endType)
                str
            }
            RepeatType.MONTHLY -> {
                var str = monthly.repeat.getIntervalText(monthly.repeat.interval, context)
                if (monthly.byDay.value.isNotEmpty()) {
                    str += " " + monthly.byDay.getStringValues(context, true)
                } else if (model != null) {
                    if (monthly.byWeekDay.position == 0) {
                        monthly.byDay.value =
                            arrayListOf(CalendarUtils.calendarFromMillis(model.startOrigin).get(Calendar.DAY_OF_MONTH))
                        str += " " + monthly.byDay.getStringValues(context, true)
                    }
                }
                if (monthly.byWeekDay.position != 0) str += " " + monthly.byWeekDay.toDisplayText(context)
                if (ends.endType != 333) str += " " + ends.formatEndsText(context, ends.endType)
                str
            }
            RepeatType.YEARLY -> {
                var str = yearly.repeat.getIntervalText(yearly.repeat.interval, context)
                if (ends.endType != 333) str += " " + ends.formatEndsText(context, ends.endType)
                str
            }
            else -> context.getString(R.string.none)
        }

    /**
     * An empty rule sets NONE and returns; otherwise only the fields named in the rule are written
     * and the rest keep earlier values.
     */
    fun parse(context: Context, rRule: String) {
        if (rRule.isEmpty()) {
            type = RepeatType.NONE
            return
        }

        val items = rRule.split(";")
        var byDay = ""
        var bysetpos = ""
        items.forEach {
            if (it.startsWith(startBy)) {
                val typeFind = it.substring(startBy.length)
                type = RepeatType.values().find { t -> t.name == typeFind } ?: RepeatType.NONE
            } else if (it.startsWith("INTERVAL=")) {
                setRepeatValue(it)
            } else if (it.startsWith("COUNT=")) {
                // A non-numeric count falls back to 1.
                ends.occurrenceCount = it.substring(6).toIntOrNull() ?: 1
                ends.endType = 222
            } else if (it.startsWith("UNTIL=")) {
                // A malformed UNTIL is ignored and leaves ends unchanged.
                try {
                    val sdf = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    ends.endDateMillis = sdf.parse(it.substring(6)).time
                    ends.endType = 111
                } catch (e: Exception) {
                }
            } else if (it.startsWith("BYDAY=")) {
                // When parseFirstDigit returns anything but -2, n becomes a BYSETPOS value and the
                // prefix is cut, e.g. BYDAY=2TU becomes YDAY=2TU, whose substring(6) is TU.
                var n = it.substring(6).parseFirstDigit()
                if (n != -2) {
                    bysetpos = "BYSETPOS=$n"
                    // drop as many leading chars as the position prefix is long, so substring(6) below yields the day code
                    if (it.startsWith("-1", 6)) {
                        byDay = it.substring(2, it.length)
                    } else {
                        byDay = it.substring(1, it.length)
                    }
                } else {
                    byDay = it
                }
            } else if (it.startsWith("BYSETPOS=")) {   // BYSETPOS=2;BYDAY=TU;
                bysetpos = it
            } else if (it.startsWith("BYMONTHDAY=")) {
                // Every value must be an integer; a non-numeric one throws NumberFormatException
                // out of parse.
                val listInt = it.substring(11).split(",").map { s -> s.toInt() }
                monthly.byDay.value = ArrayList<Int>().apply { addAll(listInt) }
            }

            // Runs after every item, not once after the loop, so a BYSETPOS that follows BYDAY
            // re-applies the monthly branch on its own iteration.
            if (byDay.isNotBlank()) {
                if (bysetpos.isNotBlank()) {
                    // Reset first so an unparsable BYSETPOS number leaves position 0, meaning no
                    // weekday choice.
                    monthly.byWeekDay.position = 0
                    var positionDigit = bysetpos.substring(9).toIntOrNull()
                    if (positionDigit != null) {
                        if (positionDigit == -1) positionDigit = 6
                        monthly.byWeekDay.position = positionDigit
                    }

                    val arrDays = context.resources.getStringArray(R.array.week_names_short)
                    // weekDay becomes the index of the matching short name; with no match it keeps
                    // its earlier value.
                    val day = byDay.substring(6)
                    var i = 0
                    arrDays.forEach { name ->
                        if (name == day) {
                            monthly.byWeekDay.weekDay = i
                        }
                        i++
                    }

                } else {
                    // Without BYSETPOS the BYDAY list becomes weekly array indexes, e.g. naming
                    // the first and third short names gives days 0 and 2; unknown names are
                    // skipped.
                    val mutableDaysSelected = weekly.weekDaySelection
                    val list = byDay.substring(6).split(",")
                    val arrDays = context.resources.getStringArray(R.array.week_names_short)
                    mutableDaysSelected.days.clear()
                    var i = 0
                    arrDays.forEach { name ->
                        if (list.contains(name)) mutableDaysSelected.days.add(i)
                        i++
                    }
                }
            }
        }
    }

    /**
     * Aligns defaults with a new start time but keeps explicit choices: a set UNTIL date and the
     * selection of the active weekly or monthly type stay untouched.
     */
    fun setStartTime(time: Calendar) {
        if (ends.endType != 111) {
            ends.endDateMillis = time.timeInMillis
        }
        if (type != RepeatType.WEEKLY) {
            // DAY_OF_WEEK counts from 1 for Sunday, so Wednesday, 4, becomes index 3.
            weekly.weekDaySelection.days = arrayListOf(time.get(Calendar.DAY_OF_WEEK) - 1)
        }
        if (type != RepeatType.MONTHLY) {
            monthly.byDay.value = arrayListOf(time.get(Calendar.DAY_OF_MONTH))
        }
    }
}
