/*
 * Stores the reset-counting flag as true and saves an open-app count of 0.
 */
package com.veldevex.calendar.ui

import app.prefs.PrefsStore

class ResetReviewCountingAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        PrefsStore(activity).putValue(true, "KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW")
        activity.saveOpenAppCount(0)
    }
}
