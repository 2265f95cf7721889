package com.veldevex.calendar.ui.tablet.vm

import com.veldevex.calendar.data.model.TimeRepeat
import app.prefs.PrefsStore

/** Saves the selected schedule interval time and emits the updated time interval setting. */
suspend fun SettingViewModel.saveTimeIntervalSetting(timeInterval: TimeRepeat) {
    // Stored as JSON text, so reading it back needs the same Gson mapping.
    val json = PrefsStore.gson.toJson(timeInterval)
    // apply() updates memory at once and writes to disk in the background.
    preferences.preferences.edit().putString("KEY_SETTING_SCHEDULE_TIME_INTERVAL", json).apply()
    scheduleIntervalFlow.emit(timeInterval)
}
