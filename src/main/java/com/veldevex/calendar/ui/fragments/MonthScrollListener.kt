package com.veldevex.calendar.ui.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.models.DayPosition
import com.veldevex.calendar.R
import com.veldevex.calendar.common.parseDateString
import com.veldevex.calendar.common.reformatDate
import java.util.Calendar

/**
 * The month list's scroll listener. The week two rows above the last visible one (today, on
 * today's row) becomes selectedDay, which the title shows and its month picker opens on. A scroll
 * that the user makes, not one started by a tap, closes the event panel.
 */
class MonthScrollListener(private val fragment: MonthCalendarFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val row = (last - 2).coerceIn(0, fragment.weekStartDates.lastIndex.coerceAtLeast(0))
        val start = fragment.weekStartDates.getOrNull(row) ?: return
        val calendar = Calendar.getInstance().apply { time = start.parseDateString() }
        val today = fragment.mMonthCalendarAdapter.todayInfo
        val day = if (today?.row == row) today
        else DayPosition(start, calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.MONTH] + 1, calendar[Calendar.YEAR], row, 0)
        fragment.selectedDay = day
        fragment.binding.topLayout.tvCurrentMonth.text =
            day.dateTime.reformatDate(recyclerView.context, "dd MM yyyy", fragment.getString(R.string.date_title))
        if (fragment.isEventPanelShown && dy != 0 && fragment.autoScroll) fragment.hideEventPanel()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) fragment.autoScroll = true
    }
}
