package app.calendar.model

/**
 * One occurrence of a device-calendar event as the day and week grids lay it out. startOrigin and
 * endOrigin may be clamped to the shown range; originalStartOrigin keeps the unclamped start.
 */
data class CalendarEvent(
    val id: Long,
    val startOrigin: Long?,
    val endOrigin: Long?,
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
}
