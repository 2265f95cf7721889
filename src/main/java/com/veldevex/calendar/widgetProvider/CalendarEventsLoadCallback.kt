package com.veldevex.calendar.widgetProvider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import calendar.util.CalendarUtils
import sorting.EventComparator
import app.calendar.util.CalendarUtils as LocaleUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.api.RestClient
import com.veldevex.calendar.common.formatTimestamp
import com.veldevex.calendar.common.isOlderThanTwoWeeks
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.FunctionObserver
import com.veldevex.calendar.ui.viewmodel.HolidayViewModel

/**
 * Handles the events loaded for the month widget.
 *
 * Clamps events starting before the grid to its first day, sorts them and
 * rebuilds eventsByWeek, then either:
 *   - waits for the Japan holidays through HolidayViewModel's LiveData when
 *     none are loaded yet and the Japan check passes, fetching them when the
 *     cached fetch date is missing or stale, or
 *   - redraws the widget and pushes it to the launcher right away.
 */
internal class CalendarEventsLoadCallback(
    private val provider: CalendarWidgetProvider,
    private val context: Context,
    private val calendarRemoteView: RemoteViews,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : (Any?) -> Unit {
    override fun invoke(rawList: Any?) {
        provider.weekRows = rawList as ArrayList<EventModel>
        val events = arrayListOf<EventModel>()
        provider.weekRows.forEach {
            // Clamping changes copy() results, not the loaded entries themselves.
            val copyVal = it.copy()
            // Example: an event starting three days before gridStartMillis gets gridStartMillis as
            // its start, and startDate is reformatted from it so both fields agree.
            if (copyVal.startOrigin < provider.gridStartMillis) {
                copyVal.startOrigin = provider.gridStartMillis
                copyVal.startDate = formatTimestamp(provider.gridStartMillis, copyVal.isAllDay, 0L, !copyVal.isOverDay())
            }
            events.add(copyVal)
        }
        provider.weekRows = events
        // Sorting comes after clamping because clamped starts can change the order, and the row
        // lists below are filled in this order.
        provider.weekRows = ArrayList(provider.weekRows.sortedWith(EventComparator(14)))
        // Rebuilt from scratch on each load so rows from an earlier load don't remain.
        provider.eventsByWeek = hashMapOf()
        // Events are split against the first week start only; with no week starts, nothing is
        // placed, and pieces with a negative startColumn are dropped.
        provider.weekRows.forEach { event ->
            provider.weekStartDates.firstOrNull()?.let { weekStartDate ->
                CalendarUtils.splitEventByDay(event, weekStartDate, isReParseIncludePreviousMonth = true)?.forEach { ep ->
                    if (ep.startColumn >= 0) {
                        val existingEvents = provider.eventsByWeek[ep.row]?.let { ArrayList(it) } ?: ArrayList()
                        existingEvents.add(ep)
                        provider.eventsByWeek[ep.row] = existingEvents
                    }
                }
            }
        }

        // Holidays are awaited only when none are loaded and the Japan check passes; otherwise the
        // widget redraws at once with what it has.
        if (provider.japanHolidays.isEmpty() && LocaleUtils.isJapanLocale(context)) {
            provider.settingsViewModel = HolidayViewModel(context)
            // The observer is attached before any fetch is started, so holidays saved later
            // through this view model can trigger the redraw.
            provider.settingsViewModel?.getHolidayLiveData()?.observeForever(
                FunctionObserver(5, CalendarWidgetRefreshCallback(provider, context, calendarRemoteView, appWidgetManager, appWidgetId))
            )

            // This key is shared with the two-week widget, so a fetch by either widget resets the
            // staleness check for both.
            val dataHolidayDateTime: String? = PrefsStore(context).getValue("KEY_GET_JAPAN_HOLIDAY_JSON_DATE", String::class.java, null)
            if (dataHolidayDateTime.isNullOrEmpty() || dataHolidayDateTime.isOlderThanTwoWeeks()) {
                RestClient.getJapanHolidayJson(context, CalendarHolidayRequestInit(provider, context))
            }
        } else {
            CalendarWidgetProvider.updateViews(provider, context, calendarRemoteView)
            appWidgetManager.updateAppWidget(appWidgetId, calendarRemoteView)
        }
    }
}
