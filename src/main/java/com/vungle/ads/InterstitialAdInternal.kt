/*
 * Interstitial ad internal that accepts a placement only when the placement reports itself
 * interstitial.
 */
package com.vungle.ads

import android.content.Context
import model.Placement

internal class InterstitialAdInternal(context: Context) : InterstitialAdBase(context) {
    override fun isValidAdTypeForPlacement(placement: Placement): Boolean =
        placement.isInterstitial()
}
