/*
 * Fetches the device advertising ID on the SDK's advertising-ID thread and reports the result to a
 * PFXAdIdListener on that same thread, not the main thread. When the ID comes back null, a random
 * UUID kept in the "profitx_ad_info" preferences stands in for it. Each load calls onSuccess or
 * onFailure, never both.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

import advertisingholder.AdvertisingIdClientHolder

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.util.UUID

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil

internal class PFXAdvertisingIdClient {

    class Info(val adID: String, val isLimitAdTracking: Boolean)

    interface PFXAdIdListener {
        /**
         * 成功時のコールバック
         * @param info 取得できたAdID情報
         */
        fun onSuccess(info: Info)

        /**
         * 失敗時のコールバック
         * @param message エラーメッセージ
         */
        fun onFailure(message: String)
    }

    companion object {
        @JvmStatic
        val instance: PFXAdvertisingIdClient = AdvertisingIdClientHolder.instance

        fun getUuid(context: Context): String {
            // A fresh UUID is made on every call but used only when no "uuid" is stored yet.
            // Writing the value back keeps later calls returning the same one.
            val preferences = context.getSharedPreferences("profitx_ad_info", Context.MODE_PRIVATE)
            // UUID を生成
            val defaultUuid = UUID.randomUUID().toString()
            // UUID を読み込む
            val uuid = preferences.getString("uuid", defaultUuid) ?: defaultUuid
            // 保存しておく
            val editor = preferences.edit()
            editor.putString("uuid", uuid)
            editor.apply()
            return uuid
        }
    }

    fun loadAdvertisingInfo(context: Context, adIdListener: PFXAdIdListener) {
        PFXThreadUtil.instance.runAdvertisingIdClientThread {
            var adId = ""
            var limitAdTracking = false

            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val id = adInfo.id
                // A null ID is replaced by the stored UUID, with limited tracking reported as
                // false, so the success path never carries a null ID.
                if (id == null) {
                    // 広告IDが取れない場合は UUID で代用する
                    adId = getUuid(context = context)
                    limitAdTracking = false
                } else {
                    adId = id
                    limitAdTracking = adInfo.isLimitAdTrackingEnabled
                }
            } catch (e: Throwable) {
                // Any Throwable from the lookup goes here, with an empty message if it has none.
                // The return skips onSuccess.
                adIdListener.onFailure(e.localizedMessage ?: "")
                return@runAdvertisingIdClientThread
            }
            adIdListener.onSuccess(Info(adID = adId, isLimitAdTracking = limitAdTracking))
        }
    }
}
