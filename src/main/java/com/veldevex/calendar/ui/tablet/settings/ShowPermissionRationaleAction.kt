/*
 * Passes the analytics improvement fragment to CalendarUtils.openPrivacyPolicy and does nothing
 * else.
 */
package com.veldevex.calendar.ui.tablet.settings

import app.calendar.util.CalendarUtils

class ShowPermissionRationaleAction(private val fragment: AnalyticsImprovementFragment) : () -> Unit {
    override fun invoke() {
        CalendarUtils.openPrivacyPolicy(fragment)
    }
}
