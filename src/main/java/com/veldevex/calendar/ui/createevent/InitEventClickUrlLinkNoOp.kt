package com.veldevex.calendar.ui.createevent

// Callback for the URL link click that does nothing
internal object InitEventClickUrlLinkNoOp : () -> Unit {
    /**
     * Empty body: a click on the URL link triggers no action.
     */
    override fun invoke() {
    }
}
