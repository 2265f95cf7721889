/*
 * Replaces selectedDates with the long array from the result; a missing array leaves it empty. It
 * then refreshes the reminder summary.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle

class MultipleDayResultListener(private val owner: CreateEventFragment) :
    (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        owner.selectedDates.clear()
        bundle.getLongArray("KEY_EXTRA_RESULT_MULTIPLE_DAY")?.let { owner.selectedDates.addAll(it.toList()) }
        owner.refreshReminderSummary()
    }
}
