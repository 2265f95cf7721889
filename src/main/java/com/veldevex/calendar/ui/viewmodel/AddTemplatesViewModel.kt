/*
 * Gives the UI a sorted list of templates from a database-backed repository and passes edits to
 * that repository. The constructor builds the repository from the database DAO, then reads the
 * sorted list. Each edit method launches its repository call in viewModelScope and returns the
 * Job, so pending work is cancelled when the view model is cleared.
 */
package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.data.repository.TemplatesRepositoryImp
import kotlinx.coroutines.launch

class AddTemplatesViewModel(context: Context) : ViewModel() {
    private var repository : TemplatesRepositoryImp
    var listItemSortTemplates : LiveData<List<TemplatesEntity>>
    init {
        val templatesDao = TemplatesDatabase.getDatabase(context).getTemplatesDao()
        repository = TemplatesRepositoryImp(templatesDao)
        // This LiveData is fetched once in init and kept for the view model's lifetime.
        listItemSortTemplates = repository.getAllItemTemplatesAfterSort()
    }

     fun insertItemTemPlates(templatesEntity : TemplatesEntity) = viewModelScope.launch {
           repository.addTemplates(templatesEntity)
    }

    fun deleteItemTemplates(id:Int) = viewModelScope.launch {
        repository.deleteTemplates(id)
    }

    fun updateTemplates(templatesEntity: TemplatesEntity) = viewModelScope.launch {
          repository.updateTemplates(templatesEntity)
    }

    /**
     * The whole list is handed over in one call, not one call per item.
     */
    fun updateSortTemplates(templates: List<TemplatesEntity>) = viewModelScope.launch {
         repository.updateTemplatesSort(templates)
    }
}
