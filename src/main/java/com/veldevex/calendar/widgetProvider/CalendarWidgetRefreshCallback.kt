package com.veldevex.calendar.widgetProvider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.veldevex.calendar.data.database.JapanHolidayEntity

/**
 * Receives the Japan holiday list for the month widget, stores it on the
 * provider, redraws the widget views and pushes them to the launcher.
 */
internal class CalendarWidgetRefreshCallback(
    private val provider: CalendarWidgetProvider,
    private val context: Context,
    private val calendarRemoteView: RemoteViews,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : (Any?) -> Unit {
    /**
     * The list is stored before renderWidget-style redraw in updateViews so the holidays are
     * included, and updateAppWidget then pushes those redrawn views.
     */
    override fun invoke(rawList: Any?) {
        provider.japanHolidays = rawList as List<JapanHolidayEntity>
        CalendarWidgetProvider.updateViews(provider, context, calendarRemoteView)
        appWidgetManager.updateAppWidget(appWidgetId, calendarRemoteView)
    }
}
