package com.veldevex.calendar.widgetProvider

import android.app.job.JobParameters
import android.app.job.JobService

/** Job scheduled when the app leaves the foreground: redraws every home-screen widget. */
class JobScheduleWidget : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        refreshWidgets()
        return false
    }

    override fun onStopJob(params: JobParameters?) = false
}
