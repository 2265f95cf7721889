package com.veldevex.calendar.ui.createevent

// Dismiss callback of the missing title alert that does nothing
internal object NoTitleAlertDismissCallback : () -> Unit {
    /**
     * Empty body, so dismissing the missing-title alert runs nothing further.
     */
    override fun invoke() {
    }
}
