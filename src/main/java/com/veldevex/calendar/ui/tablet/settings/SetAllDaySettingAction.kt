/*
 * Navigates to an AlertSettingFragment built for EventKind.AllDaySetting; ShowAllDaySettingAction
 * passes this action to the notification-permission check as its follow-up.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.common.EventKind
import com.veldevex.calendar.ui.tablet.event.AlertSettingFragment
import navigation.FragmentNavigator

class SetAllDaySettingAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.navigateTo(fragment, AlertSettingFragment.newInstance(EventKind.AllDaySetting))
    }
}
