package com.veldevex.calendar.ui.tablet.settings

import androidx.core.content.ContextCompat
import com.veldevex.calendar.R

/**
 * Refreshes the web toolbar. Back and forward use the accent colour only when that navigation is
 * possible, grey otherwise. It also stops the refresh spinner and re-enables reload.
 */
class UpdateToolbarColorsLambda(private val fragment: PrivacyPolicyFragment) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when the fragment has no view, for example when this runs after the view
        // was destroyed.
        if (fragment.view != null) {
            val canBackColor = if(fragment.binding.webView.canGoBack()) {
                fragment.getThemeColors().settingColors.accentColor
            } else {
                ContextCompat.getColor(fragment.requireContext(), R.color.color_white_gray_category)
            }

            val canForwardColor = if(fragment.binding.webView.canGoForward()) {
                fragment.getThemeColors().settingColors.accentColor
            } else {
                ContextCompat.getColor(fragment.requireContext(), R.color.color_white_gray_category)
            }

            fragment.binding.swipeRefreshLayout.setRefreshing(false)
            fragment.binding.ivBack.setColorFilter(canBackColor)
            fragment.binding.ivForward.setColorFilter(canForwardColor)
            fragment.binding.ivReload.setColorFilter(fragment.getThemeColors().settingColors.accentColor)
            fragment.binding.ivReload.isEnabled = true
        }
    }
}
