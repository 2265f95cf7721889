/*
 * Pairs the two week-number styles with the integer codes 0 and 1.
 */
package com.veldevex.calendar.utils.app

enum class StyleWeekNumber(val code: Int) {
    US(0),
    EUROPE(1)
}
