package com.veldevex.calendar.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * idEvent: Event ID on Calendar
 * titleEvent: Event title on Calendar
 * startTime: Start time of Event on Calendar
 * endTime: End time of Event on Calendar
 */
@Entity(
    tableName = "event_notification", primaryKeys = ["id_event"]
)
/**
 * id_event is the only key, so the table holds at most one notification row per event.
 */
data class EventNotificationEntity(
    @ColumnInfo(name = "id_event") var idEvent: Long,
    @ColumnInfo(name = "title_event") var titleEvent: String,
    @ColumnInfo(name = "start_time") var startTime: Long,
    @ColumnInfo(name = "end_time") var endTime: Long
)
