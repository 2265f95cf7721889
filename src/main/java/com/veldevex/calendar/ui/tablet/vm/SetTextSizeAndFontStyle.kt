package com.veldevex.calendar.ui.tablet.vm

/**
 * A null index leaves that stored setting unchanged. For example, (null, 2) with current (1, 0)
 * emits (1, 2).
 */
internal suspend fun SettingViewModel.setTextSizeAndFontStyle(
    indexTextSize: Int?,
    indexFontStyle: Int?
) {
    if (indexTextSize != null) {
        preferences.putValue(indexTextSize, "KEY_TEXT_SIZE")
    }
    if (indexFontStyle != null) {
        preferences.putValue(indexFontStyle, "KEY_FONT_STYLE")
    }
    // Values that were not given fall back to the current ones
    textStyleFlow.emit(
        (indexTextSize ?: textStyleFlow.value.first) to (indexFontStyle ?: textStyleFlow.value.second)
    )
}
