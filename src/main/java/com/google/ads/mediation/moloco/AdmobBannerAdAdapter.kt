/*
 * Wraps a Moloco Banner so Google Mobile Ads can treat it as a MediationBannerAd. loadAndShow
 * loads the banner, either from a bid response or through the loadAd extension with the app key
 * and display manager details. When the load succeeds, it stores the banner, reports success to
 * AdMob and attaches a show listener. That listener forwards impressions, opens and clicks to the
 * returned callback. getView then wraps the stored banner in a fixed 320x50 dp frame, and destroy
 * releases it.
 */
package com.google.ads.mediation.moloco

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class AdmobBannerAdAdapter(
    private val logger: AdapterLogger,
    private val appKey: String?,
    private val displayManagerName: String,
    private val displayManagerVersion: String,
    private val mediationType: MediationType,
) : MediationBannerAd {
    private val adFormatType = AdFormatType.BANNER

    /**
     * Set only after a successful load and cleared by destroy; getView depends on it being
     * non-null.
     */
    private var banner: Banner? = null

    /**
     * Safe to call more than once; after it, getView throws until a new load succeeds.
     */
    fun destroy() {
        banner?.destroy()
        banner = null
    }

    // region =====> MediationBannerAd
    override fun getView(): View {
        val bannerView = banner

        // Throws a NullPointerException if called before a successful load or after destroy.
        val wrapper = FrameLayout(bannerView!!.context)
        // Pixel size uses the system display density with truncation, so at density 2.0 the frame
        // is 640x100 px, and at 1.5 it is 480x75 px.
        val bannerAdLayoutParams = ViewGroup.LayoutParams(
            BANNER_AD_SIZE_WIDTH_DP.toPx,
            BANNER_AD_SIZE_HEIGHT_DP.toPx,
        )
        wrapper.layoutParams = bannerAdLayoutParams
        wrapper.addView(bannerView)

        return wrapper
    }
    // endregion

    // region =====> Rendering Banner
    fun loadAndShow(
        adLoader: Banner,
        adUnitId: String,
        context: Context,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
        bidResponse: String?,
        bidToken: String = "",
    ) {
        // Load MolocoAd
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} $adUnitId")
        val listener = object : AdLoad.Listener {
            override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ")
                // The banner is stored before callback.onSuccess so that getView has a view from
                // the moment AdMob is told the ad is ready.
                banner = adLoader

                // Show MolocoAd
                val showCallback = callback.onSuccess(this@AdmobBannerAdAdapter)
                adLoader.setAdShowListener(
                    createAdViewAdShowListener(adFormatType, showCallback),
                )
            }

            override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ")

                // Every Moloco load error, whatever its cause, is reported to AdMob as the no-fill
                // error 103.
                val adError = AdmobAdapter.adErrorNoFill
                callback.onFailure(adError)
            }
        }
        // Without a bid response the extension loader is given the ad unit, app key, display
        // manager details and bid token; with one, the response is loaded directly and those
        // values are not passed.
        if (bidResponse == null) {
            adLoader.loadAd(
                context,
                adFormatType,
                adUnitId,
                appKey,
                displayManagerName,
                displayManagerVersion,
                listener,
                mediationType,
                bidToken,
            )
        } else {
            adLoader.load(
                bidResponse,
                listener,
            )
        }
    }

    private fun createAdViewAdShowListener(
        adFormatType: AdFormatType,
        showCallback: MediationBannerAdCallback,
    ): BannerAdShowListener =
        object : BannerAdShowListener {
            // A successful show counts as both an impression and an ad open on the AdMob side.
            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ")
                showCallback.reportAdImpression()
                showCallback.onAdOpened()
            }

            override fun onAdShowFailed(molocoAdError: MolocoAdError) {}

            // Each Moloco click is forwarded as one AdMob click report.
            override fun onAdClicked(molocoAd: MolocoAd) {
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ")
                showCallback.reportAdClicked()
            }

            override fun onAdHidden(molocoAd: MolocoAd) {}
        }
    // endregion

    companion object {
        /**
         * Standard banner dimensions in dp, converted to pixels by the Int.toPx extension at the
         * end of this file when getView builds the frame.
         */
        private const val BANNER_AD_SIZE_WIDTH_DP = 320
        private const val BANNER_AD_SIZE_HEIGHT_DP = 50
    }
}

// Converts a dp value to pixels.
private val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
