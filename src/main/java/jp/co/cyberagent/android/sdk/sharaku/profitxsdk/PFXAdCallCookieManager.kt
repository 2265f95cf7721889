/*
 * Builds the cookie origin for the current build environment and stores a cookie for a WebView,
 * with an expiry computed from the current time.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk

import android.webkit.CookieManager
import android.webkit.WebView

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXCalendarUtil

internal object PFXAdCallCookieManager {

    /**
     * STG and DEV each select their own host; any other environment falls back to the production
     * CDN host, always over https.
     */
    val cookieUrl: String
        get() = when (PFXBuildConfigure.PFX_NATIVE_AD_ENV) {
            PFXBuildConfigure.PFXBuildEnv.STG -> String.format("%s://%s", HTTPS_SCHEME, PFX_COOKIE_STG_CDN)
            PFXBuildConfigure.PFXBuildEnv.DEV -> String.format("%s://%s", HTTPS_SCHEME, PFX_COOKIE_DEV_CDN)
            else -> String.format("%s://%s", HTTPS_SCHEME, PFX_COOKIE_CDN)
        }

    private const val PFX_COOKIE_CDN = "cdn.caprofitx.com"
    private const val PFX_COOKIE_STG_CDN = "stg-cdn.caprofitx.com"
    private const val PFX_COOKIE_DEV_CDN = "s3-ap-northeast-1.amazonaws.com"

    private const val HTTPS_SCHEME = "https"
    /**
     * Passed to PFXCalendarUtil.toStringTimeIntervalSinceNow to produce the expires value.
     */
    private const val COOKIE_EXPIRES_IN_MINUTE = 300

    fun setCookie(
        webView: WebView,
        cookieUrl: String,
        data: String,
    ) {
        // Both cookies and third-party cookies are enabled for this WebView before the cookie is
        // written.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // Appends an expires attribute to the caller's data, giving "data; expires=<time>; ".
        val cookieMarge = String.format("%s; expires=%s; ", data, PFXCalendarUtil.toStringTimeIntervalSinceNow(COOKIE_EXPIRES_IN_MINUTE))
        CookieManager.getInstance().setCookie(cookieUrl, cookieMarge)
        // flush pushes the in-memory cookie store to persistent storage right away.
        CookieManager.getInstance().flush()
    }
}
