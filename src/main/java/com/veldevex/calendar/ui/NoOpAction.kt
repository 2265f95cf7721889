/*
 * Shared do-nothing action, used as the finally step for holiday fetches.
 */
package com.veldevex.calendar.ui

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
