package com.vungle.ads

import android.content.Context

/**
 * An [InterstitialAd] is a [BaseAd] backed by an [InterstitialAdInternal].
 */
public class InterstitialAd(context: Context, placementId: String, adConfig: AdConfig = AdConfig()) : BaseAd(context, placementId, adConfig) {
    /**
     * Each ad builds its own internal instance from the given context.
     */
    override fun constructAdInternal(context: Context): InterstitialAdInternal {
        return InterstitialAdInternal(context)
    }
}
