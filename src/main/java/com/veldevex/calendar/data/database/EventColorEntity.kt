package com.veldevex.calendar.data.database

import androidx.room.Entity
import androidx.room.Ignore

/**
 * With the composite key, saving the same calendar and color again replaces the row instead of
 * adding one.
 */
@Entity(tableName = "event_color", primaryKeys = ["calendarId", "eventColor"])
data class EventColorEntity(
    val calendarId: Long,
    val eventColor: Int,
    val orderIndex: Int?
) {
    // Key columns are NOT NULL; callers that hold nullable ids must have them set.
    @Ignore
    constructor(calendarId: Long?, eventColor: Int?, orderIndex: Int?) : this(calendarId!!, eventColor!!, orderIndex)
}
