package com.veldevex.calendar.ui.tablet.event

import com.veldevex.calendar.models.EventModel

internal class UpdateEventAction(
    private val model: EventModel,
    private val fragment: CreateEventFragment,
) : (isDeleteAll: Boolean) -> Unit {
    override fun invoke(isDeleteAll: Boolean) {
        // Delete-all drops every instance and the recurrence rule, so the re-added event doesn't
        // repeat; otherwise only future instances go and the rule stays.
        if (isDeleteAll) {
            fragment.calContentResolver?.deleteInstanceEventRepeat(fragment.originEventModel)
            model.rRules = null
            model.idEvent = null
        } else {
            fragment.calContentResolver?.deleteFutureInstantRepeat(fragment.originEventModel)
            model.idEvent = null
        }

        // A null resolver or result passes null to saveAlertTimeToEvent.
        fragment.calContentResolver?.addNewEvent(model)?.toLong()
            .let(fragment::saveAlertTimeToEvent)

        fragment.refreshData()
        fragment.onBackPressed()
    }
}
