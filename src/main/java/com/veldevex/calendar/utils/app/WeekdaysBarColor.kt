/*
 * Groups the background, text and border colour values into one value-equal data class.
 */
package com.veldevex.calendar.utils.app

data class WeekdaysBarColor(
    val background: Int,
    val textColor: Int,
    val borderColor: Int
)
