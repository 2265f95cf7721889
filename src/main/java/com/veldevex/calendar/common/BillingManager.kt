package com.veldevex.calendar.common

import app.analytics.AnalyticsTracker
import app.listeners.ActionListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment
import com.veldevex.calendar.utils.app.AnalyticsEvent
import app.prefs.PrefsStore

/**
 * Drives billing for the remove-ads product: queries owned purchases, acknowledges them and loads
 * product details. onProductDetailsResponse receives the details result.
 */
class BillingManager(
    val context: BaseCalendarActivity,
    val listener: CommonMarker?
) : PurchasesUpdatedListener, ProductDetailsResponseListener {
    var priceAdsFlag: Boolean

    val billingClient: BillingClient

    init {
        // True while no price is stored. The next successful details result stores the price and
        // returns without starting a purchase flow; only later results launch it.
        priceAdsFlag =
            (PrefsStore(context).getValue("KEY_PRICE_ADS", String::class.java, null) as String?).isNullOrBlank()
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
    }

    fun queryPurchases(init: Int) {
        // Query owned in-app purchases
        val purchasesListener = ActionListener(this, init)
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params, purchasesListener)
    }

    /**
     * If the client is connected, this queries at once. Otherwise it starts setup, and
     * setupListener carries init for the follow-up. A setup that ends with any code but OK drops
     * the query, as BillingUtils.connect does.
     */
    fun startConnectionThenQuery(init: Int) {
        if (billingClient.isReady) {
            queryPurchases(init)
        } else {
            val setupListener = object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryPurchases(init)
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            }
            billingClient.startConnection(setupListener)
        }
    }

    /** Restore reports its result with a dialog (PurchaseStateCoroutine's action 1). */
    fun restorePurchase() = startConnectionThenQuery(1)

    fun acknowledgePurchase(purchase: Purchase, initLaunch: Boolean) {
        // Only a pending purchase is skipped.
        val isPurchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        if (isPurchased) {
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) {
                    if (initLaunch) {
                        endConnection()
                    }
                }
            } else {
                // An already acknowledged purchase seen at launch closes the connection here. The
                // acknowledge path passes initLaunch on to its listener instead.
                if (initLaunch) {
                    endConnection()
                }
            }
        }
    }

    fun endConnection() {
        billingClient.endConnection()
    }

    /**
     * Only a successful result with a non-empty list is handled. Each purchase whose first product
     * id is remove-ads and whose state isn't pending is acknowledged, marked purchased in the UI and
     * logged. Duplicates repeat all three.
     */
    override fun onPurchasesUpdated(p0: BillingResult, list: MutableList<Purchase>?) {
        if (p0.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()) {
            for (purchase in list) {
                val firstProductId = purchase.products.firstOrNull()
                if (firstProductId == context.getString(R.string.purchase_remove_ads_id)) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        acknowledgePurchase(purchase = purchase, initLaunch = false)
                        listener?.let {
                            (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_PURCHASED)
                        }
                        AnalyticsTracker(context).logEvent(AnalyticsEvent.purchase_remove_ads_success)
                    }
                }
            }
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>
    ) {
        // Only the first details entry is checked; a different product id ends the call without
        // action.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (productDetailsList.isNotEmpty()) {
                val productDetails = productDetailsList.first()
                if (productDetails.productId == context.getString(R.string.purchase_remove_ads_id)) {
                    if (priceAdsFlag) {
                        val priceAds = productDetailsList.first().oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                        PrefsStore(context).putValue(priceAds, "KEY_PRICE_ADS")
                        priceAdsFlag = false
                        return
                    }
                    // Build the purchase flow for the remove-ads product; the builder takes the
                    // one-time offer's token when there is one.
                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
                    )
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                    // Launches the purchase flow from the activity passed in as context.
                    billingClient.launchBillingFlow(context, billingFlowParams)
                }
            }
        }
    }
}
