/*
 * Saves the sharing flag under KEY_SHARE_ANALYTICS, then applies the same flag to analytics
 * collection.
 */
package com.veldevex.calendar.ui.tablet.settings

import app.analytics.AnalyticsTracker
import app.prefs.PrefsStore

/**
 * Toggle sharing analytics data
 */
class SetShareAnalyticsAction(private val fragment: AnalyticsImprovementFragment) :
    (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        PrefsStore(fragment.requireContext()).putValue(enabled, "KEY_SHARE_ANALYTICS")
        AnalyticsTracker(fragment.requireContext()).setDataCollectionEnabled(enabled)
    }
}
