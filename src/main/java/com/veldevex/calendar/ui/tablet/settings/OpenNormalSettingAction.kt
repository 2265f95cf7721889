/*
 * Replaces the detail setting fragment with the reminder screen for EventKind.NormalSetting, which
 * CalendarHelper.newReminderFragment builds, through FragmentNavigator.
 */
package com.veldevex.calendar.ui.tablet.settings

import app.calendar.CalendarHelper
import com.veldevex.calendar.common.EventKind
import navigation.FragmentNavigator

internal class OpenNormalSettingAction(
    private val fragment: DetailSettingFragment,
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.replaceFragment(
            fragment,
            CalendarHelper.newReminderFragment(EventKind.NormalSetting)
        )
    }
}
