/*
 * Room access to the event_color table, whose rows are keyed by calendar id and color together. An
 * insert with an existing pair replaces that row, so calling it again changes only orderIndex. The
 * LiveData queries emit again whenever the table changes.
 */
package com.veldevex.calendar.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EventColorDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEventColorToCalendar(eventColorEntity: EventColorEntity)

    /**
     * Within one calendar the key makes each color unique, so the grouping merges nothing and the
     * row with the lowest orderIndex is returned. SQLite sorts NULL first, and a null calendarId
     * matches no row, which gives null.
     */
    @Query("SELECT * FROM event_color WHERE calendarId = :calendarId GROUP BY eventColor ORDER BY orderIndex LIMIT 1")
    suspend fun getColorEventFromCalendarId(calendarId: Long?): EventColorEntity?

    @Query("DELETE FROM event_color WHERE calendarId =:calendarId AND calendarId IS NOT NULL")
    suspend fun deleteEventColorToCalendar(calendarId: Long?): Int

    @Query("SELECT * FROM event_color GROUP BY eventColor ORDER BY orderIndex desc")
    fun getListColorAllEvents(): LiveData<List<EventColorEntity>>

    @Query("SELECT * FROM event_color")
    fun getAllColors(): List<EventColorEntity>

    /** Every row (each calendar's order), re-emitted on each write; the loader's list. */
    @Query("SELECT * FROM event_color")
    fun getAllColorsLiveData(): LiveData<List<EventColorEntity>>
}
