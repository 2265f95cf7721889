package com.veldevex.calendar.ui

class ActivityRefreshAction(private val activity: MainActivity) : (Int) -> Unit {
    /**
     * updatedTheme is not used; applyTheme is called with no argument.
     */
    override fun invoke(updatedTheme: Int) {
        activity.applyTheme()
    }
}
