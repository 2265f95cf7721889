/*
 * Parses "day month year" text, with a 1-based month, into a Calendar whose time is cleared. Any
 * parse exception gives null.
 */
@file:JvmName("DayPositionKt")

package com.veldevex.calendar.models

import com.veldevex.calendar.utils.app.clearTime

import java.util.Calendar

fun String.splitDateToCalendar(): Calendar? {
    return try {
        split(" ").let {
            Calendar.getInstance()
                    .apply {
                        this.clearTime()
                        this.set(it[2].toInt(), it[1].toInt() - 1, it[0].toInt())
                    }
        }
    } catch (e: Exception) {
        null
    }
}
