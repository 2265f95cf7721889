/*
 * Applies a purchase-check result to the settings screen for one of three actions. Action 1
 * (restore) sets the removed-ads state and shows a thank-you dialog with success or fail text.
 * Action 2 marks the purchase as restorable or not purchased. Action 3 marks it purchased, or else
 * asks the billing client for the remove-ads product details and passes BillingManager as the
 * listener. A non-null listener that is not a SettingsFragment throws ClassCastException on the
 * cast.
 */
package com.veldevex.calendar.common

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment

class PurchaseStateCoroutine(
    private val action: Int,
    private val purchased: Boolean,
    private val billingManager: BillingManager
) {
    operator fun invoke() {
        // An action value other than 1, 2 or 3 matches no branch, so nothing happens.
        when (action) {
            1 -> {
                if (purchased) {
                    billingManager.listener?.let {
                        (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_PURCHASED)
                    }
                    billingManager.listener?.let {
                        val fragment = it as SettingsFragment
                        // A detached fragment has a null context, so the dialog is skipped even
                        // though the state above was still applied.
                        fragment.context?.showMessageDialog(
                            fragment.getString(R.string.thank_you),
                            fragment.getString(R.string.purchase_remove_ads_success),
                            UnitCallbackSingleton.VARIANT_0
                        )
                    }
                } else {
                    billingManager.listener?.let {
                        (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_NOT_PURCHASED)
                    }
                    billingManager.listener?.let {
                        val fragment = it as SettingsFragment
                        // The title is still thank_you on failure; only the message text differs.
                        fragment.context?.showMessageDialog(
                            fragment.getString(R.string.thank_you),
                            fragment.getString(R.string.purchase_remove_ads_fail),
                            UnitCallbackSingleton.VARIANT_0
                        )
                    }
                }
            }
            2 -> {
                // Here a purchased result gives CHECKED_CAN_RESTORED, not CHECKED_PURCHASED.
                if (purchased) {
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
                if (purchased) {
                    billingManager.listener?.let {
                        (it as SettingsFragment).applyRemovedAdsState(PurchaseCheckState.CHECKED_PURCHASED)
                    }
                } else {
                    // Query the details of the remove-ads product
                    val productId = billingManager.context.getString(R.string.purchase_remove_ads_id)
                    // The product id comes from the same string resource that BillingManager
                    // compares the reply against.
                    val product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                    // While priceAdsFlag is true, the reply only saves the price and clears the
                    // flag. A later call on the same BillingManager then launches checkout.
                    val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                    // BillingManager stores the price or opens checkout with the answer.
                    billingManager.billingClient.queryProductDetailsAsync(params, billingManager)
                }
            }
        }

    }
}
