package com.veldevex.calendar.ui.createevent.repeat

/** Told the row picked in ByWeekDayFragment's occurrence list (0 = no weekday position). */
typealias ByWeekDayNumberSelectedListener = (Int) -> Unit
