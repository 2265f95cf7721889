/*
 * Hosts an ad page in an embedded web view and relays what happens on it to a listener set by the
 * app. A constructor records either a tag id or a medium/page id pair, then builds the web view.
 * load() checks that the SDK is ready and prepares JS bridge parameters on a background thread. It
 * then sets cookie parameters and, once they succeed, loads a page URL chosen from those ids and
 * the build environment. The page reports back by navigating to special URLs, which
 * takeOverUrlLoading turns into rendered, error, click and setup events. Visibility tracking runs
 * while the view is attached and visible, and forwards geometry to the page only after a render
 * was reported.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import java.text.MessageFormat

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.ProFitXSDK
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXError
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXURLUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.LoggerBase
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.WebSDK.PFXAdCallRequestParamsUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.views.PFXView

/**
 * Acts as its own web view listener, so callbacks from the PFXNativeAdWebView created in
 * initWebView arrive at the overrides below.
 */
class PFXResponsiveAdView : PFXView, PFXNativeAdWebView.PFXNativeAdWebViewListener {
    /**
     * Constructor for tag mode; an empty tagId is only logged, and the view is still built and
     * stores it.
     */
    constructor(context: Context, tagId: String) : super(context, null) {
        if (tagId.isEmpty()) {
            LoggerBase.error(
                MessageFormat.format(
                    "tagIdが不正です。（tagId={0}",
                    tagId
                )
            )
        }
        mTagId = tagId
        initWebView(context)
    }

    /**
     * Constructor for medium/page mode; empty values are logged but not rejected, and mTagId stays
     * null so load() picks the medium/page endpoint.
     */
    constructor(
        context: Context,
        mediumId: String,
        pageId: String
    ) : super(context, null) {
        if (mediumId.isEmpty() || pageId.isEmpty()) {
            LoggerBase.error(
                MessageFormat.format(
                    "[mediumId, pageId]が不正です。（mediumId={0}, pageId={1}",
                    mediumId,
                    pageId
                )
            )
        }
        mMediumId = mediumId
        mPageId = pageId
        initWebView(context)
    }

    /**
     * Constructor used from layout XML; ids come from attributes, and when the map is null no id
     * is stored, so load() sets cookies but loads no page.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        val map = createMapFromAttributeSet(attrs)
        if (map != null) {
            // Throws when all three ids are non-empty or all are empty. Example: tagId and
            // mediumId set with pageId empty passes and tag mode wins; only mediumId set also
            // passes but stores nothing.
            val tagId = map["profitx_tagid"] as String?
            val mediumId = map["profitx_mediumid"] as String?
            val pageId = map["profitx_pageid"] as String?
            // tagIdと[mediumId, pageId]の両方が指定されている場合、またはどちらも指定されていない場合は不正
            if ((tagId != null && tagId.isNotEmpty()
                        && mediumId != null && mediumId.isNotEmpty()
                        && pageId != null && pageId.isNotEmpty())
                || ((tagId == null || tagId.isEmpty())
                        && (mediumId == null || mediumId.isEmpty())
                        && (pageId == null || pageId.isEmpty()))
            ) {
                throw IllegalArgumentException(
                    MessageFormat.format(
                        "tagIdまたは[mediumId, pageId]が不正です。（tagId={0}, mediumId={1}, pageId={2}",
                        tagId,
                        mediumId,
                        pageId
                    )
                )
            }
            // Tag id takes precedence; if only one of mediumId/pageId is present, neither branch
            // runs and no id is kept.
            if (tagId != null && tagId.isNotEmpty()) {
                mTagId = tagId
            } else if (mediumId != null && mediumId.isNotEmpty()
                && pageId != null && pageId.isNotEmpty()
            ) {
                mMediumId = mediumId
                mPageId = pageId
            }
        }
        initWebView(context)
    }

    /**
     * Set in initWebView; stays null if building it threw, which load() then reports as
     * INTERNAL_ERROR.
     */
    private var adWebView: PFXNativeAdWebView? = null
    /**
     * Receives every outcome callback; while null, events are dropped by the safe calls.
     */
    private var listener: PFXAdWebViewListener? = null

    /**
     * load() checks mTagId first, so a tag id wins over a medium/page pair if both were somehow
     * set.
     */
    override var mTagId: String? = null
    override var mMediumId: String? = null
    override var mPageId: String? = null

    fun setListener(listener: PFXAdWebViewListener) {
        this.listener = listener
    }

    // InView/OutViewイベント発行
    private var inViewEmitter: InViewEventEmitter? = null

    /**
     * Load Ad
     *
     * @param listener Load結果のコールバック
     */
    fun load(listener: PFXAdWebViewListener) {
        // Replaces any listener set earlier through setListener.
        this.listener = listener
        load()
    }

    /**
     * jsBridgeReady limits script injection to once per load, and adRendered gates the visibility
     * callbacks; load() resets both.
     */
    private var jsBridgeReady = false
    private var adRendered = false

    // 連続クリック防止のため、最後にクリックを処理した時刻
    private var lastClickMillis: Long = 0

    /**
     * Makes this container transparent and adds the web view as a child; failures are only logged
     * and leave adWebView null.
     */
    fun initWebView(context: Context) {
        try {
            // 透過
            setBackgroundColor(Color.TRANSPARENT)

            // 広告描画用WebView
            val adWebView = PFXNativeAdWebView(context)
            adWebView.setListener(this)
            addView(adWebView)
            this.adWebView = adWebView
        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }
    }

    /**
     * Load Ad
     */
    fun load() {
        // Both early checks report through the listener and return before any state is reset or
        // request made.
        if (adWebView == null) {
            LoggerBase.error(TAG + "#load mAdWebView is null")
            val error = PFXError.INTERNAL_ERROR
            listener?.onPfxError(error.code, error.message)
            return
        }

        if (!ProFitXSDK.isInit()) {
            // SDKが未初期化です。
            LoggerBase.error(TAG + "#load ProFitXSDK is not initialized")
            val error = PFXError.SDK_NOT_INITIALIZED
            listener?.onPfxError(error.code, error.message)
            return
        }

        try {
            // Reset before a new page loads so the bridge script can be injected again and
            // visibility reports wait for the new render.
            adRendered = false
            jsBridgeReady = false

            // Js Code
            PFXThreadUtil.getInstance().runOnSubThread { jsCode = PFXAdCallRequestParams.getInstance().JSBridgeParamsJson(this@PFXResponsiveAdView) }

            // call request
            val webView = adWebView!!
            val context = webView.context
            // Runs after cookie parameters are set; loads the tag URL, or the medium/page URL only
            // when both are non-null, otherwise nothing.
            val listener = object : PFXAdCallRequestParamsUtil.PFXAdCallRequestParamsListener {
                override fun onSuccess() {
                    if (mTagId != null) {
                        webView.loadUrl(adWebViewResourceEndPoint(mTagId!!))
                    } else if (mMediumId != null && mPageId != null) {
                        webView.loadUrl(adWebViewResourceEndPoint(mMediumId!!, mPageId!!))
                    }
                }
            }

            // Sends the values from setUserExtras and appendUserEid, so they must be set before
            // load() to affect this request.
            PFXAdCallRequestParamsUtil.setCookieParams(
                context,
                webView,
                userExtId,
                userEid,
                listener
            )
        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }
    }

    /**
     * Called when the web view reports its bridge is loaded; marks it so loadJSIfNeeded will not
     * inject again.
     */
    override fun jsBridgeLoaded() {
        jsBridgeReady = true
    }

    /**
     * Triggered by the setup signal in takeOverUrlLoading; if the background job has not yet
     * filled jsCode, nothing is injected at that moment and the flag stays false.
     */
    override fun loadJSIfNeeded(webView: WebView?) {
        // jsCodeがあり、まだBridgeを読み込んでなければ（基本的に
        // javascript:を接頭辞として補う
        // このイベントが複数回来た場合に備え、１度読み込んだらjsBridgeReadyをtrueにしておく
        if (jsCode != null && jsCode!!.isNotEmpty() && !jsBridgeReady) {
            jsBridgeReady = true
            webView?.loadUrl("javascript:$jsCode")
        }
    }

    /**
     * 遷移アクションを処理する
     *
     * @param context コンテキスト
     * @param url     アクションを処理する対象のURL
     */
    override fun takeOverUrlLoading(context: Context, webView: WebView?, url: String?): Boolean {
        // Returning true stops the web view from navigating; only the pfx-domain branch returns
        // false and lets the page load the URL.
        if (url == null || url.isEmpty()) {
            return true
        }
        try {
            // Bridge URLs are ad clicks; a click within 1000 ms of the last handled one is
            // ignored. Example: handled at 5000, dropped at 5600, handled at 6000 since 6000-5000
            // is not below 1000.
            if (PFXURLUtil.isPfxAdBridge(url)) {
                val now = System.currentTimeMillis()
                if (now - lastClickMillis < 1000L) {
                    return true
                }
                lastClickMillis = now
                listener?.onPfxAdClicked()
                // Parameter extraction and interaction run under a lock on the class object,
                // shared by every instance in the process.
                synchronized(PFXResponsiveAdView::class.java) {
                    val params = PFXJSBridge.extractBridgeParams(url)
                    if (params != null) {
                        PFXJSBridge.getInstance().interact(params, context)
                    }
                }
                return true
            }

            // The rendered signal sets adRendered, which lets the in-view and out-view callbacks
            // start reporting.
            if (PFXURLUtil.isPfxAdRendered(url)) {
                listener?.onPfxAdRendered()
                adRendered = true
                return true
            }

            // An error signal from the page reaches the listener as NO_AD.
            if (PFXURLUtil.isPfxAdError(url)) {
                val error = PFXError.NO_AD
                listener?.onPfxError(error.code, error.message)
                return true
            }

            if (PFXURLUtil.isPfxAdSetup(url)) {
                loadJSIfNeeded(webView)
                return true
            }

            // A URL matching an earlier signal check is handled there before this domain check is
            // reached, so the order of these checks decides the outcome.
            if (PFXURLUtil.isPfxDomain(url)) {
                return false
            }

            if (PFXURLUtil.isPfxAdUsedup(url)) {
                return true
            }

            // Other openable URLs open outside the app via ACTION_VIEW; NEW_TASK allows starting
            // from a non-activity context. This shares lastClickMillis with ad clicks, so either
            // kind of click suppresses the other for 1000 ms.
            if (PFXURLUtil.canOpenUrl(url)) {
                val now = System.currentTimeMillis()
                if (now - lastClickMillis < 1000L) {
                    return true
                }
                lastClickMillis = now
                listener?.onPfxPrMarkClicked()
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }
        // Unmatched URLs and caught exceptions also end here, so they are not loaded in the web
        // view.
        return true
    }

    /**
     * Only main-frame failures reach the listener; failures of other resources are ignored. A null
     * error falls back to WEB_VIEW_ERROR.
     */
    override fun didFailLoadWithError(webView: WebView?, req: WebResourceRequest?, error: WebResourceError?) {
        if (req != null && req.isForMainFrame) {
            LoggerBase.error(
                TAG + "#onReceivedError " + error
                    ?.toString() + " " + req.url
            )
            if (error != null) {
                listener?.onPfxError(error.errorCode, error.description.toString())
            } else {
                val webViewError = PFXError.WEB_VIEW_ERROR
                listener?.onPfxError(webViewError.code, webViewError.message)
            }
        }
    }

    /**
     * Every failure on this path reaches the listener; only negative codes are also logged, and a
     * null description falls back to WEB_VIEW_ERROR's message.
     */
    override fun didFailLoadWithError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // webViewにエラーが発生した場合
        if (errorCode < 0) {
            LoggerBase.error(TAG + "#onReceivedError " + errorCode + " " + failingUrl)
        }
        val errorDescription = description ?: PFXError.WEB_VIEW_ERROR.message
        listener?.onPfxError(errorCode, errorDescription)
    }

    /**
     * スポンサードコンテンツを表示したviewがユーザの画面に表示された場合に呼ばれる宣言
     */
    private val inViewCallback = object : InViewEventEmitter.OnInView {
        override fun callback(
            isCurrent: Boolean,
            targetViewRect: Rect,
            appVisibleRect: Rect
        ) {
            // Events before a render, or after the emitter was stopped and cleared, are dropped.
            if (!adRendered || inViewEmitter == null) {
                return
            }
            // View操作を行うのでmain threadで実行させる
            PFXThreadUtil.getInstance().runOnMainThread {
                listener?.onPfxAdShow()
                // The listener is told the ad is shown even for an empty rect; only the geometry
                // script is skipped.
                if (this@PFXResponsiveAdView.adWebView == null || targetViewRect.isEmpty) {
                    return@runOnMainThread
                }
                // Geometry is passed into the page as a javascript: URL built from the view and
                // app visible rects.
                val webView: String = PFXWebViewHelper.getInstance().createVisibilityHtml(targetViewRect, appVisibleRect)
                val url = "javascript:$webView"
                this@PFXResponsiveAdView.adWebView!!.loadUrl(url)
            }
        }
    }

    /**
     * スポンサードコンテンツを表示したviewがユーザの画面から見えなくなった場合に呼ばれる宣言
     */
    private val outViewCallback = object : InViewEventEmitter.OnOutView {
        override fun callback(
            isCurrent: Boolean,
            targetViewRect: Rect,
            appVisibleRect: Rect
        ) {
            // Same gate as the in-view callback, so hiding before a render reports nothing.
            if (!adRendered || inViewEmitter == null) {
                return
            }
            // View操作を行うのでmain threadで実行させる
            PFXThreadUtil.getInstance().runOnMainThread  {
                // Unloaded is reported before the rect check, so it fires even when no geometry is
                // sent.
                listener?.onPfxAdUnloaded()
                if (this@PFXResponsiveAdView.adWebView == null || targetViewRect.isEmpty) {
                    return@runOnMainThread
                }
                val webView: String = PFXWebViewHelper.getInstance().createVisibilityHtml(targetViewRect, appVisibleRect)
                val url = "javascript:$webView"
                this@PFXResponsiveAdView.adWebView!!.loadUrl(url)
            }
        }
    }

    /**
     * Locked on this, the same lock the stop paths take, so creating and clearing the emitter do
     * not interleave.
     */
    @Synchronized
    fun startInViewEmitter() {
        // Hidden views are not tracked; onVisibilityChanged calls this again on VISIBLE.
        if (visibility == GONE || visibility == INVISIBLE) {
            return
        }
        if (inViewEmitter == null) {
            // Built lazily; the stop paths set the field to null, so each attach or visible cycle
            // gets a fresh emitter.
            inViewEmitter = InViewEventEmitter(
                this,
                0.0f,
                0.25f,
                inViewCallback,
                outViewCallback,
                true
            )
        }
        // Focus is pushed before start so the emitter begins with the current window focus.
        inViewEmitter?.setHasWindowFocus(hasWindowFocus())
        inViewEmitter?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startInViewEmitter()
    }

    /**
     * Stops tracking and drops the emitter under the same lock used by startInViewEmitter.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        synchronized(this) {
            inViewEmitter?.stop()
            inViewEmitter = null
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        when (visibility) {
            VISIBLE -> {
                // Clearing the debounce time means the first tap after becoming visible is never
                // ignored.
                lastClickMillis = 0
                startInViewEmitter()
            }

            // Hiding stops tracking just as detaching does; becoming visible again builds a new
            // emitter.
            GONE, INVISIBLE -> synchronized(this) {
                inViewEmitter?.stop()
                inViewEmitter = null
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // If no emitter exists yet, startInViewEmitter later reads hasWindowFocus() itself.
        // Regaining focus also clears the click debounce.
        inViewEmitter?.setHasWindowFocus(hasWindowFocus)
        if (hasWindowFocus) {
            lastClickMillis = 0
        }
    }

    /**
     * Filled on a background thread during load(), and read when the setup signal triggers
     * injection.
     */
    private var jsCode: String? = null

    // User Extras
    private var userExtId: String? = null
    /**
     * Only the extid1 key is read; a missing key keeps the previous value instead of clearing it.
     */
    fun setUserExtras(extras: Map<String, String>) {
        val extid1 = extras["extid1"]
        if (extid1 != null) {
            userExtId = extid1
        }
    }

    private var userEid: Map<String, Any?>? = null
    /**
     * Replaces any earlier map; the next load() sends it with the cookie parameters.
     */
    fun appendUserEid(sharedEid: Map<String, Any?>) {
        userEid = sharedEid
    }

    /**
     * Listener
     */
    interface PFXAdWebViewListener {
        /**
         * Webview Error
         * @param errorCode エラーコード
         * @param description エラーメッセージ
         */
        fun onPfxError(errorCode: Int, description: String)

        /**
         * スポンサードコンテンツが表示された際のコールバック
         */
        fun onPfxAdRendered()

        /**
         * スポンサードコンテンツが表示された際のコールバック
         */
        fun onPfxAdShow() {}

        /**
         * スポンサードコンテンツがotherから表示の取り消しを行った際にcallされる
         */
        fun onPfxAdUnloaded() {}

        /**
         * 広告クリックを実行した際のコールバック
         */
        fun onPfxAdClicked() {}

        /**
         * PrMarkクリックを実行した際のコールバック
         */
        fun onPfxPrMarkClicked() {}
    }

    /**
     * Internal alias for adWebView; setting it changes which web view load() and the visibility
     * callbacks use.
     */
    internal var mAdWebView: PFXNativeAdWebView?
        get() = adWebView
        set(value) {
            adWebView = value
        }

    /**
     * Internal alias backed by the same field that setListener and load(listener) write.
     */
    internal var mListener: PFXAdWebViewListener?
        get() = listener
        set(value) {
            listener = value
        }

    companion object {
        private val TAG = javaClass.simpleName

        /**
         * Builds the tag-mode page URL with tagId as a path segment; any environment other than
         * DEV and STG gets the production form.
         */
        internal fun adWebViewResourceEndPoint(tagId: String): String {
            LoggerBase.debug("PFXResponsiveAdView#adWebViewResourceEndPoint(String) tagId:$tagId")
            val url =
                when (PFXBuildConfigure.PFX_NATIVE_AD_ENV) {
                    PFXBuildConfigure.PFXBuildEnv.DEV ->
                        "https://s3-ap-northeast-1.amazonaws.com/example-bucket/native_sdk/unit_test/tags/$tagId/pfx_webview.html"
                    PFXBuildConfigure.PFXBuildEnv.STG ->
                        "https://stg-cdn.ads.example/tags/$tagId/pfx_webview.html"
                    else ->
                        "https://cdn.ads.example/tags/$tagId/pfx_webview.html"
                }
            return url
        }

        /**
         * Medium/page variant of the endpoint; in STG one specific id pair is routed to a separate
         * path, and other pairs use the standard layout.
         */
        internal fun adWebViewResourceEndPoint(mediumId: String, pageId: String): String {
            LoggerBase.debug("PFXResponsiveAdView#adWebViewResourceEndPoint(String) mediumId:$mediumId pageId:$pageId")
            val url =
                when (PFXBuildConfigure.PFX_NATIVE_AD_ENV) {
                    PFXBuildConfigure.PFXBuildEnv.DEV ->
                        "https://s3-ap-northeast-1.amazonaws.com/example-bucket/native_sdk/unit_test/media/$mediumId/pages/$pageId/pfx_webview.html"
                    PFXBuildConfigure.PFXBuildEnv.STG ->
                        if (mediumId == "3752" && pageId == "30927") {
                            "https://stg-cdn.ads.example/qa/media/$mediumId/pages/$pageId/pfx_webview.html"
                        } else {
                            "https://stg-cdn.ads.example/media/$mediumId/pages/$pageId/pfx_webview.html"
                        }
                    else ->
                        "https://cdn.ads.example/media/$mediumId/pages/$pageId/pfx_webview.html"
                }
            return url
        }

    }
}
