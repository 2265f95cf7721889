/*
 * Saves the week-number display flag, then emits it on displayWeekNumberFlow.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.setWeekNumberDisplay(isDisplay: Boolean) {
    preferences.putValue(isDisplay, "KEY_DISPLAY_WEEK_NUMBER")
    displayWeekNumberFlow.emit(isDisplay)
}
