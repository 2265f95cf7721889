/*
 * Refreshes the web page toolbar of PrivacyPolicyFragment: it stops the pull-to-refresh spinner
 * and tints the back and forward icons with the theme button color when the web view can move that
 * way, or with a fixed gray otherwise.
 */
package com.veldevex.calendar.ui.tablet.settings

import androidx.core.content.ContextCompat
import com.veldevex.calendar.R

class UpdateToolbarColorsLambda(private val fragment: PrivacyPolicyFragment) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when the fragment has no view, so running after the view is gone does not
        // touch binding or requireContext.
        if (fragment.view != null) {
            val canBackColor = if(fragment.binding.wvContent.canGoBack()) {
                fragment.getThemeColors().buttonColor.background
            } else {
                ContextCompat.getColor(fragment.requireContext(), R.color.color_white_gray_category)
            }

            val canForwardColor = if(fragment.binding.wvContent.canGoForward()) {
                fragment.getThemeColors().buttonColor.background
            } else {
                ContextCompat.getColor(fragment.requireContext(), R.color.color_white_gray_category)
            }

            fragment.binding.srPolicy.setRefreshing(false)
            fragment.binding.icBackPageFt.setColorFilter(canBackColor)
            fragment.binding.icWriteReview.setColorFilter(canForwardColor)
            // icHelpPageFt is always tinted and re-enabled, whatever the navigation state.
            fragment.binding.icHelpPageFt.setColorFilter(fragment.getThemeColors().buttonColor.background)
            fragment.binding.icHelpPageFt.isEnabled = true
        }
    }
}
