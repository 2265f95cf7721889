/*
 * Implements the template repository by handing each call straight to TemplatesDao, with no
 * caching or checks of its own. The sorted LiveData comes from the DAO, and each suspend method
 * forwards its argument unchanged.
 */
package com.veldevex.calendar.data.repository

import androidx.lifecycle.LiveData
import com.veldevex.calendar.data.database.TemplatesDao
import com.veldevex.calendar.data.database.TemplatesEntity

class TemplatesRepositoryImp(private var templatesDao: TemplatesDao) : TemplatesRepository {

    override fun getAllItemTemplatesAfterSort(): LiveData<List<TemplatesEntity>> {
        return templatesDao.getAllTemplatesAfterSort()
    }

    override suspend fun deleteTemplates(id: Int) {
        templatesDao.delete(id)
    }

    override suspend fun addTemplates(templatesEntity: TemplatesEntity) {
        templatesDao.insert(templatesEntity)
    }

    override suspend fun updateTemplates(templatesEntity: TemplatesEntity) {
        templatesDao.update(templatesEntity)
    }

    override suspend fun updateTemplatesSort(templates: List<TemplatesEntity>) {
        // Hands the whole reordered list to the DAO in one call instead of updating the templates
        // one at a time.
        templatesDao.updateSortTemplates(templates)
    }


}
