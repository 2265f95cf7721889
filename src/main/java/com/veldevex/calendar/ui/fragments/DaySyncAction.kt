/*
 * Runs when holidays arrive for a week/day page. It stores the holidays on the fragment and pushes
 * the sorted and all-day event arrays into the page fragment at the given position.
 */
package com.veldevex.calendar.ui.fragments

import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.widgets.CalendarViewCustom
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DaySyncAction(
    private val fragment:WeekDayCalendarFragment,
    private val calendarView: CalendarViewCustom,
    private val dataSorted: Ref.ObjectRef<Array<ArrayList<EventModel>>>,
    private val dataAllDay: Ref.ObjectRef<Array<ArrayList<EventModel>>>,
    private val startTime: Calendar,
    private val position: Int
) : (List<Holiday>?) -> Unit {
    override fun invoke(list: List<Holiday>?) {
        // A null list throws here, before any page is touched.
        fragment.holidays = list!!
        // The refs are read now rather than at construction, so they pick up arrays assigned after
        // this action was created.
        val mDataSorted = dataSorted.element
        val mDataAllDay = dataAllDay.element
        val pagerAdapter = calendarView.weekDayPagerAdapter
        // A missing adapter or an out-of-range position skips the update, though the holidays are
        // still stored.
        if (pagerAdapter != null && position >= 0 && position < pagerAdapter.weekFragments.size) {
            val fragmentAt = pagerAdapter.weekFragments[position]
            if (fragmentAt != null) {
                fragmentAt.updateEvents(mDataSorted, mDataAllDay, fragment.holidays, startTime, false)
                // Scrolling is enabled only when the adapter was flagged loaded, and the flag is
                // then cleared, so only the first callback after a load turns it on.
                if (pagerAdapter.isLoaded) {
                    fragmentAt.canScroll = true
                }
                pagerAdapter.isLoaded = false
            }
        }
     }
}
