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
 * Handles the events loaded for the two-week widget.
 *
 * Clamps events starting before the widget's first day to it, sorts them and
 * rebuilds weekEvents, then either:
 *   - waits for the Japan holidays through HolidayViewModel's LiveData when
 *     none are loaded yet and the Japan check passes, fetching them when the
 *     cached fetch date is missing or stale, or
 *   - redraws the widget and pushes it to the launcher right away.
 */
internal class TwoWeekEventsLoadCallback(
    private val provider: TwoWeekWidgetProvider,
    private val context: Context,
    private val calendarRemoteView: RemoteViews,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : (Any?) -> Unit {
    override fun invoke(rawList: Any?) {
        provider.items = rawList as ArrayList<EventModel>
        val events = arrayListOf<EventModel>()
        provider.items.forEach {
            // Clamping changes copy() results, not the loaded entries themselves.
            val copyVal = it.copy()
            // Example: an event starting three days before startTimeMillis gets startTimeMillis as
            // its start, and startDate is reformatted from it so both fields agree.
            if (copyVal.startOrigin < provider.startTimeMillis) {
                copyVal.startOrigin = provider.startTimeMillis
                copyVal.startDate = formatTimestamp(provider.startTimeMillis, copyVal.isAllDay, 0L, !copyVal.isOverDay())
            }
            events.add(copyVal)
        }
        provider.items = events
        // Sorting comes after clamping because clamped starts can change the order, and the row
        // lists below are filled in this order.
        provider.items = ArrayList(provider.items.sortedWith(EventComparator(14)))
        // Rebuilt from scratch on each load so rows from an earlier load don't remain.
        provider.weekEvents = hashMapOf()
        // Events are split against the first week label only; with no labels, nothing is placed,
        // and pieces with a negative startColumn are dropped.
        provider.items.forEach { event ->
            provider.weekLabels.firstOrNull()?.let { weekStartDate ->
                CalendarUtils.splitEventByDay(event, weekStartDate, isReParseIncludePreviousMonth = true)?.forEach { ep ->
                    if (ep.startColumn >= 0) {
                        val existingEvents = provider.weekEvents[ep.row]?.let { ArrayList(it) } ?: ArrayList()
                        existingEvents.add(ep)
                        provider.weekEvents[ep.row] = existingEvents
                    }
                }
            }
        }

        // Holidays are awaited only when none are loaded and the Japan check passes; otherwise the
        // widget redraws at once with what it has.
        if (provider.japanHolidays.isEmpty() && LocaleUtils.isJapanLocale(context)) {
            provider.widgetState = HolidayViewModel(context)
            // The observer is attached before any fetch is started, so holidays saved later
            // through this view model can trigger the redraw.
            provider.widgetState?.getHolidayLiveData()?.observeForever(
                FunctionObserver(6, TwoWeekWidgetRefreshCallback(provider, context, calendarRemoteView, appWidgetManager, appWidgetId))
            )

            // This key is shared with the month widget, so a fetch by either widget resets the
            // staleness check for both.
            val dataHolidayDateTime: String? = PrefsStore(context).getValue("KEY_GET_JAPAN_HOLIDAY_JSON_DATE", String::class.java, null)
            if (dataHolidayDateTime.isNullOrEmpty() || dataHolidayDateTime.isOlderThanTwoWeeks()) {
                RestClient.getJapanHolidayJson(context, TwoWeekHolidayRequestInit(provider, context))
            }
        } else {
            TwoWeekWidgetProvider.renderWidget(provider, context, calendarRemoteView)
            appWidgetManager.updateAppWidget(appWidgetId, calendarRemoteView)
        }
    }
}
