package com.veldevex.calendar.ui

/** Settings were saved in the sheet: the main screen applies them again. */
class EventClickListener(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Shown calendars may have changed too, so the events are read again.
        CalendarProvider.needsReload = true
        activity.refreshTabState()
    }
}
