/*
 * Holds repeat interval, rule and limit with two date lists; listDateInRepeatMonth starts empty.
 */
package com.veldevex.calendar.models

data class EventRepetition(
    val repeatInterval: Int,
    val repeatRule: Int,
    val repeatLimit: Long,
    var listDateInRepeatMonth: ArrayList<String> = ArrayList(),
    var listDateInMonth: List<String>,
    var orderOfDateInMonth: Int
)
