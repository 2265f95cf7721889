package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.setJapanHolidayDisplay(isDisplay: Boolean) {
    // The preference stores whether holidays are hidden, hence the negation
    preferences.putValue(!isDisplay, "KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY")
    // Shared change flag, always set to true, also set by the lunar and rokuyo toggles.
    preferences.putValue(true, "KEY_SETTING_VALUE_CHANGE")
    showJapanHolidayFlow.emit(isDisplay)
}
