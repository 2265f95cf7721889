/*
 * Keeps the application's foreground flag in step with lifecycle start and stop events. On stop it
 * first refreshes both calendar widgets and then flips the flag.
 */
package com.veldevex.calendar.utils.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.veldevex.calendar.widgetProvider.CalendarWidgetProvider
import com.veldevex.calendar.widgetProvider.TwoWeekWidgetProvider

class AppLifecycleObserver(private val application: MyApplication) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        changeStateApp()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        CalendarWidgetProvider.updateCalendarWidget(application)
        TwoWeekWidgetProvider.updateCalendarWidget(application)
        changeStateApp()
    }

    private fun changeStateApp() {
        // Toggles the flag rather than assigning a fixed value. It stays correct only while start
        // and stop events alternate, beginning from the flag's background state.
        application.isAppOnForceGround = !application.isAppOnForceGround
    }
}
