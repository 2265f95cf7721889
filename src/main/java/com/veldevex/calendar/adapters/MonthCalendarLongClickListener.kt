/*
 * A long press on a day cell reports onSelectionCancel with the cell's index and startDate, and
 * returns true so the press is consumed and no click follows.
 */
package com.veldevex.calendar.adapters

import android.view.View

class MonthCalendarLongClickListener(
    private val adapter: MonthCalendarAdapter,
    private val view: View,
    private val position: Int,
    private val index: Int,
    private val holder: DayViewHolder2,
    private val startDate: String
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.iDayItemOnClick.onSelectionCancel(index, startDate)
        return true
    }
}
