package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.data.repository.TemplatesRepository
import com.veldevex.calendar.data.repository.TemplatesRepositoryImp

class TemplatesViewModel(context: Context) : ViewModel() {
    val repository: TemplatesRepository
    val templates: LiveData<List<TemplatesEntity>>

    init {
        val templatesDao = TemplatesDatabase.getInstance(context).getTemplateTagDao()

        val repository2 = TemplatesRepositoryImp(templatesDao)
        this.repository = repository2

        // Rows come back sorted by indexOrder, lowest first. Room re-runs the query whenever the
        // templates table changes, so writes from the template coroutines show up here without a
        // manual refresh.
        this.templates = templatesDao.getAllTemplates()
    }

    suspend fun insertTemplate(entity: TemplatesEntity) = InsertTemplateCoroutine(this, entity)

    suspend fun updateTemplate(entity: TemplatesEntity) = UpdateTemplateCoroutine(this, entity)

    suspend fun insertTemplates(templates: List<TemplatesEntity>) = InsertTemplatesCoroutine(this, templates)

    suspend fun deleteTemplate(id: Int) = DeleteTemplateCoroutine(this, id)
}
