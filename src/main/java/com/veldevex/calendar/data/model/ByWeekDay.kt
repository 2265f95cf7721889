/*
 * Holds an optional order number and an optional day type, both as TimeRepeat.
 */
package com.veldevex.calendar.data.model

class ByWeekDay(
    var orderNumber: TimeRepeat? = null,
    var typeOfDay: TimeRepeat? = null
)
