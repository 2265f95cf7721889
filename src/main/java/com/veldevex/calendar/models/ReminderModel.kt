/*
 * Pairs an event id with a reminder time as a plain value object.
 */
package com.veldevex.calendar.models

import androidx.annotation.Keep

@Keep
data class ReminderModel(
    var eventId: Long,
    var time: Int,
)
