/*
 * Room access to event_notification rows keyed by id_event. Insert replaces a row that has the
 * same id. Deletion works either by whole entities matched on their key or by raw event ids. No
 * method is suspend.
 */
package com.veldevex.calendar.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface EventNotificationDao {

    @Query("SELECT * FROM event_notification")
    fun getAll(): List<EventNotificationEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: EventNotificationEntity)

    @Update
    fun update(entity: EventNotificationEntity)

    @Delete
    fun delete(vararg entity: EventNotificationEntity)

    @Query("DELETE FROM event_notification WHERE id_event IN (:idEvent)")
    fun delete(vararg idEvent: Long)

    @Query("DELETE FROM event_notification")
    fun deleteAll()
}
