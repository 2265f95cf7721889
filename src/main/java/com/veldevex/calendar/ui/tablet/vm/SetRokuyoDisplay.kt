/*
 * Stores and emits the inverted show flag, so true writes and emits false, and marks settings as
 * changed.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.setRokuyoDisplay(isShow: Boolean) {
    preferences.putValue(!isShow, "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY")
    preferences.putValue(true, "KEY_SETTING_VALUE_CHANGE")
    hideRokuyoDayFlow.emit(!isShow)
}
