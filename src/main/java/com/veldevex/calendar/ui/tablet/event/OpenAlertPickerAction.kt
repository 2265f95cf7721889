/*
 * Asks the host activity to check notification permission and passes it OpenAlertListAction. This
 * does nothing when the fragment has no activity or asBaseCalendarActivity returns null.
 */
package com.veldevex.calendar.ui.tablet.event

import app.calendar.util.CalendarUtils

class OpenAlertPickerAction(private val fragment: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.let { host ->
            CalendarUtils.asBaseCalendarActivity(host)?.checkNotificationPermission(
                OpenAlertListAction(fragment)
            )
        }
    }
}
