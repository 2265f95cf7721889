/*
 * Presents a loaded Pangle rewarded ad through the mediation MediationRewardedAd contract. The
 * constructor stores the configuration, the load callback, the adapter and the presenter. pagAd
 * and adCallback stay null until PangleRewardedLoadListener.onAdLoaded sets them. showAd
 * dereferences pagAd, so it must run only after a successful load.
 */
package app.rewardadapter;

import android.app.Activity;
import android.content.Context;

import adsupport.AdPresenter;
import adsupport.AdapterFactory;
import adsupport.RewardAdapter;
import adsupport.SdkInitializer;
import app.bridge.TaggedWrapper;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public final class PangleRewardedAdWrapper implements MediationRewardedAd {
    public final MediationRewardedAdConfiguration configuration;

    public final MediationAdLoadCallback loadCallback;

    public final AdPresenter presenter;

    /**
     * Holds the value returned by loadCallback.onSuccess during a successful load; null before
     * that.
     */
    public MediationRewardedAdCallback adCallback;

    /**
     * The loaded Pangle ad, assigned by the load listener after onSuccess returns; showAd needs it
     * non-null.
     */
    public PAGRewardedAd pagAd;

    public final RewardAdapter adapter;

    public PangleRewardedAdWrapper(MediationRewardedAdConfiguration configuration, MediationAdLoadCallback configuration2, SdkInitializer parent, RewardAdapter adpter, AdPresenter paresnter, AdapterFactory adaprefactory) {
        this.configuration = configuration;
        loadCallback = configuration2;
        this.adapter = adpter;
        this.presenter = paresnter;
    }

    @Override
    public final void showAd(Context p) {
        // The interaction listener is attached just before showing, passing this wrapper together
        // with tag 14.
        pagAd.setAdInteractionListener(new TaggedWrapper(this, 14));
        // Pangle's show takes an Activity, so a non-Activity context is passed as null instead of
        // cast, since a cast would throw ClassCastException.
        if (p instanceof Activity) {
            this.pagAd.show((Activity)p);
        }
        else {
            this.pagAd.show((Activity)null);
        }
    }
}
