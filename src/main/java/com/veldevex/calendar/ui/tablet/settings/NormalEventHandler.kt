/*
 * Reacts to a normal event list update by refreshing the fragment's summary for
 * EventKind.NormalEvent.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.common.EventKind

internal class NormalEventHandler(
    private val fragment: DetailSettingFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value as ArrayList<*>
        fragment.updateSummary(EventKind.NormalEvent)
    }
}
