/*
 * Sends one explicit broadcast to each of three widget provider classes, each intent carrying a
 * refresh action string.
 */
package com.veldevex.calendar.widgetProvider

import android.content.Context
import android.content.Intent
import com.veldevex.calendar.widgetProvider.upcommingevent.CalendarScheduleWidget

/** Asks each calendar widget to redraw itself. */
fun Context.refreshWidgets() {
    listOf(
        Intent(this, CalendarWidgetProvider::class.java).apply {
            action = "REFRESH_WIDGET"
        },
        Intent(this, TwoWeekWidgetProvider::class.java).apply {
            // The two-week provider gets its own action string, while the other two providers
            // share one.
            action = "REFRESH_WIDGET_TW"
        },
        Intent(this, CalendarScheduleWidget::class.java).apply {
            action = "REFRESH_WIDGET"
        }
    ).forEach { sendBroadcast(it) }
}
