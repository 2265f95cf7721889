/*
 * Year, month and day units, with Int codes 0 to 2.
 */
package com.veldevex.calendar.utils.app

enum class DateUnit(val value: Int) {
    Year(0),
    Month(1),
    Day(2)
}
