/*
 * Injects theme colors into a loaded web page and then hands control back through a callback. When
 * a page finishes loading and a theme model is set, onPageFinished adds a style element that
 * colors links, the header and the FAQ arrow icons with the theme's button color. The callback
 * runs whether or not a theme is set, and tapped links are reloaded inside the same WebView.
 */
package com.veldevex.calendar.ui.setting

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.veldevex.calendar.utils.app.ThemeColorModel

class ThemeWebViewClient(var themeColorModel: ThemeColorModel?, private val callBack: () -> Unit) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        themeColorModel?.let {
            // The color int becomes a CSS hex color by dropping the first two hex digits, the
            // alpha byte: 0xFF2196F3 gives "ff2196f3" and then "2196f3".
            val script = "var style = document.createElement('style'); style.innerHTML = " +
                    "'.privacy a, .header { color: #${Integer.toHexString(it.buttonColor.background).substring(2)} !important; } " +
                    ".faq ul li .title .arrow { -webkit-mask: url(arrow.svg) no-repeat 50% 50%; mask: url(arrow.svg) no-repeat 50% 50%; background-size: 0; background-color: #${
                    Integer.toHexString(
                            it.buttonColor.background
                    ).substring(2)
            }; }'; document.head.appendChild(style)"

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view?.evaluateJavascript(script, null)
            } else {
                view?.loadUrl("javascript:(function(){$script})()")
            }
        }
        callBack.invoke()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.let {
            view?.loadUrl(it.toString())
        }
        // Returning true stops the WebView from handling the navigation itself, because the URL
        // has already been loaded into this view.
        return true
    }
}
