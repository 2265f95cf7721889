/*
 * Shows a two-button remove-ads dialog on the activity; its confirm callback starts a billing
 * connection and query, then logs press_remove_ads.
 */
package com.veldevex.calendar.ui.tablet.settings

import app.analytics.AnalyticsTracker
import androidx.fragment.app.FragmentActivity
import com.veldevex.calendar.common.showTwoButtonDialog
import com.veldevex.calendar.utils.app.AnalyticsEvent

class ShowRemoveAdsDialogAction(
    private val ctx: FragmentActivity,
    private val fragment: SettingsFragment,
) : () -> Unit {
    override fun invoke() {
        // Strings are fetched by raw numeric resource id, which must match the generated R values.
        val title = fragment.getString(2131951982)
        val message = fragment.getString(2131952006)
        val removeAd = fragment.getString(2131951979)
        ctx.showTwoButtonDialog(
            null,
            title,
            message,
            removeAd,
            {
                fragment.mBillingUtils.startConnectionThenQuery(3)
                AnalyticsTracker(ctx).logEvent(AnalyticsEvent.press_remove_ads)
            }
        )
    }
}
