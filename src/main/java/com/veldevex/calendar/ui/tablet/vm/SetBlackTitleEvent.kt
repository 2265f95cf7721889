/*
 * Saves the black event-title flag, then emits it on isBlackTitleEventFlow.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.setBlackTitleEvent(isBlack: Boolean) {
    preferences.putValue(isBlack, "KEY_IS_BLACK_TITLE_EVENT")
    isBlackTitleEventFlow.emit(isBlack)
}
