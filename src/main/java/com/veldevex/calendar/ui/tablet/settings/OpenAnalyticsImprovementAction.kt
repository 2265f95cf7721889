/*
 * Opens a new AnalyticsImprovementFragment as a child of the given app-information fragment.
 */
package com.veldevex.calendar.ui.tablet.settings

import extensions.navigate2Child

class OpenAnalyticsImprovementAction(private val fragment: AppInformationFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigate2Child(AnalyticsImprovementFragment())
    }
}
