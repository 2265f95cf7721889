package com.veldevex.calendar.ui.tablet.event

import actions.AlarmOffset
import actions.ReminderOffset
import android.os.Bundle
import com.veldevex.calendar.data.model.TimeRepeat

class TimeAlertRestoreCallback(private val fragment: CreateEventFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val listEventTimeForAlert = bundle.getParcelableArrayList<TimeRepeat>("LIST_TIME_ALERT_EXTRA")
        val isAllDay = fragment.isAllDayChecked()
        // Each entry's ordinal is matched against the code of the all-day or timed table;
        // unmatched entries are dropped, and a missing list yields an empty list.
        fragment.showAlertSummary(listEventTimeForAlert?.mapNotNull { repeat ->
            if (isAllDay) {
                ReminderOffset.values().find { it.getCode() == repeat.ordinalEnum }?.ordinal
            } else {
                AlarmOffset.values().find { it.getCode() == repeat.ordinalEnum }?.ordinal
            }
        }?.let { ArrayList(it) } ?: arrayListOf())
    }
}
