/*
 * Chooses how a Moloco fullscreen ad is loaded: from bid markup when some is given, otherwise
 * through the ad unit request path. Either way the caller's listener receives the outcome.
 */
package com.google.ads.mediation.moloco

import android.content.Context

import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

/**
 * Extension function to load an ad from the provided ad markup, or through the ad unit when
 * no markup is given.
 */
internal fun com.moloco.sdk.publisher.FullscreenAd<RewardedInterstitialAdShowListener>.loadFullscreenAd(
    adUnitId: String,
    placement: String?,
    displayManagerName: String,
    displayManagerVersion: String,
    adFormatType: AdFormatType,
    context: Context,
    loadListener: AdLoad.Listener,
    adMarkup: String?,
    bidToken: String,
    mediationType: MediationType,
) {
    // Null, empty and whitespace-only markup all count as absent; for example, "  " is blank, so
    // the ad-unit path runs with the bid token.
    if (adMarkup.isNullOrBlank()) {
        loadAd(
            context,
            adFormatType,
            adUnitId,
            placement,
            displayManagerName,
            displayManagerVersion,
            loadListener,
            mediationType,
            bidToken = bidToken,
        )
    } else {
        // When markup is present it alone drives the load, and the ad unit ID, placement, display
        // manager details, format, bid token and mediation type are not used.
        load(
            adMarkup,
            loadListener,
        )
    }
}
