package com.veldevex.calendar.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TemplatesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(templatesEntity: TemplatesEntity)

    /**
     * Only rows with typeTemplate 1 are templates; updateToHistory sets 0. Highest sortOrder comes
     * first, and ties go to the oldest createdAt.
     */
    @Query("SELECT * FROM templates WHERE typeTemplate = 1 ORDER BY sortOrder desc, createdAt asc")
    fun getAllTemplatesAfterSort(): LiveData<List<TemplatesEntity>>

    /**
     * Every row, templates and history, in the user's order (sortOrder holds indexOrder); rows of
     * the same order come newest first, so History lists the latest saved event at the top.
     */
    @Query("SELECT * FROM templates ORDER BY sortOrder ASC, id DESC")
    fun getAllTemplates(): LiveData<List<TemplatesEntity>>

    @Query("UPDATE templates SET typeTemplate = 0 WHERE id = :id")
    suspend fun updateToHistory(id: Int)

    @Query("UPDATE templates SET typeTemplate = 1 WHERE id = :id")
    suspend fun updateTemplates(id: Int)

    @Query("DELETE FROM templates WHERE id = :id")
    suspend fun delete(id: Int)

    /**
     * With IGNORE, an update that breaks a constraint leaves the row as it was instead of
     * throwing.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun update(templatesEntity: TemplatesEntity)

    @Update
    suspend fun updateSortTemplates(templates: List<TemplatesEntity>)
}
