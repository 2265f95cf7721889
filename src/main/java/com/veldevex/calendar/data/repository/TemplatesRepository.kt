package com.veldevex.calendar.data.repository

import androidx.lifecycle.LiveData
import com.veldevex.calendar.data.database.TemplatesEntity

/**
 * Declares template storage: observe the templates in sorted order, and suspend functions to add,
 * update, delete by ID and rewrite the sort order of a list.
 */
interface TemplatesRepository {

     fun getAllItemTemplatesAfterSort(): LiveData<List<TemplatesEntity>>

     suspend fun deleteTemplates(id: Int)

     suspend fun addTemplates(templatesEntity: TemplatesEntity)

     suspend fun updateTemplates(templatesEntity: TemplatesEntity)

     suspend fun updateTemplatesSort(templates: List<TemplatesEntity>)

}
