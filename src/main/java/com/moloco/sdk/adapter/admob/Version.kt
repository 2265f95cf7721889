/*
 * Reports the adapter's fixed version string and the linked Mobile Ads SDK version.
 */
package com.moloco.sdk.adapter.admob

import com.google.android.gms.ads.MobileAds

object Version {
    const val admobAdapterVersion = "3.7.2.0"
    fun getAdmobSdkVersion(): String {
        return MobileAds.getVersionString()
    }
}
