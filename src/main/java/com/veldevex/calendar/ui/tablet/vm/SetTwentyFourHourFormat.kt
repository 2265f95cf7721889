/*
 * Saves the 24-hour clock flag, then emits it on formatterHoursFlow.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.setTwentyFourHourFormat(is24h: Boolean) {
    preferences.putValue(is24h, "KEY_FORMATTER_HOURS")
    formatterHoursFlow.emit(is24h)
}
