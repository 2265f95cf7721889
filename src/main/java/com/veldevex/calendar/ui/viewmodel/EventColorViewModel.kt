/*
 * Holds the calendar colour and order rows for the screens that show them; the live list comes
 * from EventColorLoader, which wraps a DAO from the shared templates database. Colour changes go
 * through UpdateCalendarOrderCoroutine, which also rewrites the stored order map. Deletions call
 * the DAO directly and then ask the given activity to reload its calendars.
 */
package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.eventcolor.EventColorLoader
import com.veldevex.calendar.data.database.EventColorEntity
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.ui.BaseActivity
import kotlinx.coroutines.launch

class EventColorViewModel(val context: Context) : ViewModel() {
    var liveData: LiveData<List<EventColorEntity>>
    val repository: EventColorLoader

    init {
        MutableLiveData<Any>()
        this.liveData = MutableLiveData()
        val templatesDatabase = TemplatesDatabase.getInstance(context)
        this.repository = EventColorLoader(templatesDatabase.getTemplateDao())
        // Observers get the loader's own LiveData object, so they see whatever that object posts.
        this.liveData = repository.colorsLiveData
    }

    fun updateEventColor(eventColorEntity: EventColorEntity) {
        viewModelScope.launch {
            UpdateCalendarOrderCoroutine(this@EventColorViewModel, eventColorEntity)
        }
    }

    /** Forgets a deleted calendar's colour and order, then reloads the given screen's calendar list. */
    fun deleteEventColorToCalendar(calendarId: Long?, activity: BaseActivity? = null) {
        viewModelScope.launch {
            repository.dao.deleteEventColorToCalendar(calendarId)
            // This runs only after the delete has returned, and a null activity skips the reload.
            activity?.getListCalendar()
        }
    }
}
