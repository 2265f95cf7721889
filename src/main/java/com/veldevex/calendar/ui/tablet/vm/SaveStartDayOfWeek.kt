package com.veldevex.calendar.ui.tablet.vm

/** Saves the first day of the week setting and emits the updated value. */
suspend fun SettingViewModel.saveStartDayOfWeek(index: Int) {
    // The index is stored as given; no range check happens here.
    preferences.putValue(index, "KEY_SETTING_START_DAY_OF_WEEK")
    startDayOfWeekFlow.emit(index)
}
