/*
 * Base for interstitial ads that accepts every ad size and reports "unknown" as the request size.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.AdInternalBase

internal abstract class InterstitialAdBase(context: Context) : AdInternalBase(context) {
    override fun isValidAdSize(adSize: String): Boolean = true
    override fun getAdSizeForAdRequest(): String = "unknown"
}
