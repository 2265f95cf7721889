/*
 * Keeps holiday rows in japan_holiday, readable as LiveData or as a one-shot list. Insert replaces
 * conflicting rows, and a suspend call clears the table.
 */
package com.veldevex.calendar.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface JapanHolidayDao {

    @Query("SELECT * FROM japan_holiday")
    fun loadAll(): LiveData<List<JapanHolidayEntity>>

    @Query("SELECT * FROM japan_holiday")
    fun loadAllSynchronized(): List<JapanHolidayEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: List<JapanHolidayEntity>)

    @Query("DELETE FROM japan_holiday")
    suspend fun deleteAllData()
}
