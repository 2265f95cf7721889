package sorting

import com.veldevex.calendar.models.EventModel

/**
 * Orders events for the month grid and its lists: earlier start first, then the longer event, then
 * the calendar's order. The sort type names the caller's list and does not change the order.
 */
class EventComparator(val sortType: Int) : Comparator<EventModel> {
    override fun compare(first: EventModel, second: EventModel): Int =
        compareValuesBy(first, second, { it.startOrigin }, { -(it.endOrigin - it.startOrigin) }, { it.indexOfCalendar })
}
