/*
 * Rebuilds the stored reminder for one event. It first deletes the event's notification row. If
 * the calendar provider gives a next reminder time for the event itself, it schedules that
 * reminder and stores it. Otherwise, for an event with recurrence rules, it expands the instances
 * over a wide window and skips instances that exception rows have replaced. It then schedules and
 * stores the earliest future instance that has a reminder time. The delete runs first, so an old
 * row is cleared even when no new reminder is found.
 */
package com.veldevex.calendar.broadcasts

import android.content.Context
import android.provider.CalendarContract
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.data.database.EventNotificationDao
import com.veldevex.calendar.data.database.EventNotificationEntity
import app.calendar.support.EventNotifier
import java.util.ArrayList
import java.util.Calendar

class EventNotificationRescheduler(
    private val eventNotificationDao: EventNotificationDao,
    private val event: EventModel,
    private val receiver: NotificationReceiver,
    private val context: Context
) {
    /**
     * event.idEvent must be non-null, because the !! on the first call throws before anything is
     * deleted or scheduled.
     */
    fun reschedule() {
        // Delete the notification alert for the current event and insert a new alert for the nearest upcoming event
        eventNotificationDao.delete(event.idEvent!!)
        // if single event, insert a notification
        receiver.calendarProvider?.nextReminderTime(event)?.let {
            // The returned reminder value is both passed to the notifier and stored in the entity,
            // so the stored row matches what was scheduled.
            EventNotifier.scheduleNotification(context, it, event)
            val alertEntity = EventNotificationEntity(
                event.idEvent!!,
                event.name,
                it,
                event.endOrigin
            )
            eventNotificationDao.insert(alertEntity)
        } ?: run {
            // handle recurring event
            if (event.rRules.isNullOrEmpty()) {
                return@run
            }

            val calendar = Calendar.getInstance()
            // This is read before the calendar is changed, so it is the current time that
            // instances must start after.
            val nowMs = calendar.timeInMillis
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
            // This selects event rows whose original_id is this event. Each row's
            // originalInstanceTime marks an instance that was replaced, and is collected so that
            // instance is skipped. A null cursor leaves the list empty.
            context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI, arrayOf("originalInstanceTime"),
                "(${CalendarContract.Calendars.VISIBLE} = 1 AND ${CalendarContract.Calendars.DELETED} = 0) AND dtstart > $queryStartMs AND dtstart < $queryEndMs AND dtstart < $queryEndMs AND original_id == $eventId",
                null,
                "originalInstanceTime"
            )?.apply {
                // With zero rows, repeat(count) does nothing. Otherwise each row is read once
                // before the cursor moves on.
                moveToFirst()
                repeat(count) { _ ->
                    exceptionList.add(
                        this.getLong(
                            this.getColumnIndex("originalInstanceTime")
                        )
                    )
                    moveToNext()
                }
                // The cursor is closed inside apply, after every row has been read.
                close()
            }

            // Instances are sorted by startOrigin, so firstOrNull returns the earliest match. For
            // example, with starts at now minus 1h, now plus 1d (an exception) and now plus 2d
            // (which has a reminder), the now plus 2d instance is chosen.
            val nearestEvent = receiver.calendarProvider?.expandRecurrence(startMs, endMs, event.copy())
                ?.sortedBy { it.startOrigin }
                // search for nearest upcoming event
                ?.firstOrNull { element ->
                    return@firstOrNull  element.startOrigin > nowMs && !exceptionList.contains(element.startOrigin) &&
                            // try to create a notification for this event
                            receiver.calendarProvider?.nextReminderTime(element) != null
                }

            nearestEvent?.let {
                // nextReminderTime runs again for the chosen instance, and this id is the one stored
                // and scheduled.
                val notificationId =
                    receiver.calendarProvider?.nextReminderTime(it)
                // A null here stores and schedules nothing, so the event keeps no row.
                if (notificationId != null) {
                    val entity = EventNotificationEntity(
                        it.idEvent!!,
                        it.name,
                        notificationId,
                        it.endOrigin
                    )
                    // This branch stores the row before scheduling, which is the reverse of the
                    // single-event branch.
                    eventNotificationDao.insert(entity)
                    EventNotifier.scheduleNotification(
                        context,
                        notificationId,
                        it
                    )
                }
            }
        }
    }
}
