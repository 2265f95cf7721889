/*
 * Predicate that matches an event whose startOrigin equals xDateTime and whose idEvent equals
 * exDateEvent's originParentID; an event with a null idEvent never matches.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.models.EventModel

internal class ExDateMatchPredicate(private val xDateTime: Long, private val exDateEvent: EventModel) : (EventModel) -> Boolean {
    override fun invoke(event: EventModel): Boolean {
        val condition1 = event.startOrigin == xDateTime

        val idEvent = event.idEvent ?: return false
        val originParentIDEvent = exDateEvent.originParentID
        val condition2 = idEvent == originParentIDEvent
        return condition1 && condition2
    }
}
