/*
 * Turns an event's MM/DD/YYYY start and end into grid segments, one EventPosition per week row it
 * covers. Both dates are reordered to "DD MM YYYY" and placed with DayPosition.getDayPosition. If
 * either cannot be placed, the result is null.
 */
@file:JvmName("EventModelKt")

package com.veldevex.calendar.models

fun EventModel.convertToEventPosition(
    startDayOfCalendar: String,
    isHorizontal: Boolean = true,
): ArrayList<EventPosition>? {

    val start =
        DayPosition.getDayPosition(startDate.reFormatMMDDYYYYToDDMMYYYY(),
            startDayOfCalendar,
            isHorizontal = isHorizontal) ?: return null

    // Passes isEndTime as true only when startOrigin is before endOrigin, which allows the one-day
    // step back for the end date.
    val end =
        DayPosition.getDayPosition(endDate.reFormatMMDDYYYYToDDMMYYYY(),
            startDayOfCalendar, startOrigin < endOrigin, isAllDay,
            endOrigin,
            isHorizontal) ?: return null

    return if (start.row == end.row) {
        arrayListOf(
            EventPosition(
                instanceID, name, start.row, start.column, end.column, color, rowEventInWeek = 0,
                isAllDayEvent = isAllDay, orderCalendar = indexOfCalendar, isOverDay = isOverDay(), startDate = startDate
            )
        )
    } else {
        // Start on row 1, column 4 and end on row 3, column 2 give the segments (1, 4–6), (2, 0–6)
        // and (3, 0–2).
        val arrayListPosition = ArrayList<EventPosition>()
        arrayListPosition.add(
            EventPosition(
                instanceID, name, start.row, start.column, 6, color, rowEventInWeek = 0,
                isAllDayEvent = isAllDay, orderCalendar = indexOfCalendar, isOverDay = isOverDay(), startDate = startDate
            )
        )
        for (i in start.row + 1 until end.row) {
            arrayListPosition.add(
                EventPosition(
                    instanceID, name, i, 0, 6, color, rowEventInWeek = 0,
                    isAllDayEvent = isAllDay, orderCalendar = indexOfCalendar, isOverDay = isOverDay(), startDate = startDate
                )
            )
        }
        arrayListPosition.add(
            EventPosition(
                instanceID, name, end.row, 0, end.column, color, rowEventInWeek = 0,
                isAllDayEvent = isAllDay, orderCalendar = indexOfCalendar, isOverDay = isOverDay(), startDate = startDate
            )
        )
        arrayListPosition
    }
}

// "MM/DD/YYYY ..." -> "DD MM YYYY"
private fun String.reFormatMMDDYYYYToDDMMYYYY(): String {
    // Missing parts turn into the text "null", which fails in splitDateToCalendar, so the event
    // gets no positions.
    val parts = substringBefore(" ").split("/")
    return "${parts.getOrNull(1)} ${parts.getOrNull(0)} ${parts.getOrNull(2)}"
}
