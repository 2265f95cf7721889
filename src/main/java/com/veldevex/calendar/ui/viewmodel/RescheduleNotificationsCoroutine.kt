/*
 * Reconciles stored event notifications with the current event list. Every stored row starts out
 * as a leftover. Upcoming events with no stored row get a reminder scheduled and recorded. Those
 * whose time, title or end changed are rescheduled, and unchanged ones only come off the leftover
 * list. Whatever is still a leftover at the end has its alarm cancelled and its row deleted.
 */
package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import app.calendar.support.EventNotifier
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.data.database.EventNotificationEntity
import com.veldevex.calendar.models.EventModel
import kotlinx.coroutines.delay
import java.util.Calendar

suspend fun RescheduleNotificationsCoroutine(viewModel: NotificationViewModel, context: Context, listEvent: List<EventModel>) {
    delay(2000L)
    val dao = viewModel.eventDao
    // A blocking read, so this runs on the IO dispatcher.
    val list = dao.getAll()

    // Stored notifications that are not matched by an upcoming event are cancelled at the end
    val arrayList2 = arrayListOf(*list.toTypedArray())
    // Without exact-alarm permission nothing is scheduled and every stored row stays a leftover,
    // so all of them are cancelled and deleted below.
    if (CalendarUtils.canScheduleExactAlarms(context)) {
        val arrayList3 = ArrayList<Long>()
        val instance = Calendar.getInstance()
        CalendarUtils.clearTime(instance)
        // This is midnight at the start of today: at 15:30 the cutoff is 00:00, so an event that
        // started at 09:00 today is still kept.
        val timeInMillis = instance.timeInMillis
        val arrayList4 = ArrayList<EventModel>()
        for (next in listEvent) {
            if (next.startOrigin >= timeInMillis) {
                arrayList4.add(next)
            }
        }
        for (next2 in arrayList4) {
            val nextReminderTime = viewModel.reminderSettings.nextReminderTime(next2)
            // Events with no id or no next reminder are skipped, so any row stored for them stays
            // a leftover and is removed.
            if (next2.idEvent != null && !arrayList3.contains(next2.idEvent) && nextReminderTime != null) {
                // Recurring events are scheduled only once
                val rRules = next2.rRules
                if (rRules != null && rRules.length != 0) {
                    val idEvent2 = next2.idEvent!!
                    // Later instances with the same recurring id then fail the contains check
                    // above.
                    arrayList3.add(idEvent2)
                }
                var existingNotification: EventNotificationEntity? = null
                for (next3 in arrayList2) {
                    val idEvent3 = next2.idEvent
                    if (idEvent3 != null && next3.idEvent == idEvent3) {
                        existingNotification = next3
                        break
                    }
                }
                val idEvent4 = next2.idEvent!!
                val namePackage = next2.name

                val entity = EventNotificationEntity(idEvent4, namePackage, nextReminderTime, next2.endOrigin)

                if (existingNotification == null) {
                    EventNotifier.scheduleNotification(context, nextReminderTime, next2)
                    dao.insert(entity)
                } else if (existingNotification.startTime != nextReminderTime || existingNotification.titleEvent != next2.name || existingNotification.endTime != next2.endOrigin) {
                    arrayList2.remove(existingNotification)
                    // The old alarm, looked up by the stored id, is cancelled before the new
                    // reminder is scheduled.
                    NotificationViewModel.cancelAlarm(viewModel, context, existingNotification.idEvent)
                    EventNotifier.scheduleNotification(context, nextReminderTime, next2)
                    dao.insert(entity)
                } else {
                    arrayList2.remove(existingNotification)
                }
            }
        }
    }
    for (remaining in arrayList2) {
        NotificationViewModel.cancelAlarm(viewModel, context, remaining.idEvent)
    }
    // Only the leftovers whose alarms were just cancelled, deleted in one transaction.
    dao.delete(*arrayList2.toTypedArray())
}
