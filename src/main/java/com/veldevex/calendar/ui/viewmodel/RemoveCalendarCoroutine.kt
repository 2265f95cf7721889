package com.veldevex.calendar.ui.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import callables.EventColorQueryCallable
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider

suspend fun RemoveCalendarCoroutine(viewModel: EventColorViewModel, calendarId: Long?, activity: BaseCalendarActivity?) {
    val repository = viewModel.repository
    val dao = repository.dao
    // The callable must return a Number, or this cast throws.
    val result = (CoroutinesRoom.execute(dao.database as RoomDatabase, true, EventColorQueryCallable(4, dao, calendarId)) as Number).toInt()
    // Calendars are reloaded only when the callable returns 0 and an activity is given. A null
    // activity skips the reload.
    if (activity != null && result == 0) {
        activity.queryCalendars()
        CalendarProvider.refreshAllowed = true
        activity.loadCalendars()
    }
}
