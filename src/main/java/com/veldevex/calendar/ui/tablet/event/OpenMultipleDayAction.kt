/*
 * Opens MultipleDayFragment as a child screen. Its arguments carry a result key prefixed by
 * goToScreen, an event model built from the form, and the already selected dates as a long array.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle

class OpenMultipleDayAction(private val fragment: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        val model = fragment.buildEventModel(null, true).apply {
            // The model's color is replaced with the color dot card's current background, so the
            // child screen sees the color picked on the form.
            color = fragment.binding.cvColorDots.cardBackgroundColor.defaultColor
        }
        val b = Bundle()
        b.putString(
            "KEY_EXTRA_LISTEN_MULTIPLE_DAY",
            "${fragment.goToScreen}KEY_LISTEN_RESULT_MULTIPLE_DAY"
        )
        b.putSerializable("KEY_EXTRA_EVENT_MODEL", model)
        b.putLongArray(
            "KEY_EXTRA_LIST_DATE_ADDED",
            fragment.selectedDates.toLongArray()
        )
        fragment.openChildScreen(MultipleDayFragment().apply {
            arguments = b
        })
    }
}
