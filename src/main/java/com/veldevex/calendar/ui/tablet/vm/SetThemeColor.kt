/*
 * Saves the theme color index through a store built from the application, reapplies night mode
 * from the dark-theme check, then emits the index on eventMessages.
 */
package com.veldevex.calendar.ui.tablet.vm

import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.common.setNightMode

internal suspend fun SettingViewModel.setThemeColor(index: Int) {
    val preferences = PrefsStore(getApplication())
    preferences.putValue(index, "KEY_THEME_COLOR")
    setNightMode(CalendarUtils.isDarkThemeColor(getApplication()))
    eventMessages.emit(index)
}
