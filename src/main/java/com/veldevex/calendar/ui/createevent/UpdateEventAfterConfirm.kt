/*
 * Takes a Boolean from the caller and deletes instances of mOriginEventModel: all instances when
 * true, future instances when false. It then inserts currentEventModel as a new event, saves alert
 * times against the returned id, and finishes the activity.
 */
package com.veldevex.calendar.ui.createevent

import com.veldevex.calendar.models.EventModel

// Deletes the original repeating event's instances and adds the edited event again
internal class UpdateEventAfterConfirm(private val currentEventModel: EventModel?, private val activity: CreateEventActivity) : (Boolean) -> Unit {
    override fun invoke(isAll: Boolean) {
        // A null model returns at once, so nothing is deleted and the activity stays open.
        currentEventModel ?: return
        val idParent = currentEventModel!!.idEvent
        var idEvent: Long? = null
        if (isAll) {
            activity.calendarContentResolver?.deleteInstanceEventRepeat(activity.mOriginEventModel)
            // With rRules cleared, the re-added event carries no repeat rule; idEvent is cleared
            // in both branches so no old id is passed to addNewEvent.
            currentEventModel!!.rRules = null
            currentEventModel!!.idEvent = null
        } else {
            activity.calendarContentResolver?.deleteFutureInstantRepeat(activity.mOriginEventModel)
            currentEventModel!!.idEvent = null
        }
        // If the resolver is null, idEvent stays null and saveAlertTimeToEvent receives null.
        idEvent = activity.calendarContentResolver?.addNewEvent(currentEventModel!!)?.toLong()
        activity.saveAlertTimeToEvent(idEvent)
        activity.finish()
    }
}
