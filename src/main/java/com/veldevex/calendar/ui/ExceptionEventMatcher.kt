/*
 * Matches an event whose original start equals xDateTime and whose id is exDateEvent's parent id.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.models.EventModel

class ExceptionEventMatcher(
    private val xDateTime: Long,
    private val exDateEvent: EventModel
) : (EventModel) -> Boolean {
    override fun invoke(change: EventModel): Boolean {
        return change.startOrigin == this.xDateTime && change.idEvent == this.exDateEvent.originParentID
    }
}
