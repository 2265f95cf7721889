/*
 * Adapts the Moloco SDK to the Google Mobile Ads mediation Adapter contract: it reports version
 * info, initializes Moloco with an app key from the server parameters, and loads banner,
 * interstitial and rewarded ads. Each load entry point reads the configuration's server parameters
 * and starts Moloco initialization if the SDK is not ready yet. It then resolves an ad unit id and
 * hands a format-specific load listener to the matching Moloco create call. Shared parsing
 * helpers, version strings and error constants live in the companion object. Every load path
 * reports missing ad unit ids to the callback as error 102.
 */
package com.google.ads.mediation.moloco

import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.admob.Version
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.init.MolocoInitParams

/**
 * A Google Mobile Ads adapter for integrating with the Moloco SDK.
 */
class AdmobAdapter : Adapter {
    @VisibleForTesting
    val admobInterstitialAdAdapter: AdmobInterstitialAdAdapter

    @VisibleForTesting
    val admobRewardedAdAdapter: AdmobRewardedAdAdapter

    /**
     * Kotlin runs the property initializers, including mediatorName and mediationType, after
     * super() and before this body, so both values are already set when passed here; both
     * sub-adapters start with a null app key.
     */
    constructor() : super() {
        admobInterstitialAdAdapter = AdmobInterstitialAdAdapter(
            logger = logger,
            appKey = null,
            displayManagerName = mediatorName,
            displayManagerVersion = SDK_VERSION,
            mediationType = mediationType,
        )
        admobRewardedAdAdapter = AdmobRewardedAdAdapter(
            logger = logger,
            appKey = null,
            displayManagerName = mediatorName,
            displayManagerVersion = SDK_VERSION,
            mediationType = mediationType,
        )
    }

    /**
     * Parses the companion's SDK_VERSION on every call, so a value assigned to it in tests is
     * picked up.
     */
    override fun getSDKVersionInfo(): VersionInfo {
        return parseVersionInfo(SDK_VERSION)
    }

    override fun getVersionInfo(): VersionInfo {
        return parseVersionInfo(ADAPTER_VERSION)
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>,
    ) {
        // The key is taken from the first configuration whose "parameter" entry is non-empty; if
        // none has one, failure is reported synchronously and Moloco is never initialized.
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "Initialization start")

        // Pick the app key and pass it on to the SDK initialization method.
        parseAppKey(mediationConfigurations)?.let { appKey ->
            initializeMoloco(context, appKey, initializationCompleteCallback)
        } ?: run {
            val message = "Initialization failed as there was no `appKey` sent in the `parameter`"
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "Initialization failed. $message")
            initializationCompleteCallback.onInitializationFailed(message)
        }
    }

    override fun loadBannerAd(
        adConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    ) {
        // The AdMob-facing overload has no bid response, so the shared path runs with null.
        loadBannerAd(adConfiguration, callback, null)
    }

    /**
     * Loads the banner ad from the Moloco Ads SDK.
     */
    internal fun loadBannerAd(
        adConfiguration: MediationAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
        bidResponse: String? = null,
    ) {
        val adFormat = AdFormatType.BANNER
        val serverParameters: Bundle = adConfiguration.serverParameters
        val context: Context = adConfiguration.context

        // Initialization is started with no callback and the load does not wait for it to finish;
        // if "parameter" is missing or empty, no initialization is attempted here.
        if (!Moloco.isInitialized()) {
            val appKey = parseAppKey(serverParameters)
            if (appKey != null) {
                initializeMoloco(context, appKey, null)
            }
        }
        MolocoLogger.adapter(
            logger.TAG,
            logger.isDebugBuild,
            "${adFormat.toTitlecase()} Server params: $serverParameters",
        )

        // For test requests the "label" entry is ignored and the fixed test placement is used
        // instead.
        val adUnitId = parseAdUnitId(serverParameters, adConfiguration.isTestRequest)
        if (adUnitId == null) {
            MolocoLogger.adapter(
                logger.TAG,
                logger.isDebugBuild,
                "${adFormat.toTitlecase()} Ad load failure. Reason: Ad Unit id is null",
            )

            callback.onFailure(adErrorInvalidServerParameters)
            return
        }

        // BannerLoadListener gets the whole configuration, the callback and the bid response, so
        // the load result is delivered through it and not through this method.
        Moloco.createBanner(
            adUnitId,
            null,
            BannerLoadListener(
                adapter = this@AdmobAdapter,
                serverParameters = adConfiguration,
                adUnitId = adUnitId,
                context = context,
                callback = callback,
                bidResponse = bidResponse,
                adFormat = adFormat,
            ),
        )
    }

    override fun loadInterstitialAd(
        adConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
    ) {
        loadInterstitialAd(adConfiguration, callback, null)
    }

    override fun loadRewardedAd(
        adConfiguration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    ) {
        loadRewardedAd(adConfiguration, callback, null)
    }

    /**
     * Loads the interstitial ad from the Moloco Ads SDK.
     */
    fun loadInterstitialAd(
        adConfiguration: MediationAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
        bidResponse: String? = null,
    ) {
        val adFormat = AdFormatType.INTERSTITIAL
        val serverParameters: Bundle = adConfiguration.serverParameters
        val context: Context = adConfiguration.context

        // Same lazy initialization and ad unit checks as the banner path; only the format and the
        // create call differ.
        if (!Moloco.isInitialized()) {
            val appKey = parseAppKey(serverParameters)
            if (appKey != null) {
                initializeMoloco(context, appKey, null)
            }
        }
        MolocoLogger.adapter(
            logger.TAG,
            logger.isDebugBuild,
            "${adFormat.toTitlecase()} Server params: $serverParameters",
        )

        val adUnitId = parseAdUnitId(serverParameters, adConfiguration.isTestRequest)
        if (adUnitId == null) {
            MolocoLogger.adapter(
                logger.TAG,
                logger.isDebugBuild,
                "${adFormat.toTitlecase()} Ad load failure. Reason: Ad Unit id is null",
            )

            callback.onFailure(adErrorInvalidServerParameters)
            return
        }

        Moloco.createInterstitial(
            adUnitId,
            null,
            InterstitialLoadListener(
                adapter = this@AdmobAdapter,
                serverParameters = adConfiguration,
                adUnitId = adUnitId,
                context = context,
                callback = callback,
                bidResponse = bidResponse,
                adFormat = adFormat,
            ),
        )
    }

    /**
     * Loads the rewarded ad from the Moloco Ads SDK.
     */
    fun loadRewardedAd(
        adConfiguration: MediationAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
        bidResponse: String? = null,
    ) {
        val adFormat = AdFormatType.REWARDED
        val serverParameters: Bundle = adConfiguration.serverParameters
        val context: Context = adConfiguration.context

        if (!Moloco.isInitialized()) {
            val appKey = parseAppKey(serverParameters)
            if (appKey != null) {
                initializeMoloco(context, appKey, null)
            }
        }
        MolocoLogger.adapter(
            logger.TAG,
            logger.isDebugBuild,
            "${adFormat.toTitlecase()} Server params: $serverParameters",
        )

        val adUnitId = parseAdUnitId(serverParameters, adConfiguration.isTestRequest)
        if (adUnitId == null) {
            MolocoLogger.adapter(
                logger.TAG,
                logger.isDebugBuild,
                "${adFormat.toTitlecase()} Ad load failure. Reason: ad unit id is null",
            )

            callback.onFailure(adErrorInvalidServerParameters)
            return
        }

        // Rewarded ads are created through Moloco's rewarded interstitial factory, with a
        // RewardedLoadListener carrying the same inputs as the other formats.
        Moloco.createRewardedInterstitial(
            adUnitId,
            null,
            RewardedLoadListener(
                adapter = this@AdmobAdapter,
                serverParameters = adConfiguration,
                adUnitId = adUnitId,
                context = context,
                callback = callback,
                bidResponse = bidResponse,
                adFormat = adFormat,
            ),
        )
    }

    /**
     * The mediation info sent to Moloco always uses this adapter's mediation type, and the
     * callback may be null when initialization is triggered from a load.
     */
    private fun initializeMoloco(
        context: Context,
        appKey: String,
        initializationCompleteCallback: InitializationCompleteCallback?,
    ) {
        Moloco.initialize(
            MolocoInitParams(
                context,
                appKey,
                MediationInfo(
                    mediationType.mediator,
                ),
            ),
        ) {
            // Success is signalled from Moloco's completion lambda; for lazy initialization from a
            // load there is no callback to notify.
            initializationCompleteCallback?.onInitializationSucceeded()
        }
    }

    private val mediatorName = "MOLOCO_SDK_ADMOB"

    private val mediationType = MediationType.CUSTOM_ADMOB

    companion object {
        const val TAG = "AdmobAdapter"
        /**
         * Shared by every instance, including the sub-adapters built in the constructor.
         */
        private val logger = AdapterLogger(TAG, false)

        /**
         * Mutable so tests can replace it; the constructor reads it as the display manager version
         * when the sub-adapters are built.
         */
        @VisibleForTesting
        var SDK_VERSION: String = Version.getAdmobSdkVersion()

        @VisibleForTesting
        var ADAPTER_VERSION: String = "3.7.2.0"

        /**
         * Converts a dotted version to the three-field VersionInfo; any suffix from the first dash
         * on is dropped, so "1.2.3-beta" gives (1, 2, 3).
         */
        private fun parseVersionInfo(version: String): VersionInfo {
            return try {
                val versionWithoutExtra = version.let {
                    val dashIndex = it.indexOf("-")
                    if (dashIndex != -1) {
                        it.substring(0, dashIndex)
                    } else {
                        it
                    }
                }
                val parts = versionWithoutExtra.split(".")
                val ver1 = parts[0].toInt()
                val ver2 = parts[1].toInt()
                val microVersion = parts.getOrNull(3)
                val ver3 = if (microVersion != null) parts[2].toInt()*100 + microVersion.toInt()
                else parts[2].toInt()

                VersionInfo(
                    ver1,
                    ver2,
                    ver3,
                )
            } catch (e: Exception) {
                // Fewer than three parts or a non-numeric part throws, and the whole version is
                // then reported as 0.0.0.
                VersionInfo(
                    0,
                    0,
                    0,
                )
            }
        }

        /**
         * Returns the Moloco placement, either the fixed test placement for test requests or the
         * "label" server parameter otherwise.
         */
        private fun parseAdUnitId(bundle: Bundle, isTest: Boolean): String? {
            val placementId = if (isTest) {
                MolocoLogger.adapter(
                    logger.TAG,
                    logger.isDebugBuild,
                    "Admob is running in test mode, moloco_test_placement will be used",
                )

                "moloco_test_placement"
            } else {
                bundle.getString("label")
            }
            // A missing or empty label becomes null, which every load path turns into error 102.
            return placementId.takeUnless { it.isNullOrEmpty() }
        }

        /**
         * The app key comes from the "parameter" server entry; an empty string is treated the same
         * as a missing key.
         */
        private fun parseAppKey(bundle: Bundle): String? = bundle.getString("parameter").takeUnless { it.isNullOrEmpty() }

        /**
         * An empty list or one where no entry has a usable key yields null.
         */
        private fun parseAppKey(
            configurations: List<MediationConfiguration>,
        ): String? =
            configurations.firstNotNullOfOrNull {
                val serverParameters: Bundle = it.serverParameters
                parseAppKey(serverParameters)
            }

        /**
         * Codes 101 to 104 share one error domain; load paths report missing ad unit ids as 102,
         * and the banner adapter reports every load failure as 103.
         */
        val adErrorSDKNotInitialized = AdError(101, "Sdk was not initialized", SDK_ERROR_DOMAIN)
        val adErrorInvalidServerParameters = AdError(102, "Missing or invalid server parameters.", SDK_ERROR_DOMAIN)
        val adErrorNoFill = AdError(103, "No fill", SDK_ERROR_DOMAIN)
        val adErrorSignalCollectionError = AdError(104, "Signal collection failed", SDK_ERROR_DOMAIN)

        /**
         * As a compile-time constant it is inlined into the AdError values above, so declaring it
         * after them is fine.
         */
        const val SDK_ERROR_DOMAIN = "com.moloco.sdk"
        const val OFFICIAL_DISPLAY_MANAGER = "admob_mediation"
    }
}
