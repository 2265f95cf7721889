package app.listeners

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.sidesheet.SideSheetBehavior
import com.veldevex.calendar.R
import com.veldevex.calendar.common.BillingManager
import com.veldevex.calendar.common.PurchaseStateCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import media.PlaybackItem
import media.PlaybackListener
import player.ActionListenerBase
import view.filter.ViewFilter

/**
 * num picks the behaviour, and the target's runtime type must match the method called:
 * BillingManager for purchases, SideSheetBehavior for accepts, PlaybackItem for invoke. A mismatch
 * throws ClassCastException.
 */
class ActionListener(val target: Any, val num: Int): ViewFilter, ActionListenerBase {

    fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {


            var isAlreadyAcknowledged = false
            val billingManager = target as BillingManager
            for (purchase in purchases) {
                // a() must be non-empty for any purchase checked here, since first() throws on an
                // empty list. Only its first element is compared with the remove-ads SKU.
                if (purchase.a().first() == billingManager.context.getString(R.string.item_sku_remove_ads) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

                    isAlreadyAcknowledged = true
                    // With num 4, the match is acknowledged and the method returns without
                    // launching the coroutine.
                    if (num == 4) {
                        billingManager.acknowledgePurchase(purchase, true)
                        return
                    }
                    break
                }

            }

            // This also runs when nothing matched or the list is empty, with the flag false.
            // Non-OK response codes skip all of this.
            GlobalScope.launch(Dispatchers.Main) {

                PurchaseStateCoroutine(
                    num, isAlreadyAcknowledged, billingManager
                ).invoke()

            }
        }

    }

    override fun accepts(view: View): Boolean {

        val sideSheetBehavior = target as SideSheetBehavior<*>
        // Throws before anything is touched, so these two values never reach the behaviour.
        if (num == 1 || num == 2) {
            throw IllegalArgumentException(
                "STATE_"
                        + (if (num == 1) "DRAGGING" else "SETTLING") + " should not be set externally.")
        }

        val viewRef = sideSheetBehavior.o
        if (viewRef != null && viewRef.get() != null) {

            val child = sideSheetBehavior.o.get() as View

            val deferredAction = DeferredAction(
                sideSheetBehavior, num, 0
            )

            // Wait for a pending layout pass while the view is attached; otherwise apply right away.
            val parent = child.parent
            // Returning here skips the immediate run below, so the action runs exactly once, after
            // the pending layout.
            if (parent != null && parent.isLayoutRequested && child.isAttachedToWindow) {
                child.post(deferredAction)
                return true
            }
            deferredAction.run()
        } else {
            // With no live view reference, num goes straight to r().
            sideSheetBehavior.r(num)
        }

        return true

    }

    override fun invoke(listener: Any?) {
        (listener as PlaybackListener).onItemChanged(target as PlaybackItem, num)
    }

}
