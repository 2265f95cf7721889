/*
 * Handles clicks on the privacy policy screen: mode 0 navigates back, mode 1 steps the web view
 * back, and any other mode steps it forward, each only when history allows.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import navigation.navigateBack

class NavigationClickListener(
    private val owner: PrivacyPolicyFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(owner) {
            when (mode) {
                0 -> navigateBack()
                1 -> if (binding.wvContent.canGoBack()) binding.wvContent.goBack()
                else -> if (binding.wvContent.canGoForward()) binding.wvContent.goForward()
            }
        }
    }
}
