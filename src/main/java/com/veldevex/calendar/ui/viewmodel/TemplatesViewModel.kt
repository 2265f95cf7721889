package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import callables.EventColorQueryCallable
import com.veldevex.calendar.data.database.TemplatesDatabase
import okhttp3.internal.connection.TemplatesRepository

class TemplatesViewModel(context: Context) : ViewModel() {
    val repository: TemplatesRepository
    val templates: LiveData<*>

    init {
        val templatesDao = TemplatesDatabase.getInstance(context).getTemplateTagDao()

        val repository2 = TemplatesRepository()
        repository2.dao = templatesDao
        this.repository = repository2

        // The query has no bind arguments. Rows come back sorted by indexOrder, lowest first.
        val acquire = RoomSQLiteQuery.acquire("SELECT * FROM templates_tables  ORDER BY indexOrder ASC", 0)
        val invalidationTracker = (templatesDao.database as RoomDatabase).invalidationTracker

        val strArr = arrayOf("templates_tables")
        val callable = EventColorQueryCallable(7, templatesDao, acquire)

        // The query re-runs whenever templates_tables is invalidated, so writes from the template
        // coroutines show up here without a manual refresh.
        this.templates = invalidationTracker.createLiveData(strArr, callable)
    }
}
