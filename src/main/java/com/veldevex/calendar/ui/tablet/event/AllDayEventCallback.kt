/*
 * Callback taking a request key and a bundle, both ignored, that refreshes the owner's
 * all-day-event selection and then its summaries.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle
import com.veldevex.calendar.common.EventKind

class AllDayEventCallback(private val owner: AlertSettingFragment) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        AlertSettingFragment.refreshSelection(owner, EventKind.AllDayEvent)
        owner.updateSummaries(EventKind.AllDayEvent)
    }
}
