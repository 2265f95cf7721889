/*
 * Builds the device section of a bid request as a JSON string and hands it to a listener.
 * getParameter reads brand, model, OS, screen metrics, carrier, GMS version and a UUID through the
 * helper getters, packs them into DeviceData with a nested DeviceExtData, and encodes the result
 * with kotlinx.serialization. The advertising ID comes from the cached pfxAdID and limitAdTracking
 * fields when pfxAdID is non-empty, and otherwise from an asynchronous PFXAdvertisingIdClient
 * load. A successful load with a non-empty ID fills that cache, so later calls skip the load.
 * Those two fields are mutable state shared by every caller of this object.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXAdvertisingIdClient
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXPolyfill

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import kotlin.math.roundToInt

object PFXBidRequestDeviceCreator {

    /**
     * Each screen getter calls this again, so every call builds new metrics. On API 30 and above
     * it reads the real metrics of the context's display. If reading the display throws
     * UnsupportedOperationException, or the API is older, it uses
     * PFXPolyfill.getDisplayMetricsOld. A null display leaves the metrics as constructed.
     */
    @Suppress("DEPRECATION")
    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                context.display?.getRealMetrics(metrics)
            } catch (_: UnsupportedOperationException) {
                PFXPolyfill.getDisplayMetricsOld(context, metrics)
            }
        } else {
            PFXPolyfill.getDisplayMetricsOld(context, metrics)
        }
        return metrics
    }

    fun getBrand(): String {
        return Build.BRAND ?: ""
    }

    fun getCarrier(context: Context): String {
        // The safe cast means a missing service, or a service of another type, gives an empty
        // string instead of throwing.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephonyManager?.networkOperatorName ?: ""
    }

    /**
     * GMSのPackageVersionを返す
     * 取得できない場合は"unknown"を返す
     */
    @Suppress("DEPRECATION")
    fun getGmsVersion(context: Context): String {
        try {
            val packageInfo = context.packageManager.getPackageInfo("com.google.android.gms", 0)
            // API 28 and above use longVersionCode, and older releases use the deprecated int
            // versionCode. Both are turned into decimal strings.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            }
        } catch (_: PackageManager.NameNotFoundException) {
            return "unknown"
        }
    }

    /**
     * The context is not used. The value is the same Build.MODEL as getModel, but without
     * getModel's empty-string fallback.
     */
    fun getHwv(context: Context): String {
        return Build.MODEL
    }

    fun getModel(): String {
        return Build.MODEL ?: ""
    }

    fun getOs(): String {
        return "Android"
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE ?: ""
    }

    fun getPpi(context: Context): Int {
        val metrics = getDisplayMetrics(context)
        return metrics.densityDpi
    }

    fun getPxRatio(context: Context): Float {
        val metrics = getDisplayMetrics(context)
        // Rounds density to one decimal place. For example, 2.625 becomes 26.25, then 26, then
        // 2.6. roundToInt throws IllegalArgumentException for NaN, and in that case the ratio is
        // 0.
        return try {
            ((metrics.density * 10f).roundToInt()).toFloat() / 10f
        } catch (_: IllegalArgumentException) {
            0f
        }
    }

    fun getScreenHeight(context: Context): Int {
        val metrics = getDisplayMetrics(context)
        return metrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        val metrics = getDisplayMetrics(context)
        return metrics.widthPixels
    }

    fun getDnt(limit: Boolean): Int {
        // true gives 1 and false gives 0.
        return if (limit) 1 else 0
    }

    interface PFXBidRequestDeviceListener {
        fun onLoadedAdvertisingInfo(deviceJson: String)
    }

    // Pfx adIdのキャッシュ用変数
    var pfxAdID: String = ""
    /**
     * Holds the limit flag that goes with the cached pfxAdID. Both are written together in
     * onSuccess, and only the cached path reads this flag.
     */
    var limitAdTracking: Boolean = false

    /**
     * On the cached path the listener is called synchronously before the method returns. Otherwise
     * it is called from whichever PFXAdIdListener callback the client fires. Device fields are
     * read again on every call, and only the ad ID and its limit flag are reused.
     */
    fun getParameter(context: Context, listener: PFXBidRequestDeviceListener) {

        // キャッシュがあれば使い回す
        if (pfxAdID.isNotEmpty()) {
            val deviceData =  DeviceData(
                make = getBrand(),
                model = getModel(),
                os = getOs(),
                osv = getOsVersion(),
                h = getScreenHeight(context),
                w = getScreenWidth(context),
                ppi = getPpi(context),
                pxratio = getPxRatio(context),
                hwv = getHwv(context),
                carrier = getCarrier(context),
                ifa = pfxAdID,
                dnt = getDnt(limitAdTracking),
                ext = DeviceExtData(
                    uuid = PFXAdvertisingIdClient.getUuid(context),
                    gmsVer =  getGmsVersion(context)
                )
            )
            // With the library's default Json, properties still at their default values are left
            // out of the output, so this JSON has no error key.
            listener.onLoadedAdvertisingInfo(Json.encodeToString(deviceData))
            return
        }

        // The context is captured by the callback and used to read the device fields when the load
        // finishes, not when this call is made.
        PFXAdvertisingIdClient.getInstance().loadAdvertisingInfo(context, object : PFXAdvertisingIdClient.PFXAdIdListener {
            override fun onSuccess(info: PFXAdvertisingIdClient.Info) {
                val deviceData =  DeviceData(
                    make = getBrand(),
                    model = getModel(),
                    os = getOs(),
                    osv = getOsVersion(),
                    h = getScreenHeight(context),
                    w = getScreenWidth(context),
                    ppi = getPpi(context),
                    pxratio = getPxRatio(context),
                    hwv = getHwv(context),
                    carrier = getCarrier(context),
                    ifa = info.adID,
                    dnt = getDnt(info.isLimitAdTracking),
                    ext = DeviceExtData(
                        uuid = PFXAdvertisingIdClient.getUuid(context),
                        gmsVer =  getGmsVersion(context)
                    )
                )
                // The JSON is encoded before the cache update below, so updating the cache never
                // changes this payload.
                val deviceJson = Json.encodeToString(deviceData)

                // Only a non-empty ID is cached. An empty ID is still sent as ifa in this JSON,
                // but the next call loads again.
                info.takeIf { it.adID.isNotEmpty() }?.let {
                    pfxAdID = it.adID
                    limitAdTracking = it.isLimitAdTracking
                }

                listener.onLoadedAdvertisingInfo(deviceJson)
            }

            override fun onFailure(errMsg: String) {
                // ifa is not set here, so it keeps its null default and is left out of the encoded
                // JSON. dnt is forced to 1 and the failure message goes into ext.error.
                val deviceData =  DeviceData(
                    make = getBrand(),
                    model = getModel(),
                    os = getOs(),
                    osv = getOsVersion(),
                    h = getScreenHeight(context),
                    w = getScreenWidth(context),
                    ppi = getPpi(context),
                    pxratio = getPxRatio(context),
                    hwv = getHwv(context),
                    carrier = getCarrier(context),
                    dnt = getDnt(true),
                    ext = DeviceExtData(
                        uuid = PFXAdvertisingIdClient.getUuid(context),
                        gmsVer = getGmsVersion(context),
                        error = errMsg
                    )
                )
                val deviceJson = Json.encodeToString(deviceData)

                listener.onLoadedAdvertisingInfo(deviceJson)
            }
        })
    }

    /**
     * @property make メーカー名。例)Apple
     * @property model モデル番号。例)iPhone
     * @property os OS 例)iOS
     * @property osv OSバージョン 例)16.5
     * @property h 端末の表示解像度の高さ（縦）。例）1920
     * @property w 端末の表示解像度の幅（横）。例）1080
     * @property ppi スクリーンのpixels per inch。例）326
     * @property pxratio 画面のdensityを小数第1位に丸めた値
     * @property hwv ハードウェアのバージョン
     * @property carrier キャリア
     * @property ifa Advertising ID
     * @property dnt Advertising ID の使用に制限があるかどうかを表すフラグ
     * @property ext 独自の拡張属性
     */
    @Serializable
    data class DeviceData(
        val make: String,
        val model: String,
        val os: String,
        val osv: String,
        val h: Int,
        val w: Int,
        val ppi: Int,
        val pxratio: Float,
        val hwv: String,
        val carrier: String,
        val ifa: String? = null,
        val dnt: Int,
        val ext: DeviceExtData
    ) {
        /**
         * Prints every property in constructor order, and ext is printed through DeviceExtData's
         * own toString.
         */
        override fun toString(): String {
            return "DeviceData(make=$make, model=$model, os=$os, osv=$osv, h=$h, w=$w, ppi=$ppi, pxratio=$pxratio, hwv=$hwv, carrier=$carrier, ifa=$ifa, dnt=$dnt, ext=$ext)"
        }
    }

    /**
     * @property uuid UUID
     * @property gmsVer GMSのバージョン
     * @property error 広告IDを取得できなかった場合の例外内容
     */
    @Serializable
    data class DeviceExtData(
        val uuid: String,
        @SerialName("gms_ver") val gmsVer: String,
        val error: String? = null
    ) {
        /**
         * error prints as null when no failure message was set, which covers the cached path and
         * the success path.
         */
        override fun toString(): String {
            return "DeviceExtData(uuid=$uuid, gmsVer=$gmsVer, error=$error)"
        }
    }
}
