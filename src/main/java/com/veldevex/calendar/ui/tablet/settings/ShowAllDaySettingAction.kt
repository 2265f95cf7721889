/*
 * Asks the host BaseCalendarActivity to check notification permission, with SetAllDaySettingAction
 * as the callback; any other host type makes the as? cast null, and nothing runs.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.ui.BaseCalendarActivity

class ShowAllDaySettingAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        ((fragment.activity as? BaseCalendarActivity)?.checkNotificationPermission(SetAllDaySettingAction(fragment)))
    }
}
