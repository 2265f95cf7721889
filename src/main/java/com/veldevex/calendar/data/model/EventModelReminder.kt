/*
 * Data class linking an event id and name to an alertMinutes count.
 */
package com.veldevex.calendar.data.model

data class EventModelReminder(
    var idEvent: Long,
    var nameEvent: String,
    var alertMinutes: Int
)
