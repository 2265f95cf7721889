/*
 * Bridges a Moloco interstitial ad to AdMob's mediation interstitial interface. loadAd starts a
 * Moloco fullscreen load; on success the adapter keeps the ad and passes itself to AdMob's load
 * callback, which returns the callback used for show events, while any failure is reported as no
 * fill. showAd then plays the stored ad and forwards Moloco's show events to that callback.
 * destroy releases the ad so that a later showAd takes the failure path.
 */
package com.google.ads.mediation.moloco

import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

/**
 * Moloco Mediation Adapter for AdMob Interstitial Ads.
 */
internal class AdmobInterstitialAdAdapter(
    private val logger: AdapterLogger,
    private val placement: String?,
    private val displayManagerName: String,
    private val displayManagerVersion: String,
    private val mediationType: MediationType,
) : MediationInterstitialAd {

    /**
     * Assigned only when a load succeeds and cleared by destroy, so null means there is nothing to
     * show; a failed load leaves the current value unchanged.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Comes from AdMob's onSuccess result, so showAd must run only after a successful load,
     * because reading a lateinit property before it is assigned throws.
     */
    private lateinit var showCallback: MediationInterstitialAdCallback

    /**
     * The format is fixed here and passed to the load request, the log lines and the show errors.
     */
    private val adFormat = AdFormatType.INTERSTITIAL

    /**
     * Destroys the current Moloco Interstitial Ad.
     */
    fun destroy() {
        // Clearing the field after destroy makes a repeated destroy a no-op and sends a later
        // showAd to the null-object error.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    /**
     * Loads a new Moloco Interstitial Ad with the provided ad markup.
     *
     * @param ad The [InterstitialAd] object to be loaded.
     * @param adUnitId The ad unit ID for Moloco.
     * @param context The application or activity context.
     * @param callback The callback to handle ad load events.
     * @param adMarkup The ad markup string.
     * @param bidToken The bid token string.
     */
    fun loadAd(
        ad: InterstitialAd,
        adUnitId: String,
        context: Context,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
        adMarkup: String?,
        bidToken: String = "",
    ) {
        // The ad is kept only on success, so a load that never reports back leaves the adapter
        // with nothing to show.
        val loadListener = object : AdLoad.Listener {
            override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
                interstitialAd = ad
                // onSuccess hands back the callback that the show listener reports to; storing it
                // here is what makes showAd usable.
                showCallback = callback.onSuccess(this@AdmobInterstitialAdAdapter)
            }

            override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
                // Every Moloco load failure becomes the same no-fill error, and the details in
                // molocoAdError are not forwarded.
                callback.onFailure(AdmobAdapter.adErrorNoFill)
            }
        }

        // The helper extension picks the load path: the markup when one is given, otherwise the ad
        // unit together with the bid token.
        ad.loadFullscreenAd(
            adUnitId = adUnitId,
            placement = placement,
            displayManagerName = displayManagerName,
            displayManagerVersion = displayManagerVersion,
            adFormatType = adFormat,
            context = context,
            loadListener = loadListener,
            adMarkup = adMarkup,
            bidToken = bidToken,
            mediationType = mediationType,
        )
    }

    /**
     * Shows the currently loaded Moloco Interstitial Ad.
     *
     * @param context The application or activity context.
     */
    override fun showAd(context: Context) {
        // The let block reads the nullable property once, so the null check and show work on the
        // same value.
        interstitialAd.let { ad ->
            if (ad == null) {
                MolocoLogger.adapter(
                    logger.TAG,
                    logger.isDebugBuild,
                    "$adFormat Interstitial object is null, so cannot show it",
                )
                // A missing ad is reported through AdMob's show callback with the shared
                // null-object error and does not throw.
                showCallback.onAdFailedToShow(FullscreenAd.adFailedToBeShownError(adFormat))
                return
            }

            // Each show builds a new listener bound to the callback stored at load time.
            ad.show(createAdShowListener(adFormat, showCallback))
        }
    }

    /**
     * Maps each Moloco show event onto the matching AdMob interstitial callback call.
     */
    private fun createAdShowListener(
        adFormat: AdFormatType,
        showCallback: MediationInterstitialAdCallback,
    ): InterstitialAdShowListener = object : InterstitialAdShowListener {
        override fun onAdShowSuccess(molocoAd: MolocoAd) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            // The impression is reported before onAdOpened, both at the moment Moloco confirms the
            // show.
            showCallback.reportAdImpression()
            showCallback.onAdOpened()
        }

        override fun onAdShowFailed(molocoAdError: MolocoAdError) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            // This error uses the same code and domain as the null-object error but a different
            // message, and Moloco's own error is dropped.
            showCallback.onAdFailedToShow(
                AdError(106, "$adFormat Ad failed to be shown", "com.moloco.sdk"),
            )
        }

        override fun onAdClicked(molocoAd: MolocoAd) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            showCallback.reportAdClicked()
        }

        override fun onAdHidden(molocoAd: MolocoAd) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            showCallback.onAdClosed()
        }
    }
}
