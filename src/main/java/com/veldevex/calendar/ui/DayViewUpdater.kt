/*
 * Fills orderEvents with a map from calendar id to display order. The order comes from the stored
 * event colors or, when there are none, from the device calendars. The map is saved as JSON in
 * preferences and then handed to callback. It is changed in place and not cleared first, so older
 * keys stay unless they are overwritten.
 */
package com.veldevex.calendar.ui

import android.provider.CalendarContract
import app.eventcolor.EventColorLoader
import kotlinx.coroutines.runBlocking
import app.prefs.PrefsStore
import java.util.HashMap

class DayViewUpdater(
    private val eventRepository: EventColorLoader,
    private val thisRun: CalendarProvider,
    private val orderEvents: HashMap<Long, Int>,
    private val callback: (HashMap<Long, Int>) -> Unit,
) {
    suspend operator fun invoke() = runBlocking {
        eventRepository.getAllColors().let { colors ->
            if (colors.isNotEmpty()) {
                for (item in colors) {
                    val calendarId = item.calendarId ?: 0L
                    val orderIndex = item.orderIndex?.toInt() ?: -1
                    orderEvents[calendarId] = orderIndex
                }
            } else {
                thisRun
                    .queryCalendars(CalendarContract.Calendars.CONTENT_URI, emptyList())
                    .forEach { item ->
                        val calendarId = item.id ?: 0L
                        // With no stored colors, each calendar's own id serves as its order, so
                        // calendar 7 maps to 7. A null id gives key 0 and order -1.
                        val orderIndex = item.id?.toInt() ?: -1
                        orderEvents[calendarId] = orderIndex
                    }
            }

            PrefsStore(thisRun.context).apply {
                preferences.edit()
                    .putString("KEY_LIST_ORDER_CALENDAR", PrefsStore.gson.toJson(orderEvents))
                    .apply()
            }
        }
        callback(orderEvents)
    }
}
