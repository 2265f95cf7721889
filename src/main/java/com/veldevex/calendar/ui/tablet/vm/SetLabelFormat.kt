/*
 * Saves the label format value, then emits it on labelFormatFlow.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.setLabelFormat(typeFormat: Int) {
    preferences.putValue(typeFormat, "KEY_LABEL_FORMAT_SETTING")
    labelFormatFlow.emit(typeFormat)
}
