package com.veldevex.calendar.ui.tablet.vm

/** Saves [index] under [keyExtra] and emits it to the flow chosen by [keyExtra]. */
suspend fun SettingViewModel.saveDayStartsAt(keyExtra: String, index: Int) {
    preferences.putValue(index, keyExtra)
    // Any key other than KEY_DAY_STARTS_AT updates the end-hour flow.
    if (keyExtra == "KEY_DAY_STARTS_AT") dayStartHourFlow.emit(index)
    else dayEndHourFlow.emit(index)
}
