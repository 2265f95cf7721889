package com.veldevex.calendar.common

import app.analytics.AnalyticsTracker
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.applovin.impl.W1_2
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment
import com.veldevex.calendar.utils.app.AnalyticsEvent
import connection.BillingSetupCallback
import app.prefs.PrefsStore
import purchases.PurchasesQueryCallback
import java.util.ArrayList

/**
 * Drives billing for the remove-ads product: queries owned purchases, acknowledges them and loads
 * product details. f receives the details result.
 */
class BillingManager(
    val context: BaseCalendarActivity,
    val listener: CommonMarker?
) : U1.i {
    var priceAdsFlag: Boolean

    val billingClient: U1.b_2

    init {
        // True while no price is stored. The next successful details result stores the price and
        // returns without starting a purchase flow; only later results launch it.
        priceAdsFlag =
            PrefsStore(context).getValue("KEY_PRICE_ADS", String::class.java, null).isNullOrBlank()
        val clientParams = y5.d_2(7)
        billingClient = U1.b_2(clientParams, context, this)
    }

    fun queryPurchases(init: Int) {
        // Query owned in-app purchases
        val purchasesListener = PurchasesQueryCallback(this, init)
        val client = billingClient
        if (!client.a()) {
            val result = U1.r_2.j
            client.h(U1.p_2.a(2, 9, result))
            purchasesListener.a(result, zzai.zzk())
        } else if (TextUtils.isEmpty("inapp")) {
            zzb.zzk("BillingClient", "Please provide a valid product type.")
            val result = U1.r_2.e
            client.h(U1.p_2.a(50, 9, result))
            purchasesListener.a(result, zzai.zzk())
        } else if (client.g(
                U1.l_2(client, "inapp", purchasesListener, 1),
                30000L,
                D1.a_2(15, client, purchasesListener, false),
                client.c()
            ) == null
        ) {
            val result = client.e()
            client.h(U1.p_2.a(25, 9, result))
            purchasesListener.a(result, zzai.zzk())
        }
    }

    /**
     * If the client is connected, this queries at once. Otherwise it starts setup, and
     * setupListener carries init for the follow-up.
     */
    fun startConnectionThenQuery(init: Int) {
        if (billingClient.a()) {
            queryPurchases(init)
        } else {
            val client = billingClient
            val setupListener = BillingSetupCallback(this, init, 6)
            if (client.a()) {
                zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.")
                client.i(U1.p_2.b(6))
                setupListener.p(U1.r_2.i)
            } else {
                // State 1 means connecting and 3 means closed. endConnection sets 3, so after it
                // this path only reports an error and the client can't be reused.
                val state = client.a
                var responseCode = 1
                if (state == 1) {
                    zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.")
                    val result = U1.r_2.d
                    client.h(U1.p_2.a(37, 6, result))
                    setupListener.p(result)
                } else if (client.a == 3) {
                    zzb.zzk(
                        "BillingClient",
                        "Client was already closed and can't be reused. Please create another instance."
                    )
                    val result = U1.r_2.j
                    client.h(U1.p_2.a(38, 6, result))
                    setupListener.p(result)
                } else {
                    // Bind to the Play Store billing service
                    client.a = 1
                    zzb.zzj("BillingClient", "Starting in-app billing setup.")
                    client.h = U1.o_2(client, setupListener)
                    // Binds only to a service resolved inside the Play Store package, using an
                    // explicit component built from the first match.
                    val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                    intent.setPackage("com.android.vending")
                    val services = client.e.packageManager.queryIntentServices(intent, 0)
                    if (services != null && !services.isEmpty()) {
                        val serviceInfo = services[0].serviceInfo
                        if (serviceInfo != null) {
                            val packageName = serviceInfo.packageName
                            val name = serviceInfo.name
                            if ("com.android.vending" == packageName && name != null) {
                                val componentName = ComponentName(packageName, name)
                                val bindIntent = Intent(intent)
                                bindIntent.component = componentName
                                bindIntent.putExtra("playBillingLibraryVersion", client.b)
                                // On a successful bind, this returns with the state still 1.
                                if (client.e.bindService(bindIntent, client.h, 1)) {
                                    zzb.zzj("BillingClient", "Service was bonded successfully.")
                                    return
                                }
                                zzb.zzk("BillingClient", "Connection to Billing service is blocked.")
                                // 39 means the bind was refused, 40 means the match isn't the Play
                                // Store, and 41 means no service resolved. A null serviceInfo
                                // leaves the code at 1.
                                responseCode = 39
                            } else {
                                zzb.zzk("BillingClient", "The device doesn't have valid Play Store.")
                                responseCode = 40
                            }
                        }
                    } else {
                        responseCode = 41
                    }
                    // Every failed bind resets the state to 0, so a later call can try again.
                    client.a = 0
                    zzb.zzj("BillingClient", "Billing service unavailable on device.")
                    val result = U1.r_2.c
                    client.h(U1.p_2.a(responseCode, 6, result))
                    setupListener.p(result)
                }
            }
        }
    }

    fun acknowledgePurchase(purchase: Purchase, initLaunch: Boolean) {
        // Any state other than 4 counts as purchased; a missing field defaults to 1 and so counts
        // too.
        val purchaseState = purchase.c.optInt("purchaseState", 1)
        val isPurchased = purchaseState != 4
        if (isPurchased) {
            // A missing "acknowledged" field defaults to true, so no request is sent. The token is
            // read from "token", falling back to "purchaseToken".
            if (!purchase.c.optBoolean("acknowledged", true)) {
                val purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
                if (purchaseToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val params = U1.a_2()
                params.b = purchaseToken
                val acknowledgeListener = W1_2(initLaunch, this)
                val client = billingClient
                if (!client.a()) {
                    val result = U1.r_2.j
                    client.h(U1.p_2.a(2, 3, result))
                    acknowledgeListener.b(result)
                } else if (TextUtils.isEmpty(params.b)) {
                    zzb.zzk("BillingClient", "Please provide a valid purchase token.")
                    val result = U1.r_2.g
                    client.h(U1.p_2.a(26, 3, result))
                    acknowledgeListener.b(result)
                } else if (!client.l) {
                    val result = U1.r_2.b
                    client.h(U1.p_2.a(27, 3, result))
                    acknowledgeListener.b(result)
                } else if (client.g(
                        U1.l_2(client, params, acknowledgeListener, 3),
                        30000L,
                        D1.a_2(18, client, acknowledgeListener, false),
                        client.c()
                    ) == null
                ) {
                    val result = client.e()
                    client.h(U1.p_2.a(25, 3, result))
                    acknowledgeListener.b(result)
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

    /**
     * The state becomes 3 in finally, even if cleanup throws, which marks this client as closed
     * for good.
     */
    fun endConnection() {
        val client = billingClient
        client.i(U1.p_2.b(12))
        try {
            if (client.d != null) {
                val broadcastManager = client.d
                val receiver = broadcastManager.d
                val appContext = broadcastManager.a
                receiver.b(appContext)
                broadcastManager.e.b(appContext)
            }
            if (client.h != null) {
                val serviceConnection = client.h
                synchronized(serviceConnection.a) {
                    serviceConnection.c = null
                    serviceConnection.b = true
                }
            }
            // The unbind needs both h and g; h is cleared only after unbinding, while g is cleared
            // either way.
            if (client.h != null && client.g != null) {
                zzb.zzj("BillingClient", "Unbinding from service.")
                client.e.unbindService(client.h)
                client.h = null
            }
            client.g = null
            val executor = client.v
            if (executor != null) {
                executor.shutdownNow()
                client.v = null
            }
        } catch (exception: Exception) {
            zzb.zzl("BillingClient", "There was an exception while ending connection!", exception)
        } finally {
            client.a = 3
        }
    }

    /**
     * Only a successful result with a non-empty list is handled. Each purchase whose first product
     * id is remove-ads and whose state isn't 4 is acknowledged, marked purchased in the UI and
     * logged. Duplicates repeat all three.
     */
    fun e(p0: U1.e_2, list: List<*>?) {
        if (p0.a == 0 && !list.isNullOrEmpty()) {
            for (purchase in list as List<Purchase>) {
                val firstProductId = purchase.a().firstOrNull()
                if (firstProductId == context.getString(R.string.purchase_remove_ads_id)) {
                    if (purchase.c.optInt(
                            "purchaseState",
                            1
                        ) != 4
                    ) {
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

    override fun f(
        billingResult: U1.e_2, productDetailsList: ArrayList<U1.h_2>
    ) {
        // Only the first details entry is checked; a different product id ends the call without
        // action.
        if (billingResult.a == 0) {
            if (productDetailsList.isNotEmpty()) {
                val productDetails = productDetailsList.first()
                if (productDetails.c == context.getString(R.string.purchase_remove_ads_id)) {
                    if (priceAdsFlag) {
                        val priceAds = productDetailsList.first().a()?.a ?: ""
                        PrefsStore(context).putValue(priceAds, "KEY_PRICE_ADS")
                        priceAdsFlag = false
                        return
                    }
                    // Build the purchase flow for the remove-ads product
                    val detailsParamsBuilder = B.h_2(27, false)
                    detailsParamsBuilder.c = productDetails
                    // The offer token is copied only when present.
                    if (productDetails.a() != null) {
                        val offerToken = productDetails.a().b
                        if (offerToken != null) {
                            detailsParamsBuilder.d = offerToken
                        }
                    }
                    zzaa.zzc(
                        detailsParamsBuilder.c as U1.h_2,
                        "ProductDetails is required for constructing ProductDetailsParams."
                    )
                    if ((detailsParamsBuilder.c as U1.h_2).h != null) {
                        zzaa.zzc(
                            detailsParamsBuilder.d as String?,
                            "offerToken is required for constructing ProductDetailsParams for subscriptions."
                        )
                    }
                    val productDetailsParamsList = listOf(U1.c_2(detailsParamsBuilder))
                    val flowParamsBuilder = B.h_2(26, false)
                    val updateParams = E0.G_2()
                    updateParams.b = true
                    flowParamsBuilder.d = updateParams
                    flowParamsBuilder.c = ArrayList(productDetailsParamsList)
                    val billingFlowParams = flowParamsBuilder.c()
                    // Launches the purchase flow from the activity passed in as context.
                    billingClient.b(context, billingFlowParams)
                }
            }
        }
    }
}
