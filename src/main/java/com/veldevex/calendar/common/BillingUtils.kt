/*
 * Wraps a Play Billing client for one in-app product, whose id comes from the
 * product_id_removed_ads string resource, and reports ownership to a BillingCallback. Callers
 * start with connect(action), which opens the connection if needed and then queries owned
 * purchases. The action code decides whether the result is reported, starts requestPurchase, or
 * only acknowledges an owned purchase. A purchase flow ends in onPurchasesUpdated.
 * onProductDetailsResponse either caches the formatted price while mIsGetPrice is set, or launches
 * the flow.
 */
package com.veldevex.calendar.common

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BillingUtils(val context: BaseActivity, val callback: BillingCallback?) :
    PurchasesUpdatedListener, ProductDetailsResponseListener {
    /**
     * Action codes passed to connect; checkPurchase compares against them to pick what happens
     * once owned purchases are known.
     */
    companion object {
        const val ACTION_RESTORE = 1
        const val ACTION_CHECK_RESTORE = 2
        const val ACTION_PURCHASE = 3
        const val ACTION_CHECK_ACKNOWLEDGE_PURCHASE = 4
    }

    private val mBillingClient: BillingClient
    /**
     * True while no non-blank price is stored under KEY_PRICE_ADS; onProductDetailsResponse then
     * stores the price instead of launching a purchase, and clears the flag.
     */
    var mIsGetPrice = false

    init {
        mIsGetPrice = SharedPrefsImpl(context).get("KEY_PRICE_ADS", String::class.java).isNullOrBlank()
        // Registering this object as the listener routes the results of every flow this client
        // launches to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
    }

    /**
     * Runs checkPurchase(action) at once when the client is ready, otherwise after setup; a setup
     * result other than OK reports nothing to the callback.
     */
    fun connect(action: Int) {
        val isReady = mBillingClient.isReady
        if (isReady) {
            checkPurchase(action)
        } else {
            mBillingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        checkPurchase(action)
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        }
    }

    fun endConnection() {
        mBillingClient.endConnection()
    }

    /**
     * Queries details of the one INAPP product and launches the flow only when at least one entry
     * comes back; an empty result ends without any callback.
     */
    fun requestPurchase() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(context.getString(R.string.product_id_removed_ads))
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()

        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { bill, productDetailIsList ->
            if (productDetailIsList.isNotEmpty()) {
                launchPurchaseFlow(productDetailIsList)
            }
        }
    }

    /**
     * Only the first ProductDetails is used; the caller's non-empty check ensures one exists.
     */
    private fun launchPurchaseFlow(listProductDetail: MutableList<ProductDetails>) {
        val list = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(listProductDetail.first())
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                list
            )
            .build()
        mBillingClient.launchBillingFlow(context, billingFlowParams)
    }

    /**
     * Finds an owned purchase of the product in the PURCHASED state, then acts by action code.
     * Example: ACTION_PURCHASE with no owned copy calls requestPurchase, whose flow later reaches
     * onPurchasesUpdated; ACTION_CHECK_RESTORE with an owned copy reports CHECKED_CAN_RESTORED. A
     * non-OK query result reports nothing.
     */
    private fun checkPurchase(action: Int) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
        mBillingClient.queryPurchasesAsync(params.build()) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                var isPurchased = false
                for (purchase in purchases) {
                    val itemPurchase = purchase.products.first()
                    if (itemPurchase == context.getString(R.string.product_id_removed_ads)) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            isPurchased = true
                            // This path returns before the callback step, so
                            // ACTION_CHECK_ACKNOWLEDGE_PURCHASE never notifies the callback; with
                            // no owned purchase, no branch below matches it either.
                            if (action == ACTION_CHECK_ACKNOWLEDGE_PURCHASE) {
                                handlePurchase(purchase, true)
                                return@queryPurchasesAsync
                            }
                            // Only the first matching owned purchase matters, so the scan stops.
                            break
                        }
                    }
                }

                GlobalScope.launch(Dispatchers.Main) {
                    if (action == ACTION_RESTORE) {
                        if (isPurchased) {
                            callback?.onPurchaseState(RemovedAdsState.CHECKED_PURCHASED)
                            callback?.onRestoreSuccess()
                        } else {
                            callback?.onPurchaseState(RemovedAdsState.CHECKED_NOT_PURCHASED)
                            callback?.onRestoreFail()
                        }
                    } else if (action == ACTION_CHECK_RESTORE) {
                        if (isPurchased) {
                            callback?.onPurchaseState(RemovedAdsState.CHECKED_CAN_RESTORED)
                        } else {
                            callback?.onPurchaseState(RemovedAdsState.CHECKED_NOT_PURCHASED)
                        }
                    } else if (action == ACTION_PURCHASE) {
                        if (isPurchased) {
                            callback?.onPurchaseState(RemovedAdsState.CHECKED_PURCHASED)
                        } else {
                            requestPurchase()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each purchase of the product in the PURCHASED state is acknowledged with the connection kept
     * open, reported as CHECKED_PURCHASED and logged as a success event; a non-OK response code
     * produces no callback.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            purchases?.let {
                if (it.isNotEmpty()) {
                    for (purchase in it) {
                        // firstOrNull makes a purchase with no products yield null, which never
                        // equals the product id.
                        val itemPurchase: String? = purchase.products.firstOrNull()
                        if (itemPurchase == context.getString(R.string.product_id_removed_ads)) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                handlePurchase(purchase)
                                callback?.onPurchaseState(RemovedAdsState.CHECKED_PURCHASED)
                                LogEventHelper(context).logEventFireBase(EventTitle.purchase_remove_ads_success)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Acknowledges a purchased, unacknowledged purchase. With isCheck set, the connection closes
     * after the acknowledge call completes, or at once if already acknowledged, so a later connect
     * must reopen it.
     */
    private fun handlePurchase(purchase: Purchase, isCheck: Boolean = false) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) {
                    if (isCheck) {
                        endConnection()
                    }
                }
            } else {
                if (isCheck) {
                    endConnection()
                }
            }
        }
    }

    /**
     * Acts only when the first entry is the product: with mIsGetPrice set it saves the one-time
     * offer's formatted price, or an empty value if there is no such offer, and clears the flag so
     * the next result launches the purchase flow.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            val productId = productDetailsList.first().productId
            if (productId == context.getString(R.string.product_id_removed_ads)) {
                if (mIsGetPrice) {
                    val priceDetails = productDetailsList.first().oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                    SharedPrefsImpl(context).put("KEY_PRICE_ADS", priceDetails)
                    mIsGetPrice = false
                } else {
                    val list = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.first())
                            .build()
                    )
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            list
                        )
                        .build()
                    mBillingClient.launchBillingFlow(context, billingFlowParams)
                }
            }
        }
    }

    interface BillingCallback {
        fun onPurchaseState(state: RemovedAdsState)
        fun onRestoreSuccess()
        fun onRestoreFail()
    }
}
