/*
 * Moves a calendar back to the nearest same or earlier day matching startDayOfWeek, e.g. Monday
 * (2) with start Saturday (7) steps back 2 days.
 */
package com.veldevex.calendar.utils.app

import java.util.Calendar

fun Calendar.applyStartDayOfWeek(startDayOfWeek: Int) {
    val currentDay = get(Calendar.DAY_OF_WEEK)
    val calMaxDayOfWeek = if (currentDay < startDayOfWeek) currentDay + 7 - startDayOfWeek else currentDay - startDayOfWeek
    add(Calendar.DAY_OF_MONTH, -calMaxDayOfWeek)
}
