/*
 * Holds two LiveData lists of calendar events, each filled by reading the calendar over a time
 * range the caller gives. The two loaders differ only in which LiveData receives the result.
 */
package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarContentResolver
import kotlinx.coroutines.launch

class EventWidgetViewModel : ViewModel() {
    var listEventCalendar = MutableLiveData<ArrayList<EventModel>>()
    var listEventTwoWeek = MutableLiveData<ArrayList<EventModel>>()

    /**
     * postValue publishes the list when the coroutine finishes, so a later call can overwrite an
     * earlier result.
     */
    fun getEventCalendar(context: Context, startTime: Long, endTime: Long) = viewModelScope.launch {
        val ls = CalendarContentResolver(context).readCalendarEvent(startTime, endTime, false)
        listEventCalendar.postValue(ls)
    }

    fun getEventTwoWeek(context: Context, startTime: Long, endTime: Long) = viewModelScope.launch {
        val ls = CalendarContentResolver(context).readCalendarEvent(startTime, endTime, false)
        listEventTwoWeek.postValue(ls)
    }
}
