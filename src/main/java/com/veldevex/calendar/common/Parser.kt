package com.veldevex.calendar.common

import java.util.Calendar
import java.util.TimeZone

/**
 * Reads an event row's RRULE and DURATION into EventModel's repeat fields, by the rules that
 * CalendarProvider applies to the rows it reads: repeatInterval in seconds (86400 daily, 604800
 * weekly, 2592001 monthly, 31536000 yearly, times INTERVAL), repeatLimit (UNTIL in seconds, minus
 * COUNT, 0 for no end), repeatRule (weekday mask for weekly rules; 1 to 4 for the monthly kinds).
 */
class Parser {
    class EventRepetition {
        var repeatInterval = 0
        var repeatRule = 0
        var repeatLimit = 0L
        var orderOfDateInMonth = 0
        var listDateInRepeatMonth = ArrayList<String>()
        var listDateInMonth = ArrayList<String>()
    }

    fun parseRepeatInterval(rrule: String, startTS: Long): EventRepetition {
        val result = EventRepetition()
        val start = Calendar.getInstance().apply { timeInMillis = startTS }
        val startWeekday = listOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")[start.get(Calendar.DAY_OF_WEEK) - 1]
        for (item in rrule.split(";")) {
            val (param, value) = item.split("=").takeIf { it.size > 1 } ?: continue
            when (param) {
                "FREQ" -> {
                    result.repeatInterval = when (value) {
                        "DAILY" -> 86400
                        "WEEKLY" -> 604800
                        "MONTHLY" -> 2592001
                        "YEARLY" -> 31536000
                        else -> 0
                    }
                    if (value == "WEEKLY") {
                        result.repeatRule = parseWeekdayMask(startWeekday)
                    } else if (value == "MONTHLY" || value == "YEARLY") {
                        result.listDateInRepeatMonth = arrayListOf(start.get(Calendar.DAY_OF_MONTH).toString())
                        result.repeatRule = 1
                    } else if (value == "DAILY" && rrule.contains("INTERVAL")) {
                        // Every 7n days is read as a weekly series on the start's weekday.
                        val interval = rrule.substringAfter("INTERVAL=").substringBefore(";")
                        if (interval.matches(Regex("[0-9]+")) && interval.toInt() % 7 == 0) {
                            result.repeatRule = parseWeekdayMask(startWeekday)
                        } else if (rrule.contains("BYDAY")) {
                            result.repeatInterval = 604800
                        }
                    }
                }
                "UNTIL" -> {
                    // yyyyMMdd'T'HHmmss with an optional Z (UTC, else the device zone); a date alone
                    // ends with that day.
                    val digits = value.replace("T", "").replace("Z", "")
                    val zone = if (value.endsWith("Z")) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()
                    val until = Calendar.getInstance(zone).apply {
                        clear()
                        set(digits.substring(0, 4).toInt(), digits.substring(4, 6).toInt() - 1, digits.substring(6, 8).toInt())
                        if (digits.length == 14) {
                            set(Calendar.HOUR_OF_DAY, digits.substring(8, 10).toInt())
                            set(Calendar.MINUTE, digits.substring(10, 12).toInt())
                            set(Calendar.SECOND, digits.substring(12, 14).toInt())
                        } else {
                            add(Calendar.DAY_OF_MONTH, 1)
                            add(Calendar.SECOND, -1)
                        }
                    }
                    result.repeatLimit = until.timeInMillis / 1000L
                }
                "COUNT" -> result.repeatLimit = -value.toLong()
                "INTERVAL" -> result.repeatInterval *= value.toInt()
                "BYDAY" -> with(result) {
                    if (repeatInterval != 0 && repeatInterval % 604800 == 0) {
                        repeatRule = parseWeekdayMask(value)
                    } else if (repeatInterval != 0 && (repeatInterval % 2592001 == 0 || repeatInterval % 31536000 == 0)) {
                        // "2TU": the second Tuesday; "-1FR": the last Friday.
                        repeatRule = if (value.startsWith("-1")) 2 else 4
                        when {
                            value.startsWith("-1") -> {
                                listDateInMonth = ArrayList(value.substring(2).split(","))
                                orderOfDateInMonth = -1
                            }
                            value.first().isDigit() -> {
                                listDateInMonth = ArrayList(value.substring(1).split(","))
                                orderOfDateInMonth = value.first().digitToInt()
                            }
                            else -> listDateInMonth = ArrayList(value.split(","))
                        }
                    }
                }
                "BYMONTHDAY" -> {
                    // -1 is the last day of the month.
                    if (value.split(",").any { it.toInt() == -1 }) result.repeatRule = 3
                    result.listDateInRepeatMonth = ArrayList(value.split(","))
                }
                "BYSETPOS" -> result.orderOfDateInMonth = value.toInt()
            }
        }
        return result
    }

    /** The DURATION value (such as "PT1H30M") in milliseconds, as the callers add it to DTSTART. */
    fun parseDurationSeconds(duration: String): Long = parseDurationMillis(duration).toLong()
}
