package com.veldevex.calendar.broadcasts

import ads.AdError2
import android.content.Context
import android.provider.CalendarContract
import androidx.room.q_2
import com.veldevex.calendar.models.EventModel
import comparators.SortKeyComparator
import com.veldevex.calendar.data.database.EventNotificationDao
import com.veldevex.calendar.data.database.EventNotificationEntity
import app.calendar.support.EventNotifier
import java.util.ArrayList
import java.util.Calendar

/**
 * Keeps one stored alert per event: rows for event.idEvent are removed first, then a new alert is
 * stored either for the event itself or for its nearest upcoming instance.
 */
class EventNotificationRescheduler(
    private val eventNotificationDao: EventNotificationDao,
    private val event: EventModel,
    private val receiver: NotificationReceiver,
    private val context: Context
) {
    fun reschedule() {
        // Delete the notification alert for the current event and insert a new alert for the nearest upcoming event
        val eventIds = longArrayOf(event.idEvent!!)
        val database = (eventNotificationDao as AdError2).database as q_2
        database.b()
        val builder = StringBuilder()
        builder.append("DELETE FROM event_notification_entity where idEvent in (")
        // The count 1 here and the single binding at index 1 below both rely on eventIds holding
        // exactly one id.
        a.b_2.L(1, builder)
        val statement = database.d(builder.append(")").toString())
        statement.j(1, eventIds[0])
        database.c()
        // The finally step runs even when the statement throws.
        try {
            statement.b()
            database.n()
        } finally {
            database.k()
        }
        // if single event, insert a notification
        receiver.calendarProvider?.insertReminder(event)?.let {
            EventNotifier.scheduleNotification(context, it, event)
            val alertEntity = EventNotificationEntity(
                event.idEvent!!,
                it,
                event.endOrigin,
                event.name
            )
            (eventNotificationDao as AdError2).insert(alertEntity)
        } ?: run {
            // handle recurring event
            if (event.rRules.isNullOrEmpty()) {
                return@run
            }

            val calendar = Calendar.getInstance()
            val nowMs = calendar.timeInMillis
            // Calendar months are zero-based and lenient, so month 12 rolls into January of the
            // next year. The time of day is kept from now.
            calendar.set(1999, 12, 1)
            val startMs = calendar.timeInMillis
            calendar.set(2079, 12, 31)
            val endMs = calendar.timeInMillis

            val eventId = event.idEvent!!
            // get exception instance
            val queryCalendar = Calendar.getInstance()
            queryCalendar.set(1999, 12, 1)
            val queryStartMs = queryCalendar.timeInMillis
            queryCalendar.set(2079, 12, 31)
            val queryEndMs = queryCalendar.timeInMillis
            val exceptionList = ArrayList<Long>()
            // Rows whose original_id is this event are its changed or cancelled instances. Their
            // originalInstanceTime values are collected so those starts are skipped below.
            context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI, arrayOf("originalInstanceTime"),
                "(${CalendarContract.Calendars.VISIBLE} = 1 AND ${CalendarContract.Calendars.DELETED} = 0) AND dtstart > $queryStartMs AND dtstart < $queryEndMs AND dtstart < $queryEndMs AND original_id == $eventId",
                null,
                "originalInstanceTime"
            )?.apply {
                // repeat(count) reads each row once; an empty cursor gives count 0 and no reads.
                moveToFirst()
                repeat(count) { _ ->
                    exceptionList.add(
                        this.getLong(
                            this.getColumnIndex("originalInstanceTime")
                        )
                    )
                    moveToNext()
                }
                close()
            }

            val nearestEvent = receiver.calendarProvider?.getEventsInRange(startMs, endMs, event)
                ?.sortedWith(SortKeyComparator(4))
                // search for nearest upcoming event
                ?.firstOrNull { element ->
                    return@firstOrNull  element.startOrigin > nowMs && !exceptionList.contains(element.startOrigin) &&
                            // try to create a notification for this event
                            receiver.calendarProvider?.insertReminder(element) != null
                }

            nearestEvent?.let {
                // insertReminder runs again for the chosen instance, and this id is the one stored
                // and scheduled.
                val notificationId =
                    receiver.calendarProvider?.insertReminder(it)
                if (notificationId != null) {
                    // The entity takes the chosen instance's id, end and name, not those of the
                    // outer event.
                    val entity = EventNotificationEntity(
                        it.idEvent!!,
                        notificationId,
                        it.endOrigin,
                        it.name
                    )
                    (eventNotificationDao as AdError2).insert(entity)
                    EventNotifier.scheduleNotification(
                        context,
                        notificationId,
                        event
                    )
                }
            }
        }
    }
}
