package com.veldevex.calendar.common

import java.util.Calendar

/** Calendar values that formatToday reads: today is the current date and time. */
object CalendarCache {
    val today: Calendar get() = Calendar.getInstance()
}
