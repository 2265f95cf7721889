/*
 * Carries one event's id, title and start and end times, with a toString that lists all four
 * fields.
 */
package calendar.entity

data class EventNotificationEntity (
    val idEvent : Long,
    val titleEvent : String,
    val startTime : Long,
    val endTime : Long
    ) {
    override fun toString(): String {
        return "EventNotificationEntity(idEvent=$idEvent, titleEvent=$titleEvent, startTime=$startTime, endTime=$endTime)"
    }
}
