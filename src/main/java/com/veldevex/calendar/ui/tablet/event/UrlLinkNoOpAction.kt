/*
 * A URL-link callback whose invocation does nothing and returns Unit.
 */
package com.veldevex.calendar.ui.tablet.event

internal object UrlLinkNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
