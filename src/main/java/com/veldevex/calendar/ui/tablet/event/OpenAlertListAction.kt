/*
 * Opens AlertSettingFragment as a child screen. Its arguments carry a result key prefixed by
 * goToScreen, a reminder type chosen from the all-day switch, and the fragment's current
 * alertOptions.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle
import com.veldevex.calendar.common.EventKind

class OpenAlertListAction(private val fragment: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        val b = Bundle()
        b.putString(
            "KEY_EXTRA_LISTEN_ALERT",
            "${fragment.goToScreen}KEY_EXTRA_LISTEN_ALERT"
        )
        // The all-day state decides which reminder kind's value goes into EXTRAS_REMINDER_TYPE.
        val eventType = if (fragment.isAllDayChecked()) {
            EventKind.AllDayEvent
        } else {
            EventKind.NormalEvent
        }
        b.putInt("EXTRAS_REMINDER_TYPE", eventType.value)
        b.putSerializable("LIST_TIME_ALERT_EXTRA", fragment.alertOptions)
        fragment.openChildScreen(AlertSettingFragment().apply {
            arguments = b
        })
    }
}
