/*
 * Callback that does nothing. It is used where an action is required but no follow-up is needed.
 */
package com.veldevex.calendar.ui.fragments

class NoOpAction : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val NO_OP = NoOpAction()
    }
}
