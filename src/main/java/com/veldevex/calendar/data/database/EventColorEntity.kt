package com.veldevex.calendar.data.database

import androidx.room.Entity

/**
 * With the composite key, saving the same calendar and color again replaces the row instead of
 * adding one.
 */
@Entity(tableName = "event_color", primaryKeys = ["calendarId", "eventColor"])
data class EventColorEntity(
    val calendarId: Long?,
    val eventColor: Int?,
    val orderIndex: Int?
)
