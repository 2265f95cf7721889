/*
 * Routes a click on a calendar row to the CalendarListFragment behind the adapter: methodId 0
 * passes the adapter's current mode, and any other value asks for the AddEditCalendar screen.
 */
package com.veldevex.calendar.adapters

import android.view.View
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.utils.app.ScreenName

class CalendarItemClickListener(private val adapter : CalendarAdapter, private val itemData : CalendarModel, private val methodId: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        when(methodId){
            0 -> (adapter.listener as CalendarListFragment).onCalendarAction(itemData, adapter.mode)

            else -> (adapter.listener as CalendarListFragment).onCalendarAction(itemData, ScreenName.AddEditCalendar)
        }
    }
}
