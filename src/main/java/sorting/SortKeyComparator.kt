package sorting

import com.veldevex.calendar.models.EventModel

/** Orders search results by start time: mode 9 earliest first, mode 10 latest first. */
class SortKeyComparator(val mode: Int) : Comparator<EventModel> {
    override fun compare(first: EventModel, second: EventModel): Int =
        if (mode == 10) second.startOrigin.compareTo(first.startOrigin) else first.startOrigin.compareTo(second.startOrigin)
}
