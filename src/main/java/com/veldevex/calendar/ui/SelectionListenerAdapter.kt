package com.veldevex.calendar.ui

import app.prefs.PrefsStore

/** A theme was picked in the sheet: the main screen takes the stored theme at once. */
class SelectionListenerAdapter(private val activity: MainActivity) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val theme = PrefsStore(activity).getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0
        activity.applyTheme(theme)
        activity.themeColor = theme
        activity.applyThemeColors()
    }
}
