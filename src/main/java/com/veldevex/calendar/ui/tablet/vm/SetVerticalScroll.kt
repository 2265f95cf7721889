/*
 * Emits the scroll flag before persisting it, so collectors see the value before the write.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.setVerticalScroll(isHorizontal: Boolean) {
    isVerticalScrollFlow.emit(isHorizontal)
    preferences.putValue(isHorizontal, "KEY_SETTING_IS_VERTICAL_SCROLL")
}
