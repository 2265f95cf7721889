/*
 * Hands the schedule widget's list a ScheduleWidgetFactory and records which widget asked.
 */
package com.veldevex.calendar.widgetProvider.upcommingevent

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViewsService
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.util.EventTimeFormatter
import app.util.ScheduleWidgetFactory
import java.util.Calendar

class ScheduleWidgetService : RemoteViewsService() {
    /**
     * Set from the widget-id extra on each onGetViewFactory call, and -1 when the intent or the
     * extra is missing.
     */
    var selectedWidgetId: Int = -1
    val calendarSettings = EventTimeFormatter()
    /**
     * Captured once when this service instance is created, not on each request.
     */
    var currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    var themeConfig: ThemeColorModel? = null
    var hasLoaded = false
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        selectedWidgetId =
            intent?.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                -1
            )
                ?: -1
        // The factory receives the service itself, so it can reach the public fields above.
        return ScheduleWidgetFactory(
            this@ScheduleWidgetService,
            applicationContext
        )
    }
}
