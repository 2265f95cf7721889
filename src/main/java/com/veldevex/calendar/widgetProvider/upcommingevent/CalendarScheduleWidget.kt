/*
 * Drives a home-screen schedule widget in which one broadcast receiver both redraws every placed
 * instance and handles taps that come back from it. A redraw builds a RemoteViews for each widget
 * id. It binds the list to ScheduleWidgetService with that id, installs click PendingIntents aimed
 * back at this receiver, tints views from the saved theme and pushes the result. Taps return as
 * broadcasts whose action picks the branch: the add button opens the app with an add action, and a
 * list tap opens a date or an event. refreshWidget lets other code force a redraw.
 */
package com.veldevex.calendar.widgetProvider.upcommingevent

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.veldevex.calendar.R
import com.veldevex.calendar.common.buildThemePalette
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.utils.app.DeviceUtils
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.prefs.PrefsStore
import calendar.util.CalendarUtils
import app.calendar.util.CalendarUtils as RemoteViewsUtils

class CalendarScheduleWidget : AppWidgetProvider() {
    /**
     * Both fields are overwritten on each pass of the redraw loop and read within that pass, so
     * after a redraw they hold the last widget's values.
     */
    var themeConfig: ThemeColorModel? = null
    var remoteViews: RemoteViews? = null

    @Override
    override fun onReceive(context: Context?, intent: Intent?) {
        // The base call dispatches the standard widget actions to onUpdate, onDeleted and the like
        // before the custom actions below are checked.
        super.onReceive(context, intent)
        if (context == null) return
        if (intent?.action == "BUTTON_ADD_EVENT_CLICK_ACTION") {
            CalendarUtils.openSplashWithAction(
                0,
                context,
                "BUTTON_ADD_EVENT_CLICK_ACTION"
            )
        } else if (intent?.action == "ITEM_LIST_VIEW_CLICK_ACTION") {
            // -1 marks a missing time extra for both reads, and the checks below rely on that
            // value.
            val timeMonthMillis = intent.getLongExtra(
                "TIME_IN_MILLIS_MONTH_EXTRA",
                -1
            )
            val timeDateMillis = intent.getLongExtra(
                "TIME_IN_MILLIS_DATE_EXTRA",
                -1
            )
            val eventEntity = intent.getParcelableExtra<EventEntity?>(
                "KEY_EVENT_EXTRA"
            )
            // Precedence is month time, then date time, then event, so an intent carrying both
            // times opens the month time and ignores the rest.
            if (timeMonthMillis != -1L) {
                CalendarUtils.openSplashWithAction(
                    timeMonthMillis,
                    context,
                    "UPDATE_SELECTED_DATE_ITEM"
                )
            } else if (timeDateMillis != -1L) {
                CalendarUtils.openSplashWithAction(
                    timeDateMillis,
                    context,
                    "UPDATE_SELECTED_DATE_ITEM"
                )
            } else if (eventEntity?.model != null && !eventEntity.isSystemEvent && !eventEntity.isHoliday) {
                if (DeviceUtils.hasPermissions(
                        CalendarProvider.CALENDAR_PERMISSIONS,
                        context
                    )
                ) {
                    CalendarUtils.sendPendingIntent(
                        CalendarUtils.createItemClickIntent(
                            context,
                            eventEntity.model
                        )
                    )
                }
            }
        } else if (intent?.action != AppWidgetManager.ACTION_APPWIDGET_DELETED
            && intent?.action != AppWidgetManager.ACTION_APPWIDGET_DISABLED
        ) {
            // Any other action reaches this branch, including REFRESH_WIDGET from refreshWidget,
            // the standard update action and a null intent; only deletion and disabling skip the
            // redraw.
            val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, CalendarScheduleWidget::class.java))
            for (widgetId in ids) {
                // The preference is read again on every pass, and a missing value falls back to
                // DEFAULT_VALUE before the palette is built.
                val themeMode =
                    PrefsStore(context).getValue("KEY_THEME_COLOR", Int::class.java, null)
                themeConfig = buildThemePalette(themeMode ?: DEFAULT_VALUE, context)
                remoteViews = RemoteViews(context.packageName, R.layout.widget_schedule_layout)
                // The widget id travels to ScheduleWidgetService so onGetViewFactory can record
                // which widget is asking.
                val serviceIntent = Intent(context, ScheduleWidgetService::class.java)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                remoteViews?.setRemoteAdapter(R.id.widgetListViewEvent, serviceIntent)

                val clickIntent =
                    Intent(context, CalendarScheduleWidget::class.java).apply {
                        action =
                            "ITEM_LIST_VIEW_CLICK_ACTION"
                        putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            widgetId
                        )
                        // Unique data keeps each widget's template PendingIntent distinct
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }

                // FLAG_MUTABLE lets each list item merge its fill-in extras into this template,
                // and FLAG_UPDATE_CURRENT replaces the extras of a matching existing
                // PendingIntent.
                val clickPendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    clickIntent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )


                remoteViews?.setPendingIntentTemplate(
                    R.id.widgetListViewEvent,
                    clickPendingIntent
                )


                val buttonAddEvent = Intent(context, CalendarScheduleWidget::class.java).apply {
                    action =
                        "BUTTON_ADD_EVENT_CLICK_ACTION"
                }
                // This intent carries no widget id or data, so every widget shares one
                // PendingIntent, and its broadcast is handled by the first branch of onReceive.
                val addEventRemoteView = PendingIntent.getBroadcast(
                    context,
                    0,
                    buttonAddEvent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews?.setOnClickPendingIntent(R.id.widgetFabAddEvent, addEventRemoteView)
                // Asks this widget's list to reload its items through the service's factory.
                manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widgetListViewEvent)
                // Each tint falls back to colour 0 when the palette or the chosen colour is null.
                remoteViews?.let {
                    RemoteViewsUtils.setRemoteTintColor(
                        it,
                        R.id.widgetScheduleParent,
                        themeConfig?.commonCalendarColor?.background ?: 0
                    )
                    RemoteViewsUtils.setRemoteTintColor(
                        it,
                        R.id.widgetFabAddEvent,
                        themeConfig?.buttonColor?.background ?: 0
                    )
                    RemoteViewsUtils.setRemoteTintColor(
                        it,
                        R.id.widgetTitle,
                        themeConfig?.buttonColor?.text ?: 0
                    )
                }
                // The built views reach the widget host only through this call, one widget id at a
                // time.
                manager.updateAppWidget(widgetId, remoteViews)
            }
        }
    }

    companion object {
        /**
         * Theme key used when no theme preference has been stored.
         */
        const val DEFAULT_VALUE = 0

        /** Redraws every placed schedule widget and reloads its list. */
        fun refreshWidget(context: Context) =
            context.sendBroadcast(Intent(context, CalendarScheduleWidget::class.java).setAction("REFRESH_WIDGET"))
    }
}
