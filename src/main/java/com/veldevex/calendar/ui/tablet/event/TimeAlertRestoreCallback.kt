package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle
import com.veldevex.calendar.data.model.TimeRepeat
import options.Function1IntToRepeatAll
import options.IntToRepeatAll

class TimeAlertRestoreCallback(private val fragment: CreateEventFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val listEventTimeForAlert = bundle.getParcelableArrayList<TimeRepeat>("LIST_TIME_ALERT_EXTRA")
        val isAllDay = fragment.isAllDayChecked()
        // Each entry's ordinal is matched against intValue of the all-day or timed table;
        // unmatched entries are dropped, and a missing list yields an empty list.
        fragment.showAlertSummary(listEventTimeForAlert?.mapNotNull { repeat ->
            if (isAllDay) {
                Function1IntToRepeatAll.values().find { it.intValue == repeat.ordinal }?.ordinal
            } else {
                IntToRepeatAll.values().find { it.intValue == repeat.ordinal }?.ordinal
            }
        }?.let { ArrayList(it) } ?: arrayListOf())
    }
}
