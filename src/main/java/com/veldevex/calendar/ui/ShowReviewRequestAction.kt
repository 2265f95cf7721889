/*
 * Only saves an open-app count of 200 on the activity.
 */
package com.veldevex.calendar.ui

class ShowReviewRequestAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.saveOpenAppCount(200)
    }
}
