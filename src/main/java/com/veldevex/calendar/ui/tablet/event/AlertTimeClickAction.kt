/*
 * Opens the alert-time picker from the create-event screen. It packs three things into a bundle: a
 * listener key, a reminder type chosen by the all-day state, and the current alert options. It
 * then hides the keyboard if the fragment has a view and navigates to the alert fragment with that
 * bundle.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle
import com.veldevex.calendar.common.ReminderType
import java.io.Serializable
import app.calendar.util.CalendarUtils
import navigation.FragmentNavigator

internal class AlertTimeClickAction(
    private val fragment: CreateEventFragment,
) : () -> Unit {
    override fun invoke() {
        Bundle().apply {
            // The key is prefixed with goToScreen, so each originating screen gets its own
            // listener key.
            putString("KEY_EXTRA_LISTEN_ALERT", "${fragment.goToScreen}KEY_EXTRA_LISTEN_ALERT")
            putInt(
                "EXTRAS_REMINDER_TYPE",
                (if (fragment.isAllDayChecked()) ReminderType.AllDayEvent else ReminderType.NormalEvent).value,
            )
            // The cast throws ClassCastException if alertOptions is not Serializable.
            putSerializable("LIST_TIME_ALERT_EXTRA", fragment.alertOptions as Serializable)
        }.let { bundle ->
            fragment.view?.let { CalendarUtils.hideKeyboard(it) }
            FragmentNavigator.navigateTo(fragment, AlertFragment.getInstance(bundle))
        }
    }
}
