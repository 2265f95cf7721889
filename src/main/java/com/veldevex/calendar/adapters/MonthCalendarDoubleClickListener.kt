/*
 * Routes taps on a month-calendar day cell. Both a single and a double tap first select the day
 * through the adapter on the UI thread, using the stored view rather than the tapped one. A single
 * tap then reports onSelectionEnd with position, index and startDate, and a double tap reports
 * onSelectionStart with index and startDate.
 */
package com.veldevex.calendar.adapters

import android.view.View

import com.veldevex.calendar.listener.DoubleClickListener

class MonthCalendarDoubleClickListener(
    private val holder: DayViewHolder2,
    private val adapter: MonthCalendarAdapter,
    private val view: View,
    private val position: Int,
    private val index: Int,
    private val startDate: String
) :
    DoubleClickListener() {
    override fun onSingleClick(v: View) {
        holder.context.runOnUiThread {
            adapter.selectDay(view, position, index)

            holder.iDayItemOnClick.onSelectionEnd(position, index, startDate)
        }
    }

    override fun onDoubleClick(v: View) {
        holder.context.runOnUiThread {
            adapter.selectDay(view, position, index)
            holder.iDayItemOnClick.onSelectionStart(index, startDate)
        }
    }
}
