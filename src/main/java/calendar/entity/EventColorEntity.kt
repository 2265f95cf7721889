/*
 * Holds an optional calendar id, event color and ordering index together.
 */
package calendar.entity

data class EventColorEntity(

    val calendarId: Long?,

    val eventColor: Int?,

    val orderIndex : Int?

)
