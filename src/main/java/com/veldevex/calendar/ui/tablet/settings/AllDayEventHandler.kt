/*
 * Reacts to an all-day event list update by refreshing the fragment's summary for
 * EventKind.AllDayEvent.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.common.EventKind

internal class AllDayEventHandler(
    private val fragment: DetailSettingFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value as ArrayList<*>
        fragment.updateSummary(EventKind.AllDayEvent)
    }
}
