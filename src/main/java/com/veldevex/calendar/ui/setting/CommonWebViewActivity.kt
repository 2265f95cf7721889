/*
 * Shows a web page chosen by the "GO_TO_SCREEN_NAME" extra inside a WebView, with a Done action
 * that closes the screen. onCreate stores the screen name first, then initActionViews sets the
 * title and loads the URL that getUrl builds for that name. The "HelpFAQ" screen alone also gets a
 * back/forward/refresh toolbar, a feedback action that opens an email share intent, DOM storage
 * and the activity theme. A first-open flag in shared preferences decides which analytics event it
 * logs. The callback given to ThemeWebViewClient stops the refresh spinner and recolours the
 * toolbar icons from the WebView's history state, and system back walks that history before
 * leaving.
 */
package com.veldevex.calendar.ui.setting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.veldevex.calendar.R
import com.veldevex.calendar.common.showConfirmDialog
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.Commons
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class CommonWebViewActivity : BaseActivity() {
    /**
     * Each view property calls findViewById on every read and throws through !! if the id is
     * missing, so none of them may be read before setContentView.
     */
    private val btnBackCommon get() = findViewById<ImageView>(R.id.btnBackCommon)!!
    private val commonWebView get() = findViewById<WebView>(R.id.commonWebView)!!
    private val icBack get() = findViewById<ImageView>(R.id.icBack)!!
    private val icForward get() = findViewById<ImageView>(R.id.icForward)!!
    private val icRefresh get() = findViewById<ImageView>(R.id.icRefresh)!!
    private val leftAction get() = findViewById<TextView>(R.id.leftAction)!!
    private val rightAction get() = findViewById<TextView>(R.id.rightAction)!!
    private val swipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
    private val toolbarWebView get() = findViewById<ConstraintLayout>(R.id.toolbarWebView)!!
    private val tvTitleCommon get() = findViewById<TextView>(R.id.tvTitleCommon)!!

    companion object {
        /**
         * getUrl fills the %s with a path segment derived from the locale string resource.
         */
        const val URL_PRIVACY_POLICY = "https://pages.app.example/android/%s/policy.html"
        const val URL_TERM_USE = "https://pages.app.example/android/%s/tos.html"
        const val URL_HELP_FAQ = "https://help.app.example/hc/%s"
    }

    /**
     * Set in onCreate to the extra, or "" when it is absent. "" and any name without a branch in
     * initActionViews leave the title unset and load nothing.
     */
    private var mScreenName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        // Must be set before initActionViews, because both its branch choice and getUrl read it.
        mScreenName = intent.getStringExtra("GO_TO_SCREEN_NAME") ?: ""
        initActionViews()
        initEvent()
    }

    private fun initEvent() {
        btnBackCommon.visibility = View.GONE
        leftAction.visibility = View.VISIBLE
        leftAction.text = getString(R.string.CI01DoneTitle)
        leftAction.setOnClickListener {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    private fun initActionViews() {
        // Pull-to-refresh reloads the current page; the spinner is cleared only in the web client
        // callback below.
        this.swipeRefreshLayout.setOnRefreshListener {
            commonWebView.reload()
        }
        val mWebView = commonWebView
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        mWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Stays null unless the screen is "HelpFAQ", so only the help page passes the activity
        // theme to the web client.
        var themeColor: ThemeColorModel? = null
        when (mScreenName) {
            "PrivacyPolicyTerm" -> {
                tvTitleCommon.text = getString(R.string.WebPrivacyPolicyTitle)
                mWebView.loadUrl(getUrl(mScreenName))
            }
            "Term" -> {
                tvTitleCommon.text = getString(R.string.WebPageTermTitle)
                mWebView.loadUrl(getUrl(mScreenName))
            }
            "HelpFAQ" -> {
                initNavBarWebView()
                tvTitleCommon.text = getString(R.string.WebPageHelpAndQATitle)
                rightAction.visibility = View.VISIBLE
                rightAction.text = getString(R.string.cs01FeedbackLabel)
                initEventContactUs()

                // Reads false until the help screen has been opened once, so each open logs
                // exactly one event. On the first open it reads false, logs open_help_sc_ft and
                // then stores true. On every later open it reads true and logs open_help_page.
                val isFirstOpenFAQ = SharedPrefsImpl(this).get("KEY_SCREEN_OPEN_HELP_FT", Boolean::class.java, false) ?: false

                if (!isFirstOpenFAQ) {
                    LogEventHelper(this).logEventFireBase(EventTitle.open_help_sc_ft)
                }
                SharedPrefsImpl(this).put("KEY_SCREEN_OPEN_HELP_FT", true)

                if (isFirstOpenFAQ) {
                    LogEventHelper(this).logEventFireBase(EventTitle.open_help_page)
                }

                // DOM storage is enabled only for the help page, and before loadUrl, so the
                // setting already applies to the first load.
                settings.domStorageEnabled = true
                mWebView.loadUrl(getUrl(mScreenName))
                themeColor = mThemeColorModel
            }
        }

        // The callback stops the refresh spinner and paints back and forward in the theme icon
        // colour when history allows that move, or gray when it does not. It also restores the
        // refresh icon that the refresh click grayed and disabled. It is installed for every
        // screen, even where the toolbar stays hidden.
        mWebView.webViewClient = ThemeWebViewClient(themeColor, {
            swipeRefreshLayout.isRefreshing = false
            if (commonWebView.canGoBack()) {
                icBack.setColorFilter(mThemeColorModel.commonColor.iconTittleColor)
            } else {
                icBack.setColorFilter(ContextCompat.getColor(this, R.color.gray9A9A9A))
            }
            if (commonWebView.canGoForward()) {
                icForward.setColorFilter(mThemeColorModel.commonColor.iconTittleColor)
            } else {
                icForward.setColorFilter(ContextCompat.getColor(this, R.color.gray9A9A9A))
            }
            icRefresh.setColorFilter(mThemeColorModel.commonColor.iconTittleColor)
            icRefresh.isEnabled = true
        })
    }

    private fun initEventContactUs() {
        // Read once, when the listener is set up, and captured by the click handler.
        val androidVersion = Build.VERSION.RELEASE
        rightAction.setOnClickListener {
            // The email intent is built only when the user confirms. Its text/plain body starts
            // with blank lines for the user's message, followed by a bracketed signature with the
            // Android release, the device name and the app version.
            showConfirmDialog("", getString(R.string.emailConfirmDialog), getString(R.string.ok),
                getString(R.string.cancel), {
                    val i = Intent(Intent.ACTION_SEND)
                    i.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    i.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.subjectContactQuestion, getString(R.string.fullAppName), getString(R.string.nameOperating))
                    )
                    i.putExtra(
                        Intent.EXTRA_TEXT,
                        "\n\n" + "\n\n" +
                                "[" + "Android: " + androidVersion + ", " + getString(R.string.iosNameOfDeviceMailSignature) + ": " + Commons.getDeviceName() + ", " + getString(R.string.versionOfApplicationMailSignature) + ": " + "4.9.4" + "]"
                    )
                    i.type = "text/plain"
                    startActivity(i)
                })
        }
    }

    /**
     * Returns "" for any name without a branch. For example, "HelpFAQ" formats URL_HELP_FAQ with
     * the help-page path for the locale, and "AddEvent" returns the "URL_INTENT" extra, or "" if
     * that extra is absent.
     */
    private fun getUrl(screenName: String?): String {
        var url = ""
        when (screenName) {
            "PrivacyPolicyTerm" -> {
                url = java.lang.String.format(URL_PRIVACY_POLICY, Commons.getUriPathForQAPage(getString(R.string.locale)))
            }
            "Term" -> {
                url = java.lang.String.format(URL_TERM_USE, Commons.getUriPathForQAPage(getString(R.string.locale)))
            }
            "HelpFAQ" -> {
                url = java.lang.String.format(URL_HELP_FAQ, Commons.getUriPathForHelpPage(getString(R.string.locale)))
            }
            "AddEvent" -> {
                url = intent.getStringExtra("URL_INTENT") ?: ""
            }
        }
        return url
    }

    /**
     * Called only for "HelpFAQ"; it shows the toolbar on the theme's title background and wires
     * its three icons.
     */
    private fun initNavBarWebView() {
        toolbarWebView.visibility = View.VISIBLE
        toolbarWebView.setBackgroundColor(mThemeColorModel.commonColor.titleBackground)

        (icRefresh).setOnClickListener {
            // Refresh grays and disables itself until the web client callback re-enables it, so
            // repeated taps cannot stack reloads.
            icRefresh.setColorFilter(ContextCompat.getColor(this, R.color.gray9A9A9A))
            it.isEnabled = false
            commonWebView.reload()
        }

        (icBack).setOnClickListener {
            // The history check keeps taps on a gray icon from doing anything.
            if (commonWebView.canGoBack()) {
                commonWebView.goBack()
            }
        }
        (icForward).setOnClickListener {
            if (commonWebView.canGoForward()) {
                commonWebView.goForward()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back steps through web history first, and only closes the activity when there is no
        // earlier page.
        if (commonWebView.canGoBack()) {
            commonWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
