/*
 * Holds one repeat day value and whether it is selected.
 */
package com.veldevex.calendar.data.model

data class DayRepeat(
    var timeDay: Int? = null,
    var isSelectDay: Boolean = false
)
