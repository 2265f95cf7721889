/*
 * Delegates to CalendarUtils.openPrivacyPolicy, passing along the app-information fragment.
 */
package com.veldevex.calendar.ui.tablet.settings

import app.calendar.util.CalendarUtils

class OpenSettingsHelpAction(private val fragment: AppInformationFragment) : () -> Unit {
    override fun invoke() {
        CalendarUtils.openPrivacyPolicy(fragment)
    }
}
