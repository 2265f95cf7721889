/*
 * Refreshes every row of the month fragment's event list, whatever int value the caller passes.
 */
package com.veldevex.calendar.ui.fragments

class NotifyAdapterAction(private val fragment: MonthCalendarFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.mListEventAdapter.notifyDataSetChanged()
    }
}
