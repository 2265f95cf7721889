/*
 * Loads the events once at construction, then searches that list in memory on the IO dispatcher
 * and publishes each result with its query through searchResults; a new search cancels the running
 * one, and the sort direction is reread on every search.
 */
package com.veldevex.calendar.ui.tablet.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class EventSearchViewModel(internal val application: Application):
    AndroidViewModel(application) {
    internal var events: List<EventModel> = emptyList()
    internal val repository = CalendarProvider(application)
    internal val searchResults = MutableSharedFlow<Pair<String, List<EventModel>>>()
    private var searchJob: Job? = null
    val preferences = PrefsStore(application)
    init {
        CalendarUtils.applyLanguageSetting(application)
        CalendarProvider.needsReload = true
        events = repository.getEventsInRange()
    }
    fun isAscending() = preferences.getValue(
        "KEY_IS_ASCENDING",Boolean::class.java,false)?:false

    fun search(str: String) {
        searchJob?.cancel()
        // Cancelling the previous job while it waits out the 200 ms delay in searchEvents drops it
        // before it filters, so only the last of quickly typed queries emits.
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            searchEvents(str)
        }
    }
}
