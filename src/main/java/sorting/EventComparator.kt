package sorting

import com.veldevex.calendar.models.EventPosition
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.models.EventModel
import java.util.Calendar

/**
 * Orders events for the month and two-week grids, so that longer events take the upper label rows.
 * Mode 14 compares EventModels: by start day, then all-day and multi-day events, then longer ones,
 * then start time and calendar order. Other modes compare the EventPositions of one week row: by
 * start column, then longer spans, then calendar order.
 */
class EventComparator(private val mode: Int = 15) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int =
        if (mode == 14) byEvent.compare(o1 as EventModel, o2 as EventModel)
        else byPosition.compare(o1 as EventPosition, o2 as EventPosition)

    private companion object {
        val byEvent = compareBy<EventModel>(
            { Calendar.getInstance().apply { timeInMillis = it.startOrigin; CalendarUtils.clearTime(this) }.timeInMillis },
            { !(it.isAllDay || it.isOverDay()) }, { it.startOrigin - it.endOrigin }, { it.startOrigin }, { it.indexOfCalendar })
        val byPosition = compareBy<EventPosition>({ it.startColumn }, { it.startColumn - it.endColumn }, { it.orderCalendar })
    }
}
