/*
 * Shows the privacy policy, terms of use or help centre page in a WebView, chosen by the screen
 * name that newInstanceForScreen stores in the arguments. onViewCreated reads that name, sets the
 * toolbar title and loads the URL built by getPageUrl. The help variant adds a header with
 * feedback, help and back buttons, a contact-us action and first-visit analytics. Back navigation
 * steps through the WebView history before it leaves the screen.
 */
package com.veldevex.calendar.ui.tablet.settings

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.veldevex.calendar.R
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.utils.app.AnalyticsEvent
import com.veldevex.calendar.utils.app.DeviceUtils
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.binding.PrivacyPolicyBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.PrefsStore
import com.veldevex.calendar.utils.app.viewBinding
import navigation.navigateBack

class PrivacyPolicyFragment : BaseCalendarFragment(R.layout.privacy_policy) {

    val binding by viewBinding(PrivacyPolicyBinding::bind)

    private var goToScreenName: String? = null
    var isFirstLoad = true

    companion object {
        /** The page to show: "HelpFAQ", "Term" or "PrivacyPolicyTerm". */
        fun newInstanceForScreen(screenName: String) = PrivacyPolicyFragment().apply {
            arguments = Bundle().apply { putString("GO_TO_SCREEN_NAME", screenName) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // orEmpty turns an absent argument into an empty string, which matches no branch of the
        // when below, so no title is set and no page is loaded.
        goToScreenName = arguments?.getString("GO_TO_SCREEN_NAME").orEmpty()

        binding.srPolicy.setOnRefreshListener {
            // Launched in the view's lifecycle scope, so the delayed reload is dropped if the view
            // is destroyed within the 2000 ms; until then the spinner stays visible, and then the
            // current page reloads.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(2000)
                binding.srPolicy.isRefreshing = false
                binding.wvContent.reload()
            }

        }
        binding.wvContent.settings.javaScriptEnabled = true
        binding.wvContent.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        var toolbarColorModel: ThemeColorModel? = null
        when (goToScreenName) {
            "PrivacyPolicyTerm" -> {
                binding.icLayoutToolbar.rightPanel.text = getString(R.string.privacy_policy)
                binding.wvContent.loadUrl(getPageUrl(goToScreenName))
            }
            "Term" -> {
                binding.icLayoutToolbar.rightPanel.text = getString(R.string.terms_of_use)
                binding.wvContent.loadUrl(getPageUrl(goToScreenName))
            }
            "HelpFAQ" -> {
                binding.lLayoutHeaderHelpFt.visibility = View.VISIBLE
                binding.lLayoutHeaderHelpFt.setBackgroundColor(themeColors.commonColor.titleBackground)
                binding.icWriteReview.setOnClickListener {
                    // The feedback helper is created and invoked at once, with a fixed version
                    // string and the device SDK level as text.
                    SendFeedbackEmailLambda(this, "5.4.0", Build.VERSION.SDK_INT.toString())()
                }
                binding.icHelpPageFt.setOnClickListener {
                    binding.wvContent.loadUrl(getPageUrl(goToScreenName))
                }
                binding.icBackPageFt.setOnClickListener {
                    navigateBack()
                }

                binding.icLayoutToolbar.rightPanel.text = getString(R.string.help_center)
                binding.icLayoutToolbar.leftPanel.visibility = View.VISIBLE
                binding.icLayoutToolbar.leftPanel.text = getString(R.string.contact_us)
                val osVersion = Build.VERSION.RELEASE
                binding.icLayoutToolbar.leftPanel.setOnClickListener {
                    // The mailto URI has no recipient, so the mail app opens with only the OS
                    // version prefilled as body text.
                    startActivity(
                        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                            .putExtra(Intent.EXTRA_TEXT, "Android $osVersion")
                    )
                }
                // The flag is read before it is written: the first help visit logs only
                // open_help_sc_ft, and every later visit, with the flag already true, logs only
                // open_help_page; writing first would make the first visit log open_help_page.
                val isScreenOpened = PrefsStore(requireContext()).getValue(
                    "KEY_SCREEN_OPEN_HELP_FT",
                    Boolean::class.java,
                    false
                ) ?: false
                if (!isScreenOpened) {
                    AnalyticsTracker(requireContext()).logEvent(AnalyticsEvent.open_help_sc_ft)
                }
                PrefsStore(requireContext()).putValue(true, "KEY_SCREEN_OPEN_HELP_FT")
                if (isScreenOpened)
                    AnalyticsTracker(requireContext()).logEvent(AnalyticsEvent.open_help_page)

                binding.wvContent.settings.domStorageEnabled = true
                binding.wvContent.loadUrl(getPageUrl(goToScreenName))
                // Only the help page passes a colour model to the web client; the other pages pass
                // null.
                toolbarColorModel = this.themeColors
            }
        }
        binding.wvContent.webViewClient = PolicyWebViewClient(this, toolbarColorModel) {
            binding.lLayoutHeaderHelpFt.setBackgroundColor(themeColors.commonColor.titleBackground)
        }
        binding.icLayoutToolbar.apply {
            iconView.visibility = View.GONE
            dateLabel.visibility = View.VISIBLE
            dateLabel.text = getString(R.string.close)
            dateLabel.setOnClickListener { navigateBack() }

        }
    }

    /**
     * Back walks the WebView's own history first, so a user who followed links inside the page
     * returns through them before the fragment is closed.
     */
    override fun finishScreen() {
        if (binding.wvContent.canGoBack()) {
            binding.wvContent.goBack()
        } else {
            navigateBack()
        }
    }

    /**
     * Maps a screen name to its URL. The help and terms pages take their language segment from the
     * language_code string resource, and any name not handled here gives an empty string.
     */
    fun getPageUrl(screenName: String?): String {
        val url = when (screenName) {
            "HelpFAQ" -> {
                val country = getString(R.string.language_code)
                country.let { locale ->
                    val langCode = when (locale) {
                        // Example: a language_code equal to LocaleOption.JP.country yields
                        // .../hc/ja, and any value not listed falls back to en-us.
                        LocaleOption.JP.country -> "ja"
                        LocaleOption.KO.country -> "ko"
                        LocaleOption.ZH_CN.country -> "zh-cn"
                        LocaleOption.ZH_TW.country -> "zh-tw"
                        LocaleOption.VI.country -> "vi"
                        else -> "en-us"
                    }
                    "https://help-desk.example/hc/$langCode"
                }
            }

            "Term" -> {
                val country = getString(R.string.language_code)
                country.let { locale ->
                    val currentLang = LocaleOption.findByName(locale)
                    // Languages listed in DeviceUtils.countries fall back to the English terms page
                    val langCode = when {
                        // Conditions are tested top to bottom, so a locale listed in
                        // DeviceUtils.countries gets en even if it also equals one of the Chinese
                        // codes below; other locales use LocaleOption.findByName's result as the
                        // path segment.
                        DeviceUtils.countries
                            .any { locale == it.country } -> "en"

                        locale == LocaleOption.ZH_CN.country -> "zh-hans"
                        locale == LocaleOption.ZH_TW.country -> "zh-hant"
                        else -> currentLang
                    }
                    "https://apps-web.example/calendar/android/$langCode/tos.html"
                }
            }

            "PrivacyPolicyTerm" -> "https://policy-web.example/policyredirect.html"
            else -> ""
        }
        return url
    }

}
