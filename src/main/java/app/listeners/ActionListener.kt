package app.listeners

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.material.sidesheet.SideSheetBehavior
import com.veldevex.calendar.R
import com.veldevex.calendar.common.BillingManager
import com.veldevex.calendar.common.PurchaseStateCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import view.filter.ViewFilter

/**
 * num picks the behaviour, and the target's runtime type must match the method called:
 * BillingManager for purchases, SideSheetBehavior for accepts, MediaItem for invoke. A mismatch
 * throws ClassCastException.
 */
class ActionListener(val target: Any, val num: Int): ViewFilter, ListenerSet.Event<Any>, PurchasesResponseListener {

    /** The owned purchases that BillingManager.queryPurchases asked for. */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) =
        onPurchasesUpdated(billingResult, purchases)

    fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {


            var isAlreadyAcknowledged = false
            val billingManager = target as BillingManager
            for (purchase in purchases) {
                // products must be non-empty for any purchase checked here, since first() throws on an
                // empty list. Only its first element is compared with the remove-ads SKU.
                if (purchase.products.first() == billingManager.context.getString(R.string.item_sku_remove_ads) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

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

        // setState refuses STATE_DRAGGING and STATE_SETTLING, and settles an attached sheet after
        // its pending layout.
        (target as SideSheetBehavior<*>).state = num
        return true

    }

    override fun invoke(listener: Any) {
        (listener as Player.Listener).onMediaItemTransition(target as MediaItem, num)
    }

}
