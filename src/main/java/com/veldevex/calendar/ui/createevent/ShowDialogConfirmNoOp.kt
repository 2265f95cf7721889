package com.veldevex.calendar.ui.createevent

// Callback that does nothing
object ShowDialogConfirmNoOp : () -> Unit {
    /**
     * Empty body for call sites that need a confirm callback doing nothing.
     */
    override fun invoke() {
    }
}
