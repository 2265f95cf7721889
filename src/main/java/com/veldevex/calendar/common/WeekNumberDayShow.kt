/*
 * Enum of three day counts, 7, 5 and 3, stored in value.
 */
package com.veldevex.calendar.common

enum class WeekNumberDayShow(val value: Int) {
    Days7(7),
    Days5(5),
    Days3(3);
}
