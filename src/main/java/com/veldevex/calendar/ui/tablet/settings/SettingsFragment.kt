/*
 * Runs the settings screen. onViewCreated logs a first-visit event, shows the stored theme's
 * title, loads or queries the ad-removal purchase state, wires every row to a navigation, billing
 * or store action, and observes two view-model streams. The purchase state is shared through the
 * KEY_REMOVED_ADS_STATE preference: applyRemovedAdsState writes it, and onViewCreated and
 * applyThemeColors read it before calling applyPurchaseState. mBillingUtils exists only if an
 * activity was attached in onViewCreated. Observer registration is posted to binding.d, so it runs
 * after the current view setup finishes rather than inline.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import com.veldevex.calendar.R
import com.veldevex.calendar.common.BillingManager
import com.veldevex.calendar.common.CommonMarker
import com.veldevex.calendar.common.PurchaseCheckState
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.utils.app.AnalyticsEvent
import com.veldevex.calendar.utils.app.ThemeColor
import com.veldevex.calendar.utils.app.viewBinding
import ext.navigateToFragment
import ext.observeData
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils

class SettingsFragment : BaseCalendarFragment(R.layout.activity_setting),
    CommonMarker {

    val binding by viewBinding(SettingBindingFactory.BINDER)

    lateinit var mBillingUtils: BillingManager

    /**
     * Joins two resource strings with one space, the given string first; strings "A" and "B" give
     * "A B".
     */
    fun formatTitle(id: Int) = "${getString(id)} ${getString(R.string.font_bold)}"

    /**
     * The state is saved first, so later reads by onViewCreated and applyThemeColors see it. The
     * rows are then updated, and a MainActivity host is asked to refresh its tabs. Without a
     * context, nothing happens.
     */
    fun applyRemovedAdsState(state: PurchaseCheckState) {
        context?.let {
            PrefsStore(it).putValue(state.value, "KEY_REMOVED_ADS_STATE")
            applyPurchaseState(state.value)
            (activity as? MainActivity)?.refreshTabState()
        }
    }

    /**
     * Example: CHECKED_PURCHASED hides x and b and disables q and s. CHECKED_CAN_RESTORED shows x
     * and b and enables q and s. Any other value, NOT_CHECK included, shows x and b and enables q
     * but leaves s disabled.
     */
    fun applyPurchaseState(stateValue: Int) {
        if (stateValue == PurchaseCheckState.CHECKED_PURCHASED.value) {
            binding.x.visibility = View.GONE
            binding.b.visibility = View.GONE
            binding.q.updateState(isEnabled = false, hasLastItem = true)
            binding.s.updateState(isEnabled = false, hasLastItem = true)
        } else {
            binding.x.visibility = View.VISIBLE
            binding.b.visibility = View.VISIBLE
            binding.q.updateState(isEnabled = true, hasLastItem = true)
            if (stateValue == PurchaseCheckState.CHECKED_CAN_RESTORED.value) {
                binding.s.updateState(isEnabled = true, hasLastItem = true)
            } else {
                binding.s.updateState(isEnabled = false, hasLastItem = true)
            }
        }
    }

    override fun onDestroy() {
        // The view model is synced before the billing connection closes and before the superclass
        // teardown runs.
        settingViewModel.sync()
        // The billing helper only exists once onViewCreated ran with an attached activity
        if (this::mBillingUtils.isInitialized) {
            mBillingUtils.endConnection()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            val isNoViewedBefore: Boolean? =
                PrefsStore(it).getValue("KEY_SCREEN_SETTING_FT", Boolean::class.java, null)
            // A null value means the flag was never written. The event is logged only then or when
            // false is stored, and the flag is set to true right after, so later visits skip it.
            if (isNoViewedBefore == null || !isNoViewedBefore) {
                AnalyticsTracker(it).logEvent(AnalyticsEvent.open_setting_sc_ft)
            }
            PrefsStore(it).putValue(true, "KEY_SCREEN_SETTING_FT")
        }
        binding.A.a.visibility = View.VISIBLE

        // Restore starts disabled until a stored or queried purchase state enables it.
        binding.s.updateState(isEnabled = false, hasLastItem = true)

        val currentThemeColorIndex = PrefsStore(binding.u.context)
            .getValue<Int>("KEY_THEME_COLOR", Int::class.java, null) ?: 0
        binding.u.setValue(
            getString(
                ThemeColor.values()[currentThemeColorIndex].titleRes
            )
        )

        val scrollView = binding.d
        // The post defers the scroll reset until the current setup work has finished, instead of
        // running it mid-layout.
        scrollView.post {
            scrollView.scrollTo(0, 0)
        }

        activity?.let {
            mBillingUtils = BillingManager(it as BaseCalendarActivity, this)
            // NOT_CHECK is both the default for a missing key and the trigger for a billing query.
            // Any other stored state is applied directly without contacting billing.
            val stateValue = PrefsStore(it).getValue<Int>(
                "KEY_REMOVED_ADS_STATE",
                Int::class.java,
                null
            ) ?: PurchaseCheckState.NOT_CHECK.value
            if (stateValue == PurchaseCheckState.NOT_CHECK.value) {
                mBillingUtils.startConnectionThenQuery(2)
            } else {
                applyPurchaseState(stateValue)
            }
        }
        activity?.let {
            binding.d.post {
                registerObservers()
            }
            binding.f.setOnItemClick {
                openHelpFaq()
            }
            binding.A.a.setOnClickListener {
                navigateToFragment(AppInformationFragment())
            }
            binding.q.setOnItemClick {
                RemoveAdsDialog(it).setListener(object : RemoveAdsListener {
                    override fun onRestore() {
                        mBillingUtils.startConnectionThenQuery(PurchaseCheckState.CHECKED_PURCHASED.value)
                    }

                    override fun onPurchase() {
                        mBillingUtils.startConnectionThenQuery(PurchaseCheckState.CHECKED_PURCHASED.value)
                    }
                }).show()
            }
            binding.u.setOnItemClick {
                navigateToColorPickerFragment()
            }
            binding.v.setOnItemClick {
                navigateToDisplayCalendarSettingsFragment()
            }
            binding.w.setOnItemClick {
                navigateToAddEditCalendarNameFragment()
            }
            binding.e.setOnItemClick {
                navigateToDetailSettingFragment()
            }
            binding.c.setOnItemClick {
                navigateToCalendarFragment()
            }
            binding.r.setOnItemClick {
                navigateTo4kSettingsFragment()
            }
            binding.s.setOnItemClick {
                // isClicked updates its timestamp on every call, so only the first tap of a rapid
                // burst reaches restorePurchase.
                if (!isClicked())
                    mBillingUtils.restorePurchase()
            }
            binding.t.setOnItemClick {
                // The navigation is deferred 125 ms on the main looper through mHandler rather
                // than run inside the click.
                mHandler.postDelayed({ navigateToExtraScreenFragment() }, 125)
            }
            binding.k.setOnItemClick {
                OpenDiaryStoreAction(it)()
            }
            binding.o.setOnItemClick {
                OpenSmartDietStoreAction(it)()
            }
            binding.g.setOnItemClick {
                OpenKakeiboStoreAction(it)()
            }
            binding.l.setOnItemClick {
                OpenMemoStoreAction(it)()
            }
            binding.j.setOnItemClick {
                OpenShoppingListStoreAction(it)()
            }
            binding.i.setOnItemClick {
                OpenQrStoreAction(it)()
            }
            binding.n.setOnItemClick {
                OpenSimpleTodoStoreAction(it)()
            }
            binding.m.setOnItemClick {
                OpenMultiTodoStoreAction(it)()
            }
            binding.h.setOnItemClick {
                OpenMinimalCalendarStoreAction(it)()
            }
        }


        // The back control uses CalendarUtils' delayed click listener and hands off to the
        // activity's back dispatcher.
        CalendarUtils.setOnClickListenerWithDelay(binding.A.c) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Each event recomputes the dark/light state. A switch between them starts the restart
        // once and then clears the flag. registerObservers observes this same stream again for
        // language selection, so each event reaches both handlers.
        observeData(settingViewModel.eventMessages) {
            isRecreate()
            if (isRestart) {
                activity?.restartApp()
                isRestart = false
            }
        }

        observeData(settingViewModel.toastMessages) {
            // The saved passcode: the lock switch is on while one is set.
            OnSwitchTextChangedAction(this)(it)
        }


        binding.a.text = "${getString(R.string.app_name)} 5.4.0"
        binding.k.setTitle(formatTitle(R.string.diary_app_name))
        binding.o.setTitle(formatTitle(R.string.motivation_app_name))
        binding.g.setTitle(formatTitle(R.string.kakeibo_app_name))
        binding.l.setTitle(formatTitle(R.string.memo_app_name))
        binding.j.setTitle(formatTitle(R.string.shopping_app_name))
        binding.i.setTitle(formatTitle(R.string.qr_devs_title))
        binding.n.setTitle(formatTitle(R.string.todo_app_name))
        binding.m.setTitle(formatTitle(R.string.multi_todo))
        binding.h.setTitle(formatTitle(R.string.minimal_app_name))
        val bundle = arguments
        // Only the exact extra value BackupRestore triggers the jump. The whole argument bundle
        // goes to the new fragment, and requireArguments is safe here because the bundle was just
        // read as non-null.
        if (bundle?.getString("GO_TO_SCREEN_NAME") == "BackupRestore") {
            val backupRestoreFragment = BackupRestoreFragment()
            backupRestoreFragment.arguments = requireArguments()
            // Posted after registerObservers above, which reads this screen's views before it is replaced.
            binding.d.post { navigateToFragment(backupRestoreFragment) }
        }
    }

    /**
     * Paints z and y, then themes each direct child of y by type, going one level into
     * LinearLayout children. It ends by reapplying the stored purchase state, so row visibility
     * and enablement match the preferences after every repaint.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        getThemeColors().also {
            binding.z.setBackgroundColor(it.commonColor.backgroundTint)
            binding.y.setBackgroundColor(it.commonColor.backgroundTint)
            binding.y.children.forEach { item ->
                when (item) {
                    is CustomItemSelect -> {
                        item.applyTheme(it)
                    }

                    is TextView -> {
                        item.setBackgroundColor(it.commonColor.backgroundTint)
                        item.setTextColor(it.commonColor.textColorTint)
                    }

                    is LinearLayout -> {
                        item.setBackgroundColor(it.commonColor.backgroundMain)
                        item.children.forEach { children ->
                            if (children is CustomItemSelect) {
                                children.applyTheme(it)
                            } else {
                                children.setBackgroundColor(it.commonColor.commonDivideLinesColor)
                            }
                        }
                    }

                    else -> {
                        item.setBackgroundColor(it.commonColor.commonDivideLinesColor)
                    }
                }
            }
            binding.p.setBackgroundColor(it.commonColor.commonDivideLinesColor)
        }
        context?.let {
            val stateValue = PrefsStore(it).getValue<Int>(
                "KEY_REMOVED_ADS_STATE",
                Int::class.java,
                null
            ) ?: PurchaseCheckState.NOT_CHECK.value
            applyPurchaseState(stateValue)
        }
    }

    /**
     * Main-looper handler behind the delayed extra-screen navigation.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Set by isRecreate and cleared once the restart intent has been started.
     */
    var isRestart = false
    /**
     * Starts at 0, so a first tap is suppressed only if elapsedRealtime is still under 1000 ms.
     */
    private var lastClickTime = 0L
    /**
     * Stays null until registerObservers records the first theme, and until then isRecreate cannot
     * ask for a restart.
     */
    private var isDarkTheme: Boolean? = null

    /** True for a second tap within a second of the last, so one restore runs per tap burst. */
    fun isClicked(): Boolean {
        // Example: taps at 5000 and 5600 ms return false, then true. A tap every 600 ms keeps
        // returning true, because the stamp moves each time.
        val now = SystemClock.elapsedRealtime()
        return (now - lastClickTime < 1000).also { lastClickTime = now }
    }

    /** A theme change that switches between light and dark needs the app restarted. */
    fun isRecreate() {
        // Example: with light (false) recorded and the theme now dark (true), isRestart becomes
        // true. A later event with no change sets it back to false.
        val dark = CalendarUtils.isDarkThemeColor(requireContext())
        isRestart = isDarkTheme != null && isDarkTheme != dark
        isDarkTheme = dark
    }

    fun registerObservers() {
        // The baseline theme is recorded before the observers below can fire, so the first
        // comparison in isRecreate has a value to compare against.
        isDarkTheme = CalendarUtils.isDarkThemeColor(requireContext())
        binding.switchItem.setCheckedSwitchButton(
            !PrefsStore(requireContext()).getValue("KEY_SETTING_PASS_CODE", String::class.java, null).isNullOrEmpty()
        )
        binding.switchItem.setSwipeCallBack { PassCodeToggleHandler(this)(it) }
        observeData(settingViewModel.eventMessages) { OnLanguageSelectedAction(this)(it) }
    }

    /**
     * Each helper constructs the action class it calls with this fragment and invokes it, so the
     * action class, not the helper name, decides the destination.
     */
    fun openHelpFaq() = OpenHelpFaqAction(this)()
    fun navigateToColorPickerFragment() = OpenFeedbackAction(this)()
    fun navigateToDisplayCalendarSettingsFragment() = OpenDisplayCalendarSettingsAction(this)()
    fun navigateToAddEditCalendarNameFragment() = OpenAddEditCalendarAction(this)()
    fun navigateToDetailSettingFragment() = OpenDetailSettingAction(this)()
    fun navigateToCalendarFragment() = OpenAppInformationAction(this)()
    fun navigateTo4kSettingsFragment() = OpenSettingScreenAction(this)()
    fun navigateToExtraScreenFragment() = OpenExtraScreenAction(this)()

    /** Starts MainActivity in a new task, so every screen is built again. */
    private fun FragmentActivity.restartApp() {
        // NEW_TASK with CLEAR_TASK clears the current task's activities before MainActivity
        // starts.
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    companion object
}
