/*
 * Bundles the colour Ints used to paint the calendar home toolbar.
 */
package com.veldevex.calendar.utils.app

data class CalendarHomeToolBarColor(
    val background: Int,
    val textAndIconColor: Int,
    val borderAndTextDaysOfWeek: Int,
    val dayOfWeekBg : Int,
    val selectedTextDayOfWeek : Int
)
