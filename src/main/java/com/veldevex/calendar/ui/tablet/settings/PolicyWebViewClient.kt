/*
 * Styles and steers the privacy policy web view. After each page finishes, it injects a style
 * sheet that tints links, headers and FAQ arrows with the theme button color, then runs the back
 * action. Page starts watch for the redirect page, and link taps load in the same view.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import actions.BackAction
import com.veldevex.calendar.utils.app.ThemeColorModel
import navigation.navigateBack

class PolicyWebViewClient(
    private val fragment: PrivacyPolicyFragment,
    private val themeColors: ThemeColorModel?,
    private val onBack: BackAction
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        themeColors?.let { tc ->
            val hex = Integer.toHexString(tc.buttonColor.background).substring(2)
            view?.evaluateJavascript(
                "var style = document.createElement('style'); style.innerHTML = '" +
                    ".privacy a, .header { color: #${hex} !important; } " +
                    ".faq ul li .title .arrow { -webkit-mask: url(arrow.svg) no-repeat 50% 50%; mask: url(arrow.svg) no-repeat 50% 50%; background-size: 0; background-color: #${hex}; }" +
                    "'; document.head.appendChild(style)", null
            )
        }
        onBack.invoke()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)


        // redirect page closes the screen, except on the first load
        if (url == "https://policy.example/policyredirect.html") {
            if (!fragment.isFirstLoad) {
                fragment.navigateBack()
            }
        }
        // Cleared after every page start, so only the very first load is exempt from closing on
        // the redirect page.
        fragment.isFirstLoad = false


    }

    /**
     * Every requested URL is loaded in this same view, and returning true stops the default
     * handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.let { view?.loadUrl(it.toString()) }
        return true
    }
}
