/*
 * Stores the all-day alert list in preferences, then emits it to observers.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.saveAllDayAlertsSettings(alerts: ArrayList<Int>) {
    preferences.putList("KEY_SETTING_REMINDER_ALL_DAY", alerts)
    reminderAllDayFlow.emit(alerts)
}
