package com.veldevex.calendar.common

import callbacks.ProductDetailsCallback
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.common.collect.L_2
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.HashSet

/**
 * action picks the flow. 1 reports a purchase result with a dialog, 2 sets the restore state
 * without a dialog, and 3 marks the item purchased or queries product details. Any other value
 * does nothing.
 */
class PurchaseStateCoroutine(
    private val action: Int,
    private val purchased: Ref.BooleanRef,
    private val billingManager: BillingManager
) {
    fun run() {
        when (action) {
            1 -> {
                if (purchased.element) {
                    // listener is cast to SettingsFragment, so a non-null listener of another type
                    // throws ClassCastException.
                    billingManager.listener?.let {
                        (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_PURCHASED)
                    }
                    billingManager.listener?.let {
                        val fragment = it as SettingsFragment
                        // The dialog only shows while the fragment has a context; the state update
                        // above happens either way.
                        fragment.context?.showMessageDialog(
                            fragment.getString(R.string.thank_you),
                            fragment.getString(R.string.purchase_remove_ads_success),
                            UnitCallbackSingleton
                        )
                    }
                } else {
                    billingManager.listener?.let {
                        (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_NOT_PURCHASED)
                    }
                    billingManager.listener?.let {
                        val fragment = it as SettingsFragment
                        fragment.context?.showMessageDialog(
                            fragment.getString(R.string.thank_you),
                            fragment.getString(R.string.purchase_remove_ads_fail),
                            UnitCallbackSingleton
                        )
                    }
                }
            }
            2 -> {
                if (purchased.element) {
                    billingManager.listener?.let {
                        (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_CAN_RESTORED)
                    }
                } else {
                    billingManager.listener?.let {
                        (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_NOT_PURCHASED)
                    }
                }
            }
            3 -> {
                if (purchased.element) {
                    billingManager.listener?.let {
                        (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_PURCHASED)
                    }
                } else {
                    // Query the details of the remove-ads product
                    val paramsBuilder = B0.d_2(22, false)
                    val productBuilder = U1.j_2()
                    val productId = billingManager.context.getString(R.string.purchase_remove_ads_id)
                    productBuilder.a = productId
                    productBuilder.b = "inapp"
                    if (productId == null) {
                        throw IllegalArgumentException("Product id must be provided.")
                    }
                    val productList = L_2.t(U1.k_2(productBuilder))
                    if (productList == null || productList.isEmpty()) {
                        throw IllegalArgumentException("Product list cannot be empty.")
                    }
                    // play_pass_subs is left out of the type check. Every other product must share
                    // one type; here the single product is "inapp", so the set has size 1.
                    val productTypes = HashSet<String?>()
                    val iterator = productList.listIterator(0)
                    while (iterator.hasNext()) {
                        val product = iterator.next() as U1.k_2
                        if ("play_pass_subs" != product.b) {
                            productTypes.add(product.b)
                        }
                    }
                    if (productTypes.size > 1) {
                        throw IllegalArgumentException("All products should be of the same product type.")
                    }
                    paramsBuilder.c = zzai.zzj(productList)
                    val params = V5.c_2(paramsBuilder)
                    val detailsListener = ProductDetailsCallback(billingManager, 28)
                    val client = billingManager.billingClient
                    // Each failure path calls detailsListener with the failing result and an empty
                    // list, so the caller gets an answer without a query.
                    if (!client.a()) {
                        val result = U1.r_2.j
                        client.h(U1.p_2.a(2, 7, result))
                        detailsListener.f(result, ArrayList())
                    } else if (!client.p) {
                        zzb.zzk("BillingClient", "Querying product details is not supported.")
                        val result = U1.r_2.o
                        client.h(U1.p_2.a(20, 7, result))
                        detailsListener.f(result, ArrayList())
                    } else if (client.g(
                            U1.l_2(client, params, detailsListener, 0),
                            30000L,
                            D1.a_2(16, client, detailsListener, false),
                            client.c()
                        ) == null
                    ) {
                        val result = client.e()
                        client.h(U1.p_2.a(25, 7, result))
                        detailsListener.f(result, ArrayList())
                    }
                }
            }
        }

    }
}
