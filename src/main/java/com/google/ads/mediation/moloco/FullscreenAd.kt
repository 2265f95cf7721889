package com.google.ads.mediation.moloco

import com.google.android.gms.ads.AdError
import com.moloco.sdk.publisher.AdFormatType

/**
 * Both adapters share this error; its code 106 and domain match their show-failure errors.
 */
internal object FullscreenAd {
    /**
     * Used when an ad would be shown, but no ad object is available.
     *
     * @param adFormatType The ad format type for which the error is needed
     */
    internal fun adFailedToBeShownError(adFormatType: AdFormatType) = AdError(
        106,
        "${adFormatType} Ad failed to be shown, because object is null.",
        "com.moloco.sdk",
    )
}
