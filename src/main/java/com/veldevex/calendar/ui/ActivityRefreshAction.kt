package com.veldevex.calendar.ui

class ActivityRefreshAction(private val activity: MainActivity) : (Int) -> Unit {
    /**
     * updatedTheme is not used; the activity re-applies its current theme colours.
     */
    override fun invoke(updatedTheme: Int) {
        activity.applyThemeColors()
    }
}
