/*
 * Builds PendingIntents that open MainActivity from the widget. One carries a Parcelable event
 * under an action the caller chooses, and the other carries a selected date under a fixed action.
 * Both launchers return silently unless the calendar permissions are granted. They then send the
 * intent at once, so a cancelled intent surfaces as PendingIntent.CanceledException.
 */
package com.veldevex.calendar.widgetProvider.upcommingevent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.utils.app.Commons

@Throws(PendingIntent.CanceledException::class)
fun Context.navigateToDetailEventActivity(eventModel: EventModel, action: String) {
    if (!Commons.isPermissionGranted(CalendarContentResolver.LIST_PERMISSION, this)) return
    val pendingIntent = this.getPendingIntentViewDetailEvent(eventModel, action)
    pendingIntent.send()
}

fun Context.getPendingIntentViewDetailEvent(
    eventModel: EventModel, actionIntent: String,
): PendingIntent {
    val intent = Intent(this, MainActivity::class.java).apply {
        action = actionIntent
        putExtra("OBJECT_EVENT", eventModel as Parcelable)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    return PendingIntent.getActivity(
        this,
        System.currentTimeMillis().toInt(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
    )
}

@Throws(PendingIntent.CanceledException::class)
fun Context.navigateToMainActivity(date: Long) {
    if (!Commons.isPermissionGranted(CalendarContentResolver.LIST_PERMISSION, this)) return
    val intent = Intent(this, MainActivity::class.java).apply {
        action = "UPDATE_SELECTED_DATE_ITEM"
        putExtra("TIME_TS_FROM_WIDGET", date)
        putExtra("SEND_BY_SCHEDULE_WIDGET_EXTRA", true)
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
    }

    // Request code 0 makes every call share one PendingIntent, and FLAG_UPDATE_CURRENT replaces
    // its extras with the latest date.
    val pending = PendingIntent.getActivity(
        this,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    pending.send()
}
