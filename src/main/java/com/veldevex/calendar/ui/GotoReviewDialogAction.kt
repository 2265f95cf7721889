/*
 * Sets the stored go-to-review flag to true, then calls the activity's requestReview.
 */
package com.veldevex.calendar.ui

import app.prefs.PrefsStore

class GotoReviewDialogAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        PrefsStore(activity).putValue(true, "KEY_IS_GOTO_ANDROID_REVIEW_DIALOG")
        activity.requestReview()
    }
}
