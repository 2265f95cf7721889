package com.veldevex.calendar.ui.viewmodel

import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider

suspend fun RemoveCalendarCoroutine(viewModel: EventColorViewModel, calendarId: Long?, activity: BaseCalendarActivity?) {
    val repository = viewModel.repository
    val dao = repository.dao
    dao.deleteEventColorToCalendar(calendarId)
    // The calendar lists are reloaded whatever the row count (a calendar without stored colour
    // deletes none); a null activity skips the reload.
    if (activity != null) {
        activity.queryCalendars()
        CalendarProvider.refreshAllowed = true
        activity.loadCalendars()
    }
}
