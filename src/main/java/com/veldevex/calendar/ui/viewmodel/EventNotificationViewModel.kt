/*
 * Keeps scheduled event reminders in step with a list of events. A table of
 * EventNotificationEntity rows records what was last scheduled, and checkAndRePushNotification
 * compares each upcoming event against those rows. New or changed events are scheduled through
 * EventNotifier and saved, unchanged ones are left alone, and rows left unmatched are treated as
 * outdated. removeFromAlarmManager undoes a reminder by id.
 */
package com.veldevex.calendar.ui.viewmodel

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.calendar.support.EventNotifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.broadcasts.NotificationReceiver
import com.veldevex.calendar.common.getFlagsNotification
import com.veldevex.calendar.data.database.EventNotificationEntity
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.utils.app.canScheduleExactAlarms
import com.veldevex.calendar.utils.app.clearTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

class EventNotificationViewModel(context: Context) : ViewModel() {
    private val eventNotificationDao =
        TemplatesDatabase.getDatabase(context).eventNotificationDao
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val calendarContentResolver = CalendarContentResolver(context)

    fun checkAndRePushNotification(context: Context, listEvent: List<EventModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs off the main thread after a fixed 2000 ms pause, and the caller gets no signal
            // when the work ends.
            delay(2000)
            // This is a working copy of the stored rows. Each row that matches an event is removed
            // from it, so anything left after the loop is stale.
            val listEntityStored: MutableList<EventNotificationEntity> = mutableListOf()
            val getListAll = eventNotificationDao.getAll()
            listEntityStored.addAll(getListAll)

            // Without exact-alarm permission the loop is skipped, so every stored reminder is
            // cancelled and deleted below.
            if (context.canScheduleExactAlarms()) {
                val listIdAdded = arrayListOf<Long>()
                val cal = Calendar.getInstance()
                // The cutoff is midnight today, so an event whose start was yesterday is dropped
                // and its stored row gets cleaned up.
                cal.clearTime()
                val currentStartTime = cal.timeInMillis
                val listFiltered = listEvent.filter {
                    (it.startOrigin) >= currentStartTime
                }
                for (event in listFiltered) {
                    val realTriggerTimeLong =
                        calendarContentResolver.getTriggerAlarmNearestTime(event)
                    val idEvent = event.idEvent
                    if (idEvent != null && !listIdAdded.contains(idEvent) && realTriggerTimeLong != null) {
                        // Only recurring events record their id here, so only the first recurring
                        // entry with a given id is handled.
                        if (!event.rRules.isNullOrEmpty()) {
                            listIdAdded.add(idEvent)
                        }
                        val entityNotify =
                            listEntityStored.firstOrNull { it.idEvent == idEvent }
                        val eventNotificationEntity = EventNotificationEntity(
                            idEvent = idEvent,
                            titleEvent = event.name,
                            startTime = realTriggerTimeLong,
                            endTime = event.endOrigin
                        )
                        if (entityNotify == null) {
                            EventNotifier.scheduleNotification(context, realTriggerTimeLong, event)
                            eventNotificationDao.insert(eventNotificationEntity)
                        } else {
                            // check if not updated , will skip this
                            if (entityNotify.startTime == realTriggerTimeLong
                                && entityNotify.titleEvent == event.name
                                && entityNotify.endTime == event.endOrigin
                            ) {
                                listEntityStored.remove(entityNotify)
                                continue
                            } else {
                                listEntityStored.remove(entityNotify)
                                // The old alarm is cancelled by id before the new trigger time is
                                // scheduled and its row saved.
                                removeFromAlarmManager(context, entityNotify.idEvent)
                                EventNotifier.scheduleNotification(context, realTriggerTimeLong, event)
                                eventNotificationDao.insert(eventNotificationEntity)
                            }
                        }
                    }
                }
            }
            // but in db still have outdated event , need remove
            for (entityOutdated in listEntityStored) {
                removeFromAlarmManager(context, entityOutdated.idEvent)
            }
            eventNotificationDao.delete(*listEntityStored.toTypedArray())
        }

    }

    private fun removeFromAlarmManager(context: Context, id: Long) {
        // Cancelling works by rebuilding a matching PendingIntent from the same receiver class and
        // request code. The Long id is narrowed with toInt() for both the request code and the
        // notification id.
        Intent(context, NotificationReceiver::class.java).also { intent ->
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    id.toInt(),
                    intent,
                    getFlagsNotification()
                )
            alarmManager.cancel(pendingIntent)
            pendingIntent.cancel()

            // remove id notify
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // Dismisses the notification for this id if it is showing. The as? cast turns this
            // into a no-op when no NotificationManager is returned.
            notificationManager?.cancel(id.toInt())
        }
    }
}
