/*
 * Bridges a Moloco rewarded interstitial ad to AdMob's mediation rewarded interface, in the same
 * way as the interstitial adapter. load asks Moloco for a fullscreen ad; on success the ad is
 * stored and AdMob's load callback returns the callback that later receives show events, while any
 * failure becomes a no-fill error. showAd plays the stored ad and relays impressions, opens,
 * clicks, closes, show failures, reward grants and video start and completion to AdMob. destroy
 * releases the ad so that a later showAd reports the null-object error.
 */
package com.google.ads.mediation.moloco

import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

/**
 * Moloco Mediation Adapter for AdMob Rewarded Video Ads.
 */
internal class AdmobRewardedAdAdapter(
    private val logger: AdapterLogger,
    private val placement: String?,
    private val displayManagerName: String,
    private val displayManagerVersion: String,
    private val mediationType: MediationType,
) : MediationRewardedAd {

    /**
     * Holds the ad only between a successful load and destroy; showAd treats null as having
     * nothing to show.
     */
    private var rewardedAd: RewardedInterstitialAd? = null
    /**
     * Set from AdMob's onSuccess result; reading it in showAd before any successful load throws,
     * because the property is lateinit.
     */
    private lateinit var showCallback: MediationRewardedAdCallback

    /**
     * The rewarded format is used for the load request, the log text and the show error messages.
     */
    private val adFormat = AdFormatType.REWARDED

    /**
     * Destroys the current Moloco Rewarded Ad.
     */
    fun destroy() {
        // Nulling the field after destroy makes a second call harmless and makes showAd fail
        // cleanly afterwards.
        rewardedAd?.destroy()
        rewardedAd = null
    }

    /**
     * Loads a new Moloco Rewarded Ad with the provided ad markup.
     *
     * @param ad The [RewardedInterstitialAd] object to be loaded.
     * @param adUnitId The ad unit ID for Moloco.
     * @param context The application or activity context.
     * @param callback The callback to handle ad load events.
     * @param adMarkup The ad markup string.
     * @param bidToken The bid token string.
     */
    fun load(
        ad: RewardedInterstitialAd,
        adUnitId: String,
        context: Context,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
        adMarkup: String?,
        bidToken: String = "",
    ) {
        // The load outcome arrives asynchronously through this listener; only onAdLoadSuccess
        // stores the ad.
        val loadListener = object : AdLoad.Listener {
            override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
                rewardedAd = ad
                // Passing this adapter to onSuccess lets AdMob call showAd later, and the returned
                // callback is where the reward and video events go.
                showCallback = callback.onSuccess(this@AdmobRewardedAdAdapter)
            }

            override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
                // The Moloco error is not translated, so every failure reaches AdMob as the same
                // no-fill error.
                callback.onFailure(AdmobAdapter.adErrorNoFill)
            }
        }

        // The helper decides between loading the bid markup and requesting through the ad unit
        // with the bid token.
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
     * Shows the currently loaded Moloco Rewarded Ad.
     *
     * @param context The application or activity context.
     */
    override fun showAd(context: Context) {
        rewardedAd.let { ad ->
            if (ad == null) {
                MolocoLogger.adapter(
                    logger.TAG,
                    logger.isDebugBuild,
                    "$adFormat Rewarded object is null, so cannot show it",
                )
                // With no ad stored, AdMob is told through the show callback that the show failed,
                // and nothing is played.
                showCallback.onAdFailedToShow(FullscreenAd.adFailedToBeShownError(adFormat))
                return
            }

            ad.show(createAdShowListener(adFormat, showCallback))
        }
    }

    /**
     * Wraps the AdMob rewarded callback so that each Moloco show event calls its AdMob
     * counterpart.
     */
    private fun createAdShowListener(
        adFormat: AdFormatType,
        showCallback: MediationRewardedAdCallback,
    ): RewardedInterstitialAdShowListener = object : RewardedInterstitialAdShowListener {
        override fun onAdShowSuccess(molocoAd: MolocoAd) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            // The impression is reported before onAdOpened, both when Moloco confirms the show.
            showCallback.reportAdImpression()
            showCallback.onAdOpened()
        }

        override fun onAdShowFailed(molocoAdError: MolocoAdError) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            // Moloco's error is dropped, and this reuses the code and domain of the null-object
            // error with a different message.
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

        override fun onUserRewarded(molocoAd: MolocoAd) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            // Moloco's reward event carries no amount here, so AdMob always receives its default
            // reward item.
            showCallback.onUserEarnedReward(RewardItem.DEFAULT_REWARD)
        }

        override fun onRewardedVideoStarted(molocoAd: MolocoAd) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            // The video start and completion events are forwarded one to one, which lets AdMob
            // track playback separately from the reward.
            showCallback.onVideoStart()
        }

        override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$adFormat ")
            showCallback.onVideoComplete()
        }
    }
}
