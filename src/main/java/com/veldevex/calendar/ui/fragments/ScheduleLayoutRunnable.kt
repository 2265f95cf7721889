/*
 * Works out the row height for the day schedule from the measured calendar height and passes it to
 * the fragment's layout update. It does nothing once the fragment has no context.
 */
package com.veldevex.calendar.ui.fragments

import com.veldevex.calendar.common.getBottomOffset
import com.veldevex.calendar.common.getTopOffset
import java.util.Calendar

class ScheduleLayoutRunnable(
    private val fragment: CalendarDayFragment,
    private val minutesToM: Int,
    private val dataSorted: Array<ArrayList<ScheduleSlot>>,
    private val startTime: Calendar,
    private val showAll: Boolean
) : Runnable {
    override fun run() {
        val safeContext = fragment.context ?: return
        val totalHeight = Math.max(fragment.binding.calendarBinding.height, minutesToM)
        val topOffset = getTopOffset(safeContext, fragment.weekDays)
        val bottomOffset = getBottomOffset(safeContext, fragment.weekDays)
        val heightContent = totalHeight - topOffset - bottomOffset
        // At most 12 rows share the height. For example, total 1000, offsets 40 and 60 and 24 week
        // days give 900 / 12 = 75, with integer division dropping any remainder.
        val hourCap = if (fragment.weekDays.size >= 12) 12 else fragment.weekDays.size
        fragment.rowHeight = heightContent / hourCap
        fragment.updateLayout(dataSorted, startTime, showAll, fragment.rowHeight)
    }
}
