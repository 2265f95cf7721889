package com.veldevex.calendar.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.calendar.support.EventNotifier
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarProvider
import kotlin.concurrent.thread

/**
 * Target of the reminder alarms: posts the reminder of the event in EXTRA_EVENT_ALERT, then arms
 * the alarm of that event's next reminder (EventNotificationRescheduler) off the main thread.
 */
class NotificationReceiver : BroadcastReceiver() {
    var calendarProvider: CalendarProvider? = null

    override fun onReceive(context: Context, intent: Intent) {
        val event = intent.getSerializableExtra("EXTRA_EVENT_ALERT") as? EventModel ?: return
        EventNotifier.postNotification(context, event)
        calendarProvider = CalendarProvider(context)
        val result = goAsync()
        thread {
            try {
                EventNotificationRescheduler(TemplatesDatabase.getInstance(context).getEventNotificationDao(), event, this, context).reschedule()
            } finally {
                result.finish()
            }
        }
    }
}
