package com.veldevex.calendar.ui.fragments

import androidx.lifecycle.Observer
import com.veldevex.calendar.models.EventModel

class EventsObserver(private val fragment: MonthCalendarFragment) : Observer<List<EventModel>?> {
    override fun onChanged(t: List<EventModel>?) {
        // Null or empty lists are ignored, so the adapter keeps its previous events.
        if (!t.isNullOrEmpty()) {
            fragment.monthCalendarAdapter.setEventList(t)
        }
    }
}
