/*
 * Starts a billing connection and runs the follow-up query with argument 1.
 */
package com.veldevex.calendar.ui.tablet.settings

internal class BillingPurchaseAction(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.mBillingUtils.startConnectionThenQuery(1)
    }
}
