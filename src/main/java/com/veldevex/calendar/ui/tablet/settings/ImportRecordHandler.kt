/*
 * Restores one backup record per call, recognizing reminders, calendars and events by a key in
 * their JSON and inserting each through the calendar provider. Old-to-new id maps on the fragment
 * relink events to their calendars and reminders to their events, so calendars must be imported
 * before events and events before reminders.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.google.gson.Gson
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.ReminderModel

class ImportRecordHandler(private val fragment: BackupRestoreFragment) : (String) -> Unit {
    override fun invoke(record: String) {
        try {
            if (record.contains("\"time\":")) {
                val rem = Gson().fromJson<ReminderModel>(record, (ReminderModel::class.java))
                // A reminder whose event was not imported earlier gets event id 0.
                rem.eventId  = fragment.eventIdMap[rem.eventId] ?: 0L
                fragment.calendarProvider().insertReminder(rem.time,rem.eventId)
            } else if (record.contains("\"colorDisplay\":")) {
                val cal = Gson().fromJson<CalendarModel>(record, (CalendarModel::class.java))
                val id = cal.id ?: 0L
                // Zeroed so the insert gets a fresh id; the old id is kept only as the map key.
                cal.id = 0L
                val newId = fragment.calendarProvider().insertCalendar(cal)
                fragment.calendarIdMap[id] = newId?.toLongOrNull() ?: 0L
            } else if (record.contains("\"startOrigin\":")) {
                val eve = Gson().fromJson<EventModel>(record, (EventModel::class.java))
                val id = eve.idEvent ?: 0L
                eve.idEvent = 0L
                eve.calendarID = fragment.calendarIdMap[eve.calendarID] ?: 0L
                val newId = fragment.calendarProvider().insertEvent(eve)
                fragment.eventIdMap[id] = newId?.toLongOrNull() ?: 0L
            } else {
                // Unmatched records, like any exception below, only mark the import as failed and
                // insert nothing.
                fragment.importFailed = true
            }

        } catch (exp: Exception) {
            fragment.importFailed = true
        }
    }
}
