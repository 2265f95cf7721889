/*
 * Closed set of banner sizes: three fixed ones and two adaptive ones with an optional available
 * width.
 */
package com.moloco.sdk.publisher

public sealed class BannerAdSize {
    public object Standard : BannerAdSize()

    public object MREC : BannerAdSize()

    public object Tablet : BannerAdSize()

    public data class InlineAdaptive(val availableWidth: Int? = null) : BannerAdSize()

    public data class AnchoredAdaptive(val availableWidth: Int? = null) : BannerAdSize()
}
