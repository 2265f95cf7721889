package com.veldevex.calendar.ui.tablet.vm

/** Saves whether to display the event start time label and emits the updated value. */
suspend fun SettingViewModel.saveDisplayLabelStartTime(isDisplay: Boolean) {
    // Stored before the emit, so collectors are notified after the write.
    preferences.putValue(isDisplay, "KEY_SETTING_DISPLAY_LABEL_START_TIME")
    displayLabelStartTimeFlow.emit(isDisplay)
}
