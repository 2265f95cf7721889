/*
 * Shows the analytics-sharing settings screen. The screen has a header with a back button, a
 * switch whose starting state comes from PrefsStore under "KEY_SHARE_ANALYTICS", and an info item
 * that opens the privacy-policy screen as a child fragment. Toggling the switch passes the new
 * boolean to a SetShareAnalyticsAction built for this fragment. applyThemeColors then repaints the
 * container and each of its direct children according to the child's type.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.setting.CustomItemSelect
import app.prefs.PrefsStore
import com.veldevex.calendar.utils.app.viewBinding
import extensions.navigate2Child

class AnalyticsImprovementFragment : BaseCalendarFragment(R.layout.activity_analytics_improvement) {
    private val binding by viewBinding(ActivityAnalyticsBindingFunction.BINDER)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.apply {
            rightPanel.text = getString(R.string.analytics)
            btnBackCommon.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
        binding.shareAnalyticsItem.setTitleStyle(R.style.SidebarItemStyle)
        // A missing stored value comes back as null and is read as false, so the switch starts off
        // until a true value has been saved.
        val isShareAnalytics = PrefsStore(requireContext()).getValue("KEY_SHARE_ANALYTICS", Boolean::class.java, null) ?: false
        binding.shareAnalyticsItem.setCheckedSwitchButton(isShareAnalytics)
        binding.infoItem.setTitleStyle(R.style.SidebarItemStyle)
        binding.infoItem.setOnItemClick {
            navigate2Child(PrivacyPolicyFragment.newInstanceForScreen("PrivacyPolicyTerm"))
        }
        binding.shareAnalyticsItem.setSwipeCallBack {
            // The swipe callback delivers an untyped value, and anything that is not a Boolean is
            // dropped instead of being passed on.
            val value = it as? Boolean ?: return@setSwipeCallBack
            SetShareAnalyticsAction(this)(value)
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()

        binding.llContainer.setBackgroundColor(themeColors.commonColor.backgroundMain)
        // Only direct children of llContainer are themed. CustomItemSelect rows theme themselves,
        // TextViews get the main text colour, and any other view is treated as a divider and
        // filled with the divider colour.
        for(child in binding.llContainer.children) {
            if (child is CustomItemSelect) {
                child.applyTheme(themeColors)
            } else if(child is TextView) {
                child.setTextColor(themeColors.commonColor.textColorMain)
            }
            else {
                child.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
            }
        }
    }
}
