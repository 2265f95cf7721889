package com.veldevex.calendar.ui.createevent

// True for negative alert times
object SaveAlertTimeToEventNegativeCheck : (Int) -> Boolean {
    override fun invoke(time: Int): Boolean {
        // Zero counts as a valid alert time; only values below zero match.
        return time < 0
    }
}
