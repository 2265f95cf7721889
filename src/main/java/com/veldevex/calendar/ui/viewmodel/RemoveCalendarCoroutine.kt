package com.veldevex.calendar.ui.viewmodel

import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider

suspend fun RemoveCalendarCoroutine(viewModel: EventColorViewModel, calendarId: Long?, activity: BaseCalendarActivity?) {
    val repository = viewModel.repository
    val dao = repository.dao
    val result = dao.deleteEventColorToCalendar(calendarId)
    // Calendars are reloaded only when the delete returns 0 and an activity is given. A null
    // activity skips the reload.
    if (activity != null && result == 0) {
        activity.queryCalendars()
        CalendarProvider.refreshAllowed = true
        activity.loadCalendars()
    }
}
