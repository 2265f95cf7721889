/*
 * Keeps event reminder alarms in step with the calendar's events. scheduleNotifications hands the
 * event list to RescheduleNotificationsCoroutine, which uses the three fields set up here: the
 * notification DAO, the alarm service and the reminder-time source. cancelAlarm undoes one
 * scheduled reminder, both the pending alarm and any notification already shown.
 */
package com.veldevex.calendar.ui.viewmodel

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.data.database.EventNotificationDao
import com.veldevex.calendar.broadcasts.NotificationReceiver
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel(context: Context) : ViewModel() {
    val eventDao: EventNotificationDao
    val alarmManager: AlarmManager
    val reminderSettings: CalendarProvider

    init {
        this.eventDao = TemplatesDatabase.getInstance(context).getTemplateItemDao()
        this.alarmManager = context.getSystemService("alarm") as AlarmManager
        this.reminderSettings = CalendarProvider(context)
    }

    fun scheduleNotifications(context: Context, listEvent: ArrayList<EventModel>) {
        // The IO dispatcher suits the reschedule's blocking DAO reads and writes, and the launch
        // is tied to the ViewModel, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            RescheduleNotificationsCoroutine(this@NotificationViewModel, context, listEvent)
        }
    }

    companion object {
        @JvmStatic
        fun cancelAlarm(notificationViewModel: NotificationViewModel, context: Context, j: Long) {
            val intent = Intent(context, NotificationReceiver::class.java)
            // The event id, narrowed to Int, is both the request code that picks out the broadcast
            // PendingIntent and the notification id cancelled below.
            val i = j.toInt()
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on API 23+, otherwise FLAG_UPDATE_CURRENT
            val flags = if (Build.VERSION.SDK_INT >= 23) 201326592 else 134217728
            val broadcast = PendingIntent.getBroadcast(context, i, intent, flags)
            notificationViewModel.alarmManager.cancel(broadcast)
            // Cancelling the PendingIntent itself, not only the alarm, stops any later send of it.
            broadcast.cancel()

            val systemService = context.getSystemService("notification")
            val notificationManager = if (systemService is NotificationManager) systemService else null
            notificationManager?.cancel(i)
        }
    }
}
