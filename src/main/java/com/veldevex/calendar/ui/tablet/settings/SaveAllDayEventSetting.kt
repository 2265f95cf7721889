/*
 * Writes the new checked state of the all-day event switch to PrefsStore under
 * "KEY_SETTING_ON_ALL_DAY_EVENT", using the binding root's context.
 */
package com.veldevex.calendar.ui.tablet.settings

import app.prefs.PrefsStore

internal class SaveAllDayEventSetting(
    private val fragment: DetailSettingFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val registerChecked = value as Boolean
        PrefsStore(fragment.binding.root.context).putValue(
            registerChecked,
            "KEY_SETTING_ON_ALL_DAY_EVENT"
        )
    }
}
