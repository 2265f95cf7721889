/*
 * Keeps the calendar events read through CalendarContentResolver and searches them as the user
 * types. Both init and reloadData clear the resolver's shared cache before reading, so listData is
 * replaced by a fresh read. searchEvent filters listData case-insensitively and groups the matches
 * by formatted start date. It then emits the query with the flattened list on resultSearch, where
 * each group is led by a header copy. The nested factory builds instances from the Application.
 */
package com.veldevex.calendar.ui.tablet.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.convertFormat
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.utils.app.ListItemType as ItemTypeSearch
import com.veldevex.calendar.utils.app.checkLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SearchViewModel(private val application: Application) : AndroidViewModel(application) {
    private var searchJob: Job? = null
    private val calendarContentResolver = CalendarContentResolver(application)
    /**
     * Has no replay, so a result emitted while nothing collects is lost. The query is paired with
     * its results so collectors can tell which input they match.
     */
    val resultSearch = MutableSharedFlow<Pair<String, List<EventModel>>>()
    var listData: List<EventModel> = listOf()

    init {
        application.checkLanguage()
        CalendarContentResolver.clearEventDataCached()
        // This first read runs on the thread that creates the view model, unlike reloadData.
        listData = calendarContentResolver.readCalendarEvent()
    }

    fun reloadData(reloadDone: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            CalendarContentResolver.clearEventDataCached()
            listData = calendarContentResolver.readCalendarEvent()
            // The callback runs on the IO dispatcher, so callers that touch views must switch
            // threads.
            reloadDone?.invoke()
        }
    }

    fun searchEvent(s: String) {
        // The cancelled job is normally still inside its delay, so it never emits. Only the last
        // query typed within 200 ms is searched.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // Debounce input so only the latest query is searched
            delay(200L)
            // An empty query emits an empty list, not all events.
            val dataFiltered = if (s.isEmpty())
                emptyList()
            else
                listData
                    .filter {
                        // A null note is compared through == true, so it counts as no match.
                        it.name.contains(s, true)
                                || it.note?.contains(s, true) == true
                                || it.place.contains(s, true)
                    }
                    .sortedByDescending { it.startOrigin }
            val dataShow = arrayListOf<EventModel>()
            dataFiltered
                .groupBy { convertToDateEvent(it) }
                .forEach { key ->
                    key.value.firstOrNull()?.let {
                        // The header is a copy of the group's first event, with startDate set to
                        // the date label and itemType set to DateItemType. For example, two events
                        // on one day give three entries: the header, then both events.
                        val copy = it.copy()
                        copy.startDate = key.key
                        copy.itemType = ItemTypeSearch.DateItemType.value
                        dataShow.add(copy)
                    }
                    dataShow.addAll(key.value)
                }
            resultSearch.emit(Pair(s, dataShow))
        }
    }

    private fun convertToDateEvent(data: EventModel): String {
        // Reformats startDate from the event's own dateFormat to the getFormatDMYS pattern. Events
        // with equal strings fall into one group.
        return data.startDate.convertFormat(data.dateFormat, TimeUtils.getFormatDMYS(application), application)
    }

    class SearchViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts SearchViewModel or any of its supertypes. Every other class throws.
            if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SearchViewModel(application) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    companion object {
        fun getFactory(application: Application): SearchViewModelFactory {
            return SearchViewModelFactory(application)
        }
    }
}
