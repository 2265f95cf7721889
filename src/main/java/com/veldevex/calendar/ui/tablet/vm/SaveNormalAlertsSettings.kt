/*
 * Stores the normal alert list in preferences, then emits it to observers.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.saveNormalAlertsSettings(alerts: ArrayList<Int>) {
    preferences.putList("KEY_SETTING_REMINDER_NORMAL", alerts)
    reminderNormalFlow.emit(alerts)
}
