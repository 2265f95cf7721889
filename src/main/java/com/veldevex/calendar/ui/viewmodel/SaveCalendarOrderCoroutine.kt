/*
 * Saves one calendar's colour row, then rebuilds the whole map from calendar id to order index out
 * of the stored rows and keeps it as JSON in preferences.
 */
package com.veldevex.calendar.ui.viewmodel

import app.prefs.PrefsStore
import com.veldevex.calendar.data.database.EventColorEntity

suspend fun SaveCalendarOrderCoroutine(viewModel: EventColorViewModel, eventColorEntity: EventColorEntity) {
    val repository = viewModel.repository
    val dao = repository.dao
    dao.insertEventColorToCalendar(eventColorEntity)

    // Store the order index of every calendar, keyed by calendar id
    val hashMap = HashMap<Long, Int>()
    for (entity in viewModel.repository.getAllColors()) {
        // Null ids map to 0 and null orders to -1, so rows (5, 2) and (null, null) give {5: 2, 0:
        // -1}.
        val calendarId = entity.calendarId ?: 0L
        val index = entity.orderIndex ?: -1
        hashMap[calendarId] = index
    }
    PrefsStore(viewModel.context).preferences.edit().putString("KEY_LIST_ORDER_CALENDAR", PrefsStore.gson.toJson(hashMap)).apply()
}
