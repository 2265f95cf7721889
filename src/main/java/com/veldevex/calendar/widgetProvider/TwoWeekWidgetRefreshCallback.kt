package com.veldevex.calendar.widgetProvider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.veldevex.calendar.data.database.JapanHolidayEntity

/** Receives the Japan holiday list for the two-week widget, stores it on the
 * provider, redraws the widget views and pushes them to the launcher. */
internal class TwoWeekWidgetRefreshCallback(
    private val provider: TwoWeekWidgetProvider,
    private val context: Context,
    private val calendarRemoteView: RemoteViews,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : (Any?) -> Unit {
    /**
     * The list is stored before renderWidget so the redraw includes the holidays, and
     * updateAppWidget then pushes those redrawn views.
     */
    override fun invoke(result: Any?) {
        provider.japanHolidays = result as List<JapanHolidayEntity>
        TwoWeekWidgetProvider.renderWidget(provider, context, calendarRemoteView)
        appWidgetManager.updateAppWidget(appWidgetId, calendarRemoteView)
    }
}
