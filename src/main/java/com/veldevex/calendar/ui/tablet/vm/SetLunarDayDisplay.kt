package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.setLunarDayDisplay(isDisplay: Boolean) {
    // The stored key begins with a space
    preferences.putValue(!isDisplay, " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY")
    // Same shared change flag as the holiday and rokuyo toggles.
    preferences.putValue(true, "KEY_SETTING_VALUE_CHANGE")
    showLunarDayFlow.emit(isDisplay)
}
