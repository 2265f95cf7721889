package info

import com.veldevex.calendar.models.EventPosition

/** What a day cell found for its date: the holiday label to draw (first) and whether the day is a holiday (second). */
typealias CalendarDateInfo = Pair<EventPosition?, Boolean>
