/*
 * Refreshes the search list in place, then calls the optional callback; nothing in it suspends.
 */
package com.veldevex.calendar.ui.tablet.vm

import com.veldevex.calendar.ui.CalendarProvider

internal suspend fun EventSearchViewModel.reload(reloadDone: (() -> Unit)?) {
    CalendarProvider.needsReload = true
    events = repository.getEventsInRange()
    reloadDone?.invoke()
}
