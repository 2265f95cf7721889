/*
 * Receives Pangle's load result for a rewarded ad and routes it to the PangleRewardedAdWrapper
 * reached through wrapper.adapter. On success it registers the ad with the mediation load callback
 * and stores the ad. On error it builds, logs and reports an AdError.
 */
package app.rewardadapter;

import android.util.Log;

import adutil.AdErrors;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

public final class PangleRewardedLoadListener implements PAGRewardedAdLoadListener {
    public final GridClickListener wrapper;

    public PangleRewardedLoadListener(GridClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onAdLoaded(PAGRewardedAd ad) {
        // wrapper.adapter is cast to PangleRewardedAdWrapper in both callbacks, so this listener
        // works only when that field holds one.
        final PangleRewardedAdWrapper adapter = (PangleRewardedAdWrapper)wrapper.adapter;
        // onSuccess runs first and its result becomes adCallback; the ad is stored in pagAd only
        // afterwards.
        adapter.adCallback = (MediationRewardedAdCallback) adapter.loadCallback.onSuccess(adapter);
        ((PangleRewardedAdWrapper)wrapper.adapter).pagAd = ad;
    }

    @Override
    public final void onError(int code, String message) {
        // Pangle's numeric code and message become an AdError, logged as a warning under the
        // adapter tag, then passed to onFailure; pagAd stays unset.
        AdError error = AdErrors.createAdError(code, message);
        Log.w(PangleMediationAdapter.TAG, error.toString());
        ((PangleRewardedAdWrapper)wrapper.adapter).loadCallback.onFailure(error);
    }
}
