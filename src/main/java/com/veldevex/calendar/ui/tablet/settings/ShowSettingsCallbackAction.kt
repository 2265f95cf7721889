/*
 * Asks the host BaseCalendarActivity to check notification permission, with
 * OpenNormalSettingAction as the callback; with any other host the as? cast yields null, and
 * nothing happens.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.ui.BaseCalendarActivity

class ShowSettingsCallbackAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        ((fragment.activity as? BaseCalendarActivity)?.checkNotificationPermission(OpenNormalSettingAction(fragment)))
    }
}
