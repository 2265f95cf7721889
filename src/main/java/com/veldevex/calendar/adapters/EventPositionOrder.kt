package com.veldevex.calendar.adapters

import com.veldevex.calendar.models.EventPosition

// Orders event positions by start column, then by priority
object EventPositionOrder : Function2<EventPosition, EventPosition, Int> {
    override fun invoke(o1: EventPosition, o2: EventPosition): Int {
        if (o1.startColumn == o2.startColumn) {
            // Example: equal columns with priorities 1 and 3 give -2, so the first sorts earlier.
            return o1.priority - o2.priority
        }
        return o1.startColumn - o2.startColumn
    }
}
