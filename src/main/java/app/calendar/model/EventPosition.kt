/*
 * Places one event bar in a grid row from startColumn to endColumn, with color, ordering and
 * all-day flags.
 */
package app.calendar.model

data class EventPosition (
    val instanceId:String?,
    val name:String,
    val row: Int,
    val startColumn: Int,
    val endColumn: Int,
    var color: Int,
    val priority:Int=0,
    val isAllDayEvent:Boolean,
    val orderCalendar:Int=0,
    val isOverDay:Boolean,
    val startDate: String?,
    var rowEventInWeek:Int=0
)
