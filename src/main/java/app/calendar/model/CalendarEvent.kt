package app.calendar.model

import java.util.Calendar

/**
 * One occurrence of a device-calendar event as the day and week grids lay it out. startOrigin and
 * endOrigin may be clamped to the shown range; originalStartOrigin keeps the unclamped start.
 */
data class CalendarEvent(
    val id: Long,
    val startOrigin: Long?,
    var endOrigin: Long?,
    val name: String,
    val color: Int,
    val allDay: Boolean,
    val timezone: String,
    val calendarId: Long,
    val instanceId: String,
    val rrules: String?,
    val indexOfCalendar: Int
) {
    var originalStartOrigin: Long? = null

    fun startMillis() = startOrigin ?: 0L

    fun endMillis() = endOrigin ?: 0L

    // Set by the week/day page when it lays the event out (lanes of a day column, rows of the
    // all-day area, banners for events outside the shown hours).
    var isInstance = false
    var columnIndex = 0
    var columnSpan = 1
    var columnCount = 1
    var startsBefore = false
    var endsAfter = false
    var startPosition = 0
    var endPosition = 0

    val startCalendar: Calendar? get() = Calendar.getInstance().apply { timeInMillis = startMillis() }

    fun startHour() = hourOf(startMillis())

    fun endHour() = hourOf(endMillis())

    /** Days after its start day that the event still reaches; an end at midnight does not count. */
    fun repeatCount(): Int {
        if (endMillis() <= startMillis()) return 0
        val day = dayStart(startMillis())
        var count = 0
        while (true) {
            day.add(Calendar.DAY_OF_MONTH, 1)
            if (day.timeInMillis >= endMillis()) return count
            count++
        }
    }

    /** The piece of the event on the day-th day after its start day, up to the next midnight or, when last, to its end. */
    fun instanceAt(day: Int, last: Boolean): CalendarEvent {
        val start = dayStart(startMillis()).apply { add(Calendar.DAY_OF_MONTH, day) }
        val end = if (last) endMillis() else (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        return copy(startOrigin = start.timeInMillis, endOrigin = end).also {
            it.isInstance = true
            it.originalStartOrigin = originalStartOrigin
        }
    }

    private fun dayStart(millis: Long) = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    private fun hourOf(millis: Long) = Calendar.getInstance().let {
        it.timeInMillis = millis
        it.get(Calendar.HOUR_OF_DAY) + it.get(Calendar.MINUTE) / 60f
    }
}
