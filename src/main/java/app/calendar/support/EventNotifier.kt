/*
 * Handles event reminders in two steps. scheduleNotification arms an exact alarm whose
 * PendingIntent carries the whole EventModel, and postNotification later builds the visible
 * notification from such a model. Both steps derive the PendingIntent request code from the event
 * id converted to Int, and postNotification also uses that value as the notification id. As a
 * result, a second call for the same event replaces the earlier alarm or notification instead of
 * adding a new one.
 */
package app.calendar.support

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import androidx.annotation.RequiresApi
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat
import com.veldevex.calendar.R
import com.veldevex.calendar.broadcasts.NotificationReceiver
import com.veldevex.calendar.common.getFlagsNotification
import com.veldevex.calendar.models.EventModel

/**
 * Event reminders: the exact alarm of a reminder (its target is NotificationReceiver, the request
 * code is the event id), the notification posted when it fires, and the channel it is posted on.
 */
object EventNotifier {
    /**
     * The same id is used to create the channel and to address the notification builder. Changing
     * it in one place only would post notifications to a channel that does not exist.
     */
    const val CHANNEL_ID = "event_reminder"

    /** The reminders' channel under its localized name. */
    @JvmStatic
    @RequiresApi(26)
    fun channel(name: String?) = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)

    /**
     * Does nothing when idEvent is null. For example, id 42 gives request code 42, and toInt keeps
     * only the low 32 bits of larger ids.
     */
    @JvmStatic
    fun scheduleNotification(context: Context, alarmTriggerTime: Long, event: EventModel) {
        event.idEvent?.let {
            Intent(context, NotificationReceiver::class.java).apply {
                val b = Bundle()
                b.putSerializable("EXTRA_EVENT_ALERT", event)
                putExtras(b)
            }.also { intent ->
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        it.toInt(),
                        intent,
                        getFlagsNotification()
                    )
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Any exception from arming the alarm is printed and swallowed. The alarm is then
                // not set, and the caller is not told.
                try {
                    AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        alarmTriggerTime,
                        pendingIntent
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Posts the reminder of event with its title and time, under the event id; a tap opens
     * MainActivity with ACTION_CLICK_NOTIFICATION, the event id and its range.
     */
    @JvmStatic
    fun postNotification(context: Context, event: EventModel) {
        // Without an id there is no request code or notification id, so no notification is posted.
        val id = event.idEvent ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not make a duplicate.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(channel(context.getString(R.string.notification_channel_name)))
        }
        // The activity is addressed by its class name string, which a compiler does not check.
        val intent = Intent("ACTION_CLICK_NOTIFICATION")
            .setClassName(context, "com.veldevex.calendar.ui.MainActivity")
            .putExtra("EXTRA_ID_EVENT", id)
            .putExtra("EXTRA_START_ORIGIN_EVENT", event.startOrigin)
            .putExtra("EXTRA_END_ORIGIN_EVENT", event.endOrigin)
        // An all-day event shows only the date. A timed event also shows the time, for example the
        // date followed by 9:00 to 10:00.
        val time = DateUtils.formatDateRange(context, event.startOrigin, event.endOrigin,
            DateUtils.FORMAT_SHOW_DATE or if (event.isAllDay) 0 else DateUtils.FORMAT_SHOW_TIME)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_nav_today)
            .setContentTitle(event.name)
            .setContentText(time)
            .setContentIntent(PendingIntent.getActivity(context, id.toInt(), intent, getFlagsNotification()))
            .setAutoCancel(true)
            .build()
        // Posting again with the same id, such as id 42, replaces that event's earlier
        // notification.
        manager.notify(id.toInt(), notification)
    }
}
