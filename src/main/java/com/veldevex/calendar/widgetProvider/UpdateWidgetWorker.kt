package com.veldevex.calendar.widgetProvider

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.veldevex.calendar.widgetProvider.upcommingevent.CalendarScheduleWidget

/**
 * Worker class that refreshes the widgets in the background.
 * This worker triggers refresh actions for different types of widgets (month widget, two-week widget, schedule widget).
 *
 * @param context The application context, used for interacting with Android components.
 * @param workerParams Parameters provided by WorkManager, including the data passed to the worker and execution details.
 */

class UpdateWidgetWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    /**
     * Refreshes all three widget kinds on every run, whichever triggered the work.
     */
    override fun doWork(): Result {
        CalendarWidgetProvider.refreshWidget(context, "REFRESH_WIDGET")

        TwoWeekWidgetProvider.refreshWidget(context, "REFRESH_WIDGET_TW")

        CalendarScheduleWidget.refreshWidget(context)

        // Always reports success, so WorkManager never retries this run.
        return Result.success()
    }
}
