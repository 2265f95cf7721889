/*
 * Reacts to the end of a loading step for one of three targets, chosen by `kind`: 0 for an
 * interstitial adapter, 1 for a banner, and any other value for the ButtonColor router. On success
 * it builds the matching ad, attaches a listener and starts `load`; on error it logs and forwards
 * the AdError to that target's failure listener. The `adSize` and `extra` slots hold different
 * types per kind: AdConfig or AdSize, and a listener, a C_2 size or a String. Each branch casts
 * them back, so a kind must be paired with the constructor that stores the matching types.
 */
package vungle.mediation

import android.content.Context
import android.util.Log
import android.widget.RelativeLayout
import banner.VungleVideoAd
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.vungle.ads.AdConfig
import com.vungle.ads.C_2
import com.vungle.ads.InterstitialAd
import com.vungle.ads.y_2
import com.vungle.mediation.VungleInterstitialAdapter
import initializer.GridClickListener
import interstitial.VungleInterstitialAd
import rtb.ButtonColor

/** A Vungle loading callback. */
class VungleLoadCallback private constructor(
  private val kind: Int,
  private val adapter: Any,
  private val context: Context,
  private val adSize: Any,
  private val extra: Any?,
  private val placementId: String,
) : GridClickListener {
  /**
   * The AdConfig is kept in the `adSize` slot, where the kind-0 and router branches read it back.
   */
  constructor(
    adapter: Any,
    context: Context,
    placementId: String,
    adConfig: AdConfig,
    extra: Any?,
    kind: Int,
  ) : this(kind, adapter, context, adConfig, extra, placementId)

  /**
   * Always creates a banner callback, keeping the AdSize and the C_2 size for layout in
   * `onSuccess`.
   */
  constructor(
    adapter: VungleInterstitialAdapter,
    context: Context,
    adSize: AdSize,
    bannerSize: C_2,
    placementId: String,
  ) : this(KIND_VUNGLE_BANNER, adapter, context, adSize, bannerSize, placementId)

  override fun onLoadError(error: AdError) {
    when (kind) {
      KIND_VUNGLE_INTERSTITIAL -> {
        (extra as MediationInterstitialListener).onAdFailedToLoad(adapter as VungleInterstitialAdapter, error)
        Log.w(VungleMediationAdapter.TAG, error.toString())
      }
      KIND_VUNGLE_BANNER -> {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        val interstitial = adapter as VungleInterstitialAdapter
        // The failure is forwarded only when this lookup returns a non-null listener; otherwise it
        // is just logged.
        if (VungleInterstitialAdapter.d(interstitial) != null) {
          VungleInterstitialAdapter.d(interstitial).onAdFailedToLoad(interstitial, error)
        }
      }
      else -> {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        (adapter as ButtonColor).loadCallback.onFailure(error)
      }
    }
  }

  override fun onSuccess() {
    when (kind) {
      KIND_VUNGLE_INTERSTITIAL -> {
        // The config comes back out of the `adSize` slot. The listener is attached before `load`,
        // so events fired by the load reach it.
        val ad = InterstitialAd(context, placementId, adSize as AdConfig)
        val interstitial = adapter as VungleInterstitialAdapter
        VungleInterstitialAdapter.h(interstitial, ad)
        VungleInterstitialAdapter.c(interstitial).setAdListener(VungleInterstitialAd(interstitial, 15))
        VungleInterstitialAdapter.c(interstitial).load(null)
      }
      KIND_VUNGLE_BANNER -> {
        val relativeLayout = RelativeLayout(context)
        val banner = adapter as VungleInterstitialAdapter
        VungleInterstitialAdapter.g(banner, relativeLayout)
        val size = adSize as AdSize
        var height = size.getHeightInPixels(context)
        val vungleAdSize = extra as C_2
        // A non-positive height falls back to the C_2 height times screen density: 50 × 2.625 =
        // 131.25, which rounds to 131 px.
        if (height <= 0) {
          height = Math.round(vungleAdSize.height * context.resources.displayMetrics.density)
        }
        // The width is always taken from the AdSize and has no fallback.
        val width = size.getWidthInPixels(context)
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        VungleInterstitialAdapter.b(banner).layoutParams = layoutParams
        VungleInterstitialAdapter.f(banner, y_2(context, placementId, vungleAdSize))
        VungleInterstitialAdapter.a(banner).setAdListener(VungleVideoAd(banner, 19))
        VungleInterstitialAdapter.a(banner).load(null)
      }
      else -> {
        val vungleRouter = adapter as ButtonColor
        // The router listens to its own ad, and the `extra` String, which may be null, is passed
        // straight to `load`.
        vungleRouter.interstitialAd = InterstitialAd(context, placementId, adSize as AdConfig)
        vungleRouter.interstitialAd.setAdListener(vungleRouter)
        vungleRouter.interstitialAd.load(extra as String?)
      }
    }
  }

  private companion object {
    const val KIND_VUNGLE_INTERSTITIAL = 0
    const val KIND_VUNGLE_BANNER = 1
  }
}
