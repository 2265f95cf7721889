/*
 * Hosts one WebView screen that shows help/FAQ, terms of use or the privacy policy, picked by a
 * screen name passed in the arguments. getInstance stores that name, onViewCreated reads it into
 * nameWebsite, and initActionViews uses it to set the title, build the URL through getUrl and load
 * the page. Only the help screen gets the navigation toolbar, the feedback action, first-visit
 * analytics and a theme model, so only it gets theme CSS injected after load. The
 * ThemeWebViewClient keeps every link inside the WebView. After each finished page it recolors the
 * toolbar icons and ends the pull-to-refresh spinner.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.veldevex.calendar.R
import com.veldevex.calendar.common.showConfirmDialog
import com.veldevex.calendar.databinding.ActivityPrivacyPolicyBinding
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.utils.app.Commons
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

/**
 * Inflates the privacy-policy layout for all three screens; the title bar and web toolbar are
 * adjusted per screen at runtime.
 */
class CommonWebViewFragment : BaseFragmentLayoutRes(R.layout.activity_privacy_policy) {

    companion object {

        const val URL_PRIVACY_POLICY = "https://vendor-site.example/policyredirect.html"
        const val URL_TERM_USE = "https://docs-host.example/apps/android/%s/tos.html"
        const val URL_HELP_FAQ = "https://help-desk.example/hc/%s"

        /**
         * The name should be one of HelpFAQ, Term or PrivacyPolicyTerm; any other name gives a
         * screen with no title set and no page loaded.
         */
        fun getInstance(screenName: String): CommonWebViewFragment {
            val argument = Bundle().apply {
                putString("GO_TO_SCREEN_NAME", screenName)
            }
            val fragment = CommonWebViewFragment()
            fragment.arguments = argument
            return fragment
        }
    }

    /**
     * Bound to the fragment's view, so it is only usable between view creation and destruction.
     */
    private val binding: ActivityPrivacyPolicyBinding by viewBinding(ActivityPrivacyPolicyBinding::bind)

    /**
     * Read once in onViewCreated; missing arguments become an empty string, which matches no
     * branch in initActionViews or getUrl.
     */
    private var nameWebsite: String? = null
    /**
     * Cleared by the first page start of any screen, so only later starts of the privacy-policy
     * address count as a return to it.
     */
    private var isFirstTimeDirectPolicyPage: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initActionViews, which branches on this value.
        this.nameWebsite = arguments?.getString("GO_TO_SCREEN_NAME").orEmpty()
        initActionViews()
        initEvent()
    }

    /**
     * Replaces the usual back button with a text action labelled Done that leaves the screen.
     */
    private fun initEvent() {
        binding.layoutCommon.btnBackCommon.visibility = View.GONE
        val leftAction = binding.layoutCommon.leftAction
        leftAction.visibility = View.VISIBLE
        leftAction.text = getString(com.veldevex.calendar.R.string.CI01DoneTitle)
        leftAction.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Configures the WebView and its client, then loads the page for the current screen name.
     */
    private fun initActionViews() {
        // The spinner is stopped by the client's page-finished callback, not here.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.commonWebView.reload()
        }

        binding.commonWebView.settings.javaScriptEnabled = true
        binding.commonWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        var model: ThemeColorModel? = null

        // Only the help branch sets model, so the other screens load without theme CSS.
        when (nameWebsite) {
            "HelpFAQ" -> {
                initNavBarWebView()
                binding.layoutCommon.tvTitleCommon.text =
                    getString(com.veldevex.calendar.R.string.WebPageHelpAndQATitle)
                binding.layoutCommon.rightAction.visibility = View.VISIBLE
                binding.layoutCommon.rightAction.text =
                    getString(com.veldevex.calendar.R.string.cs01FeedbackLabel)
                initEventContactUs()

                // Read before the put below, so the flag reflects earlier visits; on the first
                // visit it is absent and defaults to false.
                val hasLogHelp = SharedPrefsImpl(requireContext()).get(
                    "KEY_SCREEN_OPEN_HELP_FT",
                    Boolean::class.java,
                    false
                ) ?: false

                // The first visit is logged separately from later ones
                if (hasLogHelp.not()) {
                    LogEventHelper(requireContext()).logEventFireBase(EventTitle.open_help_sc_ft)
                }
                SharedPrefsImpl(requireContext()).put("KEY_SCREEN_OPEN_HELP_FT", true)
                if (hasLogHelp) {
                    LogEventHelper(requireContext()).logEventFireBase(EventTitle.open_help_page)
                }
                // Enabled for the help page only; the other pages load with the WebView's default
                // storage setting.
                binding.commonWebView.settings.domStorageEnabled = true
                binding.commonWebView.loadUrl(getUrl(this.nameWebsite))
                model = themeColorModel
            }

            "Term" -> {
                binding.layoutCommon.tvTitleCommon.text =
                    getString(com.veldevex.calendar.R.string.WebPageTermTitle)
                binding.commonWebView.loadUrl(getUrl(this.nameWebsite))
            }

            "PrivacyPolicyTerm" -> {
                binding.layoutCommon.tvTitleCommon.text =
                    getString(com.veldevex.calendar.R.string.WebPrivacyPolicyTitle)
                binding.commonWebView.loadUrl(getUrl(this.nameWebsite))
            }
        }

        // Installed after loadUrl in the same call, so it is in place before the page starts
        // loading and handles that first load.
        binding.commonWebView.webViewClient =
            ThemeWebViewClient(model) {
                // Refers to the fragment's view, so the update is skipped when the view is gone.
                if (view != null) {
                    // Back and forward icons take the theme color when history allows that move,
                    // otherwise gray.
                    val backIcon = if (binding.commonWebView.canGoBack()) {
                        themeColorModel.commonColor.iconTittleColor
                    } else {
                        ContextCompat.getColor(requireContext(), com.veldevex.calendar.R.color.gray9A9A9A)
                    }
                    val forwardIcon = if (binding.commonWebView.canGoForward()) {
                        themeColorModel.commonColor.iconTittleColor
                    } else {
                        ContextCompat.getColor(requireContext(), com.veldevex.calendar.R.color.gray9A9A9A)
                    }
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.icBack.setColorFilter(backIcon)
                    binding.icForward.setColorFilter(forwardIcon)
                    binding.icRefresh.setColorFilter(themeColorModel.commonColor.iconTittleColor)
                    // Re-enables refresh, which the toolbar refresh click disables until the next
                    // page finishes.
                    binding.icRefresh.isEnabled = true
                }
            }
    }

    /**
     * Opens a confirm dialog; on OK it starts a plain-text send intent with the support address, a
     * subject built from string resources and a device signature.
     */
    private fun initEventContactUs() {
        val osVersion: String = Build.VERSION.RELEASE
        val appVersion = "5.3.2"
        binding.layoutCommon.rightAction.setOnClickListener {
            activity?.let {
                it.showConfirmDialog(
                    "",
                    getString(com.veldevex.calendar.R.string.emailConfirmDialog),
                    getString(com.veldevex.calendar.R.string.ok),
                    getString(com.veldevex.calendar.R.string.cancel),
                    {
                        val emailIntent = Intent(Intent.ACTION_SEND)
                        emailIntent.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf("support@vendor-site.example")
                        )
                        emailIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            getString(
                                com.veldevex.calendar.R.string.subjectContactQuestion,
                                getString(com.veldevex.calendar.R.string.fullAppName),
                                getString(com.veldevex.calendar.R.string.nameOperating)
                            )
                        )
                        // Leading blank lines leave room for the user's message above a bracketed
                        // line with the OS release, device name and app version.
                        emailIntent.putExtra(
                            Intent.EXTRA_TEXT, "\n\n\n\n[Android: $osVersion, "
                                    + getString(com.veldevex.calendar.R.string.iosNameOfDeviceMailSignature)
                                    + ": "
                                    + Commons.getDeviceName()
                                    + ", "
                                    + getString(com.veldevex.calendar.R.string.versionOfApplicationMailSignature)
                                    + ": "
                                    + appVersion
                                    + "]"
                        )
                        emailIntent.type = "text/plain"
                        startActivity(emailIntent)
                    })
            }
        }
    }

    /**
     * Help and terms addresses get a locale-derived path formatted into their %s slot; the privacy
     * address is used as is.
     */
    private fun getUrl(screenName: String?): String {
        return when (screenName) {
            "HelpFAQ" -> {
                String.format(
                    URL_HELP_FAQ,
                    Commons.getUriPathForHelpPage(getString(com.veldevex.calendar.R.string.locale))
                )
            }

            "Term" -> String.format(
                URL_TERM_USE,
                Commons.getUriPathForQAPage(getString(com.veldevex.calendar.R.string.locale))
            )

            "PrivacyPolicyTerm" -> URL_PRIVACY_POLICY
            else -> ""
        }
    }

    /**
     * Shows the back, forward and refresh toolbar, which only the help screen uses.
     */
    private fun initNavBarWebView() {
        binding.toolbarWebView.visibility = View.VISIBLE
        binding.toolbarWebView.setBackgroundColor(themeColorModel.commonColor.titleBackground)
        val disabledColor = ContextCompat.getColor(requireContext(), com.veldevex.calendar.R.color.gray9A9A9A)

        binding.icRefresh.setOnClickListener {
            // Grayed and disabled here so repeated taps do not stack reloads; the page-finished
            // callback restores it.
            binding.icRefresh.setColorFilter(disabledColor)
            it.isEnabled = false
            binding.commonWebView.reload()
        }

        binding.icBack.setOnClickListener {
            if (binding.commonWebView.canGoBack()) {
                binding.commonWebView.goBack()
            }
        }

        binding.icForward.setOnClickListener {
            if (binding.commonWebView.canGoForward()) {
                binding.commonWebView.goForward()
            }
        }
    }

    /**
     * Inner class so it can read and clear the fragment's first-visit flag and call onBackPressed.
     */
    private inner class ThemeWebViewClient(
        var themeColorModel: ThemeColorModel?,
        private val callBack: () -> Unit
    ) :
        WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Returning to the policy redirect page after the first load closes the screen
            if (url == URL_PRIVACY_POLICY && !isFirstTimeDirectPolicyPage) onBackPressed()
            // Cleared on every page start, whatever the URL, so the first load never closes the
            // screen.
            isFirstTimeDirectPolicyPage = false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            themeColorModel?.let {
                // The color is printed as hex and its first two digits, the alpha, are dropped;
                // opaque 0xFF3366CC becomes ff3366cc, then 3366cc.
                val color = Integer.toHexString(it.buttonColor.background).substring(2)
                val cssRule =
                    ".privacy a, .header { color: #$color !important; } .faq ul li .title .arrow { -webkit-mask: url(arrow.svg) no-repeat 50% 50%; mask: url(arrow.svg) no-repeat 50% 50%; background-size: 0; background-color: #$color; }"
                val js =
                    "var style = document.createElement('style'); style.innerHTML = '$cssRule'; document.head.appendChild(style)"
                // Appends a style element, so the rules apply on top of the page's own CSS for
                // this load only.
                view?.evaluateJavascript(js, null)
            }
            // Runs on every finished page, with or without a theme model.
            callBack()
        }

        /**
         * Loads each requested URL in this same WebView and returns true, so the system never
         * hands links to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.let { it -> view?.loadUrl(it.toString()) }
            return true
        }
    }

    /**
     * Hardware back walks the WebView history first and leaves the screen only when there is none.
     */
    override fun onListenBackPressed() {
        if (binding.commonWebView.canGoBack()) {
            binding.commonWebView.goBack()
        } else {
            onBackPressed()
        }
    }
}
