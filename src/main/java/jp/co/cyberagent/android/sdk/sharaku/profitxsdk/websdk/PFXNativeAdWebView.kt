/*
 * Hosts native ad markup in a WebView set up for scripted, uncached, transparent content, and
 * hands every page event to an optional listener. The WebViewClient installed in the constructor
 * reports page finish, bridge-script requests, navigation attempts and load errors to that
 * listener. When a bridge-script request arrives, the client answers it locally with script text
 * from PFXJSBridge instead of fetching it. With no listener set, events are dropped and every
 * navigation is cancelled.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.content.Context
import android.graphics.Color
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.LoggerBase

import java.io.ByteArrayInputStream

class PFXNativeAdWebView(context: Context) : WebView(context){

    /**
     * Read on each callback, so it can be set or replaced after construction, and events then go
     * to whoever holds it.
     */
    var listener: PFXNativeAdWebViewListener? = null

    init {
        verticalScrollBarEnabled = false
        horizontalScrollBarEnabled = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Forces every load to skip the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Lets ad media autoplay without a tap.
        settings.mediaPlaybackRequiresUserGesture = false

        // Makes the page background show the host layout behind the view.
        setBackgroundColor(Color.TRANSPARENT)

        // If installing the client throws, the error is only logged and the view keeps its default
        // client, so no listener callbacks fire.
        try {
            this.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Gives the listener the finished view so it can inject script once the page
                    // is ready.
                    listener?.loadJSIfNeeded(view)
                }


                // Serves the bundled bridge script in place of a network request for pfxbridge.js
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {

                    return if (request?.url.toString().contains("/pfxbridge.js")) {
                        listener?.jsBridgeLoaded()
                        val fis = ByteArrayInputStream(PFXJSBridge.getInstance().getPFXBridgeJSString(context).toByteArray())
                        WebResourceResponse("text/javascript", "utf-8", fis)
                    } else {
                        super.shouldInterceptRequest(view, request)
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Returning true stops the WebView's own load, so with no listener every
                    // navigation is blocked.
                    return listener?.takeOverUrlLoading(context, view, url) ?: true
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return listener?.takeOverUrlLoading(context, view, request?.url.toString()) ?: true
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    listener?.didFailLoadWithError(view, request, error)
                }

                // Older callback signature, kept so errors still reach the listener where only
                // this form is delivered.
                @Suppress("DEPRECATION")
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    listener?.didFailLoadWithError(view, errorCode, description, failingUrl)
                }
            }
        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }

        webChromeClient = WebChromeClient()
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        // Remote debugging of page content is switched on in every build environment except
        // production.
        if (PFXBuildConfigure.PFX_NATIVE_AD_ENV != PFXBuildConfigure.PFXBuildEnv.PRD) {
            setWebContentsDebuggingEnabled(true)
        }
    }

    companion object

    interface PFXNativeAdWebViewListener {
        fun didFailLoadWithError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
        fun didFailLoadWithError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)
        fun loadJSIfNeeded(view: WebView?)
        fun jsBridgeLoaded()
        fun takeOverUrlLoading(context: Context, view: WebView?, url: String?): Boolean
    }
}
