/*
 * A no-argument callback that, when run, hands its captured event list to the month fragment's
 * list-event adapter.
 */
package com.veldevex.calendar.ui.fragments

import com.veldevex.calendar.models.EventModel

class AddEventsAction(
    private val fragment: MonthCalendarFragment,
    private val listEvent: ArrayList<EventModel>
)  : () -> Unit {
    override fun invoke() {
        fragment.mListEventAdapter.updateEvents(listEvent)
    }
}
