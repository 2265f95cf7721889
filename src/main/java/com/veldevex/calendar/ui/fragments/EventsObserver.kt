/*
 * Forwards each non-empty holiday list from LiveData to the month calendar adapter.
 */
package com.veldevex.calendar.ui.fragments

import androidx.lifecycle.Observer
import com.veldevex.calendar.data.database.JapanHolidayEntity

class EventsObserver(private val fragment: MonthCalendarFragment) : Observer<List<JapanHolidayEntity>> {
    override fun onChanged(t: List<JapanHolidayEntity>) {
        // An empty list is ignored, so the adapter keeps whatever list it showed before.
        if (!t.isNullOrEmpty()) {
            fragment.mMonthCalendarAdapter.setEventList(t)
        }
    }
}
