/*
 * Hosts the calendar screens behind a bottom navigation bar, keeping the month page in slot 0 and
 * the week/day page in slot 1 of `fragments` and showing one slot at a time through fragment
 * transactions. onCreate clears restored fragments, registers ads and handles launch intents from
 * notifications and widgets. onPostCreate builds the custom tab views, asks for calendar
 * permission and posts the saved tab selection, which drives onNavigationItemSelected to create
 * the first page. onResume goes through refreshTabState, which refreshes the pages and then
 * applySettings, where a change in scroll direction or ad state rebuilds the month page. State is
 * shared through PrefsStore keys and the CalendarProvider flags skipNextRefresh, needsReload and
 * refreshAllowed.
 */
package com.veldevex.calendar.ui

import app.analytics.AnalyticsTracker
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBAdUtil
import com.amazon.device.ads.MRAIDPolicy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.veldevex.calendar.R
import com.veldevex.calendar.api.RestClient
import com.veldevex.calendar.common.BillingManager
import com.veldevex.calendar.common.DialogButtonClickListener
import com.veldevex.calendar.common.DialogClickListener
import com.veldevex.calendar.common.PurchaseCheckState
import com.veldevex.calendar.common.ViewMode
import com.veldevex.calendar.common.applyMessageTextSize
import com.veldevex.calendar.common.defaultViewTypes
import com.veldevex.calendar.common.getCurrentDateTime
import com.veldevex.calendar.common.isOlderThanOneDay
import com.veldevex.calendar.common.isOlderThanTwoWeeks
import com.veldevex.calendar.common.setDialogWidthDefault
import com.veldevex.calendar.common.setTextColors
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.fragments.CalendarFragment
import com.veldevex.calendar.ui.fragments.MonthCalendarFragment
import com.veldevex.calendar.ui.fragments.WeekDayCalendarFragment
import com.veldevex.calendar.ui.tablet.BackPressCallback
import com.veldevex.calendar.ui.tablet.vm.SettingViewModel
import com.veldevex.calendar.ui.viewmodel.HolidayViewModel
import com.veldevex.calendar.ui.viewmodel.NotificationViewModel
import com.veldevex.calendar.utils.app.AnalyticsEvent
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColor
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.widgets.CalendarViewCustom
import com.veldevex.calendar.databinding.ActivityMainBinding as MainScreenBinding
import databinding.PairBinding
import app.calendar.CalendarHelper
import extensions.findSearchBottomSheet
import extensions.observeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.veldevex.calendar.models.TabItem as NavTab
import app.prefs.PrefsStore
import tab.TabItem
import app.calendar.util.CalendarUtils
import java.util.Calendar

// The main screen's views under the names that this activity reads them by.
private val MainScreenBinding.cardView get() = cvDialogCalendarFirst
private val MainScreenBinding.imageView get() = imvDown
/**
 * Ad container: loadBannerAd replaces its children with a new AdView, and updateAdVisibility sets
 * its height to 0 or dp_60.
 */
private val MainScreenBinding.headerView get() = layoutAds
/**
 * Hidden by onClick when it or the container is tapped; nothing in this class shows it again.
 */
private val MainScreenBinding.footerView get() = contentTitle
// The first-launch guide above the tab bar, inside the footer.
val MainScreenBinding.guideLayout get() = ctTitleRequire

/**
 * Selecting a bottom navigation item calls onNavigationItemSelected. MobileAds.initialize is
 * passed this activity as its listener, so finishing ad SDK setup calls onInitializationComplete,
 * which loads the banner.
 */
class MainActivity : BaseCalendarActivity(), BottomNavigationView.OnNavigationItemSelectedListener, OnInitializationCompleteListener {
    /**
     * Created by hand in onCreate, before super.onCreate, so both lateinit fields are set before
     * any base-class code run from super.onCreate reads them.
     */
    lateinit var mainViewModel: HolidayViewModel
    /**
     * onLayoutReset uses it to schedule notifications for the events CalendarProvider has cached.
     */
    lateinit var eventNotificationViewModel: NotificationViewModel

    private var isBannerReady = false
    /**
     * Picks the month page type: false creates MonthCalendarFragment and true creates
     * CalendarFragment. applySettings compares this against the stored setting to see whether the
     * page must be rebuilt.
     */
    var isVerticalScroll = false
    /**
     * Kept so onPauseFragments can reapply the default width while the dialog is still showing.
     */
    var reviewDialog: Dialog? = null
    private var pendingDate: Calendar? = null
    private var isPendingScroll: Boolean = false
    var pendingTab: Int = 0
    private var permissionDialog: AlertDialog? = null
    /**
     * Set only by the UPDATE_SELECTED_DATE_ITEM launch intent. It holds the widget's timestamp, or
     * the epoch when the extra is missing.
     */
    var widgetCalendar: Calendar? = null
    // Set when a tap on the week/day grid picked the all-day row rather than an hour.
    var isAllDaySelected = false

    /**
     * Assigned in requestConsentInfo; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentInformation: ConsentInformation
    var consentForm: ConsentForm? = null

    /**
     * Slot 0 holds the month page and slot 1 holds the shared week/day page. A null slot is
     * created lazily on the next selection of its tab.
     */
    val fragments = arrayOfNulls<Fragment>(2)
    /**
     * The last ad state updateAdVisibility saw. It starts at NOT_CHECK, so a first call with
     * CHECKED_PURCHASED counts as a change.
     */
    var removedAdsState = PurchaseCheckState.NOT_CHECK.value

    /**
     * Makes the first refreshTabState skip refreshFragments. Later resumes refresh the pages.
     */
    private var isFirstResume = true
    private var isFirstLoad = true
    /**
     * Passed to refreshFragments as its jump flag, then cleared in onLayoutReset, so only the
     * first layout pass jumps the week/day view to the selected page.
     */
    var isFirstStart = true
    val binding by lazy { MainScreenBinding.inflate(layoutInflater) }
    private val settingViewModel by viewModels<SettingViewModel>()
    /**
     * A set, so a listener added twice is notified once per theme change. Null entries are skipped
     * by the safe call.
     */
    val themeListeners = HashSet<SelectionListener?>()

    // Date the calendar pages are moved to when opened from a widget
    var selectedCalendar: Calendar? = Calendar.getInstance()

    // Selection state of the week/day grids: the grids clear it when rebuilt and set it on a tap
    // (a day cell, the all-day row or a time slot).
    var selectedDayView: View? = null
    var isDaySelected = false
    var pendingDropTarget: Any? = null
    var isDragPending = false
    var pendingSelection: Any? = null

    private var lastSelectedIndex = -1

    /**
     * Reapplies layout-dependent pieces in turn: settings fragments reload their data, an open
     * search sheet has its dialog set up again, the banner is rebuilt when ads may show, and a
     * visible review dialog gets its width back.
     */
    override fun onPauseFragments() {
        super.onPauseFragments()
        for (fragment in fragments) {
            (fragment as? SettingFragment)?.onLoadData()
        }

        // Does nothing when no search sheet is found or when the sheet has no dialog.
        findSearchBottomSheet(this)?.apply {
            dialog?.let {
                setupBottomSheet(it)
            }
        }

        // Each call builds a new AdView; loadBannerAd removes the old one, so the header never
        // holds two banners.
        if (canShowAds()) {
            loadBannerAd()
        }

        reviewDialog?.takeIf { it.isShowing }?.also { dialog ->
            setDialogWidthDefault(dialog)
        }
    }

    /**
     * The counterpart of onPauseFragments: settings fragments in the slots unload their data.
     */
    override fun onOrientationChanged() {
        for (fragment in fragments) {
            (fragment as? SettingFragment)?.onUnloadData()
        }
    }

    /**
     * With calendar permission the pages refresh, jumping to the selected date only on the first
     * start. Without it, the permission dialog shows. Notifications are scheduled from the cached
     * events in both cases.
     */
    override fun onLayoutReset() {
        if (hasPermissions(CalendarProvider.CALENDAR_PERMISSIONS)) refreshFragments(isFirstStart)
        else showPermissionDialog()

        isFirstStart = false
        eventNotificationViewModel.scheduleNotifications(this, CalendarProvider.cachedEvents)
    }

    override fun refreshTabState() {
        // Set on every resume, before the refresh below runs.
        CalendarProvider.refreshAllowed = true
        // Skipped on the first resume only, since onPostCreate is still requesting permission and
        // selecting the first tab at that point.
        if (!isFirstResume) {
            // Check if we have calendar permission
            if (hasPermissions(CalendarProvider.CALENDAR_PERMISSIONS)) {
                refreshFragments(isFirstStart)
            } else {
                showPermissionDialog()
            }
        }

        isFirstResume = false
        // Runs on every resume, the first one included, so ad visibility and scroll direction
        // follow the stored preferences.
        applySettings()
    }

    override fun applyThemeColors() {
        super.applyThemeColors()

        // The ViewMode value is passed to updateTabColors as a tab index. For example, Week (2)
        // highlights item 2 of defaultViewTypes. Unknown items fall back to Month.
        val index = when (binding.bottomNavigation.selectedItemId) {
            R.id.navCalendar -> ViewMode.Month.value
            R.id.navWeekday -> ViewMode.Week.value
            R.id.navDay -> ViewMode.Day.value
            else -> ViewMode.Month.value
        }
        updateTabColors(index)

        // Only dark themes tint the card and the arrow image; light themes leave them unchanged.
        if (ThemeColorModel.isDarkThemeId(themeColorModel, this)) {
            binding.cardView.setCardBackgroundColor(themeColorModel.commonColor.buttonAndIconBg)
            binding.imageView.setColorFilter(themeColorModel.commonColor.buttonAndIconBg)
        }

        // Update bottom navigation
        binding.bottomNavigation.setBackgroundColor(themeColorModel.navigationColor.background)

        // Listeners hear the new model after this activity's own views are colored.
        for (listener in themeListeners) {
            listener?.onSelected(themeColorModel)
        }

        // themeColor is an index into ThemeColor.entries, so an out-of-range value throws. Purple
        // and Blue use colorBanner behind the ad, and every other theme uses colorBannerBg.
        when (ThemeColor.entries[themeColor].value) {
            R.style.AppTheme_Purple, R.style.AppTheme_Blue -> {
                binding.headerView.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorBanner
                    )
                )
            }

            else -> {
                binding.headerView.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorBannerBg
                    )
                )
            }
        }
    }

    /**
     * Asks at most once per install. The flag is stored right after the request, whatever the user
     * answers. Below API 33 nothing is requested and the flag stays unset. Code 222 has no branch
     * in onRequestPermissionsResult.
     */
    fun requestNotificationPermission() {
        val isRequested = PrefsStore(this).getValue(
            "KEY_IS_REQUESTED_NOTIFICATION_PERMISSION", Boolean::class.java, false
        )

        if (isRequested != true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                222
            )

            PrefsStore(this).putValue(true, "KEY_IS_REQUESTED_NOTIFICATION_PERMISSION")
        }
    }

    /**
     * Reacts only to ACTION_SEND with the CSV MIME type; any other intent is ignored.
     */
    fun handleSendIntent(intent: Intent) { // Check if launched via "Open with" using SEND action
        if (Intent.ACTION_SEND == intent.action && intent.type == "text/comma-separated-values") {
            // Dismiss the search sheet if present
            findSearchBottomSheet(this)?.dismissNow()

            // Open backup/restore screen with CSV arguments
            val arguments = Bundle()
            // The shared stream is forwarded unchanged and may be null when the sender attached
            // none.
            val stream = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
            arguments.putParcelable(Intent.EXTRA_STREAM, stream)
            CalendarUtils.openScreenOnce(this, arguments, ScreenName.BackupRestore)
        }
    }

    fun requestConsentInfo() {
        // Set tag for under age of consent.
        val parameters = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        // Create a ConsentInformation instance
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Stored before the update request, so the field is set even if the request fails.
        this.consentInformation = consentInformation
        // Results go to ConsentLoadListener. The failure callback is empty, so a failed update has
        // no effect here.
        consentInformation.requestConsentInfoUpdate(
            this,
            parameters,
            ConsentLoadListener(this)
        ) { }
    }

    /**
     * Returns at once for a purchased ad removal. The state is read from preferences, not from
     * removedAdsState, and is NOT_CHECK when nothing is stored.
     */
    fun loadBannerAd() {
        val adsState = PrefsStore(this).getValue("KEY_REMOVED_ADS_STATE", Int::class.java, null)
            ?: PurchaseCheckState.NOT_CHECK.value
        if (adsState == PurchaseCheckState.CHECKED_PURCHASED.value) {
            return
        }

        // The group name matches the slot group registered in onCreate, so the request carries the
        // bid data for those slots.
        val extras = DTBAdUtil.createAdMobBannerRequestBundle("APS_SLOT_GROUP_NAME")
        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(APSAdMobCustomEvent::class.java, extras).build()
        val adView = AdView(this)
        adView.adUnitId = getString(2131951853)

        // Adaptive banner width in dp
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // Width in pixels falls back to the display metrics when the resources report 0. Dividing
        // by density gives dp; for example, 1080 px at density 2.75 gives 392.7, truncated to 392
        // dp for the adaptive size.
        var adWidthPixels = resources.displayMetrics.widthPixels.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth))
        adView.loadAd(adRequest)
        // Stops views inside the ad from taking focus away from the calendar.
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // The header height comes from CalendarUtils. Clearing its children first means each call
        // leaves exactly one banner in it.
        binding.headerView.layoutParams.height = CalendarUtils.getHeaderHeight(this)
        binding.headerView.removeAllViews()
        binding.headerView.addView(adView)
    }

    /**
     * Both branches only hide the footer guide; a tap elsewhere leaves it as it is.
     */
    override fun onClick(view: View?) {
        super.onClick(view)

        if (view == binding.container) {
            binding.footerView.visibility = View.GONE
        } else if (view == binding.footerView && binding.footerView.visibility == View.VISIBLE) {
            binding.footerView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mainViewModel = HolidayViewModel(this)
        eventNotificationViewModel = NotificationViewModel(this)

        super.onCreate(savedInstanceState)

        // Runs on the IO dispatcher and is tied to this activity's lifecycle, so it stops when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { mainActivityCoroutine() }

        // Clear existing fragments
        supportFragmentManager.let {
            // Removes every fragment the manager restored, one transaction each. The slots start
            // empty, so the manager and `fragments` agree and pages are created afresh by
            // onNavigationItemSelected. Allowing state loss keeps commits from throwing during
            // restore.
            for (fragment in it.fragments) {
                val transaction = it.beginTransaction()
                transaction.remove(fragment)
                transaction.commitAllowingStateLoss()
            }
        }
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(BackPressHandler(this), 2))
        BillingManager(this, null).queryPurchases(4)

        // Set up ads
        if (canShowAds()) {
            // Registers the ad bidding SDK with two banner slots (320x50 and 728x90) in the group
            // that loadBannerAd's request bundle names.
            AdRegistration.getInstance("APS_APP_KEY_PLACEHOLDER", this)
            AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.ADMOB))
            AdRegistration.useGeoLocation(true)
            AdRegistration.enableLogging(false)
            AdRegistration.enableTesting(false)
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)

            val slotGroup = AdRegistration.SlotGroup("APS_SLOT_GROUP_NAME")
            slotGroup.addSlot(DTBAdSize(320, 50, "APS_SLOT_ID_320X50_PLACEHOLDER"))
            slotGroup.addSlot(DTBAdSize(728, 90, "APS_SLOT_ID_728X90_PLACEHOLDER"))

            AdRegistration.addSlotGroup(slotGroup)
            // The ad SDK is initialized only while the header has no banner. Its completion calls
            // onInitializationComplete, which loads the first banner.
            if (binding.headerView.childCount <= 0) {
                MobileAds.initialize(this.applicationContext, this)
                MobileAds.setAppMuted(true)
            }

            val removedAdsStateStored = PrefsStore(this).getValue(
                "KEY_REMOVED_ADS_STATE",
                Int::class.java,
                null
            )

            // Sizes the header from the stored purchase state, using NOT_CHECK when nothing is
            // stored.
            updateAdVisibility(removedAdsStateStored ?: PurchaseCheckState.NOT_CHECK.value)

            val tracker = AnalyticsTracker(this)
            tracker.logEvent(AnalyticsEvent.all_ads_is_show)
        } // Handle intents
        // Each branch returns only from this `also` block, so the holiday check and the setup
        // after it still run.
        intent?.action?.also { action ->
            when (action) {// Handle notification click
                "ACTION_CLICK_NOTIFICATION" -> {
                    // -1 marks a missing extra. If any of the three is missing, no screen opens.
                    val eventId = intent?.getLongExtra("EXTRA_ID_EVENT", -1L) ?: -1L
                    val eventStartTs = intent?.getLongExtra("EXTRA_START_ORIGIN_EVENT", -1L) ?: -1L
                    val eventEndTs = intent?.getLongExtra("EXTRA_END_ORIGIN_EVENT", -1L) ?: -1L

                    if (eventId == -1L || eventStartTs == -1L || eventEndTs == -1L) return@also

                    // Load event data
                    val provider = calendarLoader ?: return@also
                    // Loads events between the original start and end and picks the one with the
                    // notified id. If none matches, nothing opens.
                    val calInfo = provider.getEventsInRange(eventStartTs, eventEndTs)
                    val eventModel = calInfo.find { it.idEvent == eventId }

                    if (eventModel != null) {
                        val args = Bundle().apply {
                            putParcelable("OBJECT_EVENT", eventModel)
                        }
                        CalendarUtils.openScreenOnce(this, args, ScreenName.EditEvent)
                    }
                }

                // Handle widget click - Add Event
                "BUTTON_ADD_EVENT_CLICK_ACTION" -> {
                    // Forwards the widget's selected-calendar extra as it is, null included.
                    val args = Bundle().apply {
                        putSerializable(
                            "CURRENT_SELECTED_CALENDAR_EXTRAS",
                            intent.getSerializableExtra("CURRENT_SELECTED_CALENDAR_EXTRAS")
                        )
                    }
                    CalendarUtils.openScreenOnce(this, args, ScreenName.AddEvent)
                }

                // Handle widget event click
                "ITEM_LIST_VIEW_CLICK_ACTION" -> {
                    val args = Bundle().apply {
                        putParcelable("OBJECT_EVENT", intent.getParcelableExtra<Parcelable>("OBJECT_EVENT"))
                    }
                    CalendarUtils.openScreenOnce(this, args, ScreenName.EditEvent)
                }

                // Handle widget day click
                "UPDATE_SELECTED_DATE_ITEM" -> {
                    // Starts from now, then takes the widget timestamp; a missing extra gives the
                    // epoch. The page date in selectedCalendar moves only when the schedule widget
                    // sent the intent.
                    widgetCalendar = Calendar.getInstance()
                    val selectedDateTs = intent?.getLongExtra("TIME_TS_FROM_WIDGET", 0L)
                    widgetCalendar?.timeInMillis = selectedDateTs ?: 0L
                    if (intent?.getBooleanExtra("SEND_BY_SCHEDULE_WIDGET_EXTRA", false) == true) {
                        selectedCalendar?.timeInMillis = selectedDateTs ?: 0L
                    }
                }
            }
        } // Check if need to load japan holiday
        val japanHolidayUrlDate =
            PrefsStore(this).getValue("KEY_GET_JAPAN_HOLIDAY_JSON_DATE", String::class.java, null)

        // Refetches holidays when no fetch date is stored, when it is empty, or when it is older
        // than two weeks; JapanHolidayConfigurer receives the response.
        if (japanHolidayUrlDate.isNullOrEmpty() || japanHolidayUrlDate.isOlderThanTwoWeeks()) {
            RestClient.getJapanHolidayJson(this, JapanHolidayConfigurer(this))
        }

        // Both views send taps to onClick, which hides the footer guide.
        binding.container.setOnClickListener(this)
        binding.footerView.setOnClickListener(this)
        // Initialize state
        isVerticalScroll =
            PrefsStore(this).getValue(
                "KEY_SETTING_IS_VERTICAL_SCROLL",
                Boolean::class.java,
                null
            ) ?: false

        // Setup observers & listeners
        observeState(this, settingViewModel.syncRequest, EventClickListener(this))
        // Sync requests go to EventClickListener and event messages to SelectionListenerAdapter,
        // both bound to this activity's lifecycle.
        observeState(this, settingViewModel.eventMessages, SelectionListenerAdapter(this))

        // Handle intent actions
        handleSendIntent(intent)
        // Clears the handled action, so later reads of getIntent().action in this instance see
        // null.
        getIntent()?.action = null
    }

    override fun onDestroy() {
        // Interrupts the event loader's thread before the activity is torn down; a null loader or
        // thread is skipped.
        calendarLoader?.loaderThread?.interrupt()

        super.onDestroy()
    }

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        loadBannerAd()
    }

    /**
     * Only intents flagged as sent by the schedule widget move the pages. Any intent is then
     * offered to handleSendIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Check if this is a request to jump to a specific date
        val fromWidget = intent?.getBooleanExtra("SEND_BY_SCHEDULE_WIDGET_EXTRA", false) ?: false

        if (fromWidget && intent != null) {
            val ts = intent.getLongExtra("TIME_TS_FROM_WIDGET", 0L)
            // The new date is written before the pages read it below.
            selectedCalendar?.timeInMillis = ts

            // Move the calendar pages to the new date
            for (fragment in fragments) {
                when (fragment) {
                    is MonthCalendarFragment -> {
                        val targetDate = selectedCalendar!!

                        // Calculate the position for the target date
                        val dateStr = "01 ${(targetDate.get(Calendar.MONTH) + 1)} ${
                            targetDate.get(Calendar.YEAR)
                        }"
                        // The string is "01 <month> <year>" with a one-based month that is not
                        // zero-padded; MONTH 2 gives "01 3 " followed by the year. The position
                        // comes from the page's first date format, and a null result leaves the
                        // page where it was.
                        val position = CalendarHelper.computeWeekPosition(
                            dateStr,
                            fragment.dateFormats.firstOrNull(),
                            false
                        )

                        // Scroll to the target date
                        if (position != null) {
                            MonthCalendarFragment.scrollToSelectedDate(fragment.binding.rvMonthCalendar, position.index)
                        }
                    }

                    is CalendarFragment -> {
                        val targetDate = selectedCalendar!!

                        // The adapter is notified once before the offset change and once after it.
                        fragment.pagerAdapter?.notifyDataSetChanged()
                        val calendar = Calendar.getInstance()

                        val targetMonth = targetDate.get(Calendar.MONTH)
                        val targetYear = targetDate.get(Calendar.YEAR)

                        // The offset is counted in months from the current month. For example, if
                        // the current month is November (10) and the target is February (1) of the
                        // next year, then 12 + (1 - 10) = 3.
                        val currentMonth = calendar.get(Calendar.MONTH)
                        val currentYear = calendar.get(Calendar.YEAR)

                        // Calculate the month difference for our adapter
                        val monthDiff = (targetYear - currentYear) * 12 + (targetMonth - currentMonth)

                        // Update the adapter to
                        // center at our target month
                        fragment.pagerAdapter?.let { adapter ->
                            adapter.monthOffset = monthDiff
                            // Clear any cached fragments
                            adapter.fragments = arrayOfNulls(3)
                            // Emptying the three cached pages makes the adapter rebuild them
                            // around the new offset. The title is then read from page 1, the
                            // middle of the three.
                            adapter.notifyDataSetChanged()
                        }

                        // Update title
                        fragment.contentBinding.noteText.text =
                            fragment.pagerAdapter?.getMonthTitle(1)
                    }
                }
            }
        }

        // Handle any send intents
        intent?.apply { handleSendIntent(this) }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Add a custom tab view to every bottom navigation item
        val menuView = binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        // defaultViewTypes order must match the menu items, because each tab view is added to the
        // menu child at the same index.
        for ((index, item) in defaultViewTypes.withIndex()) {
            val itemView = menuView.getChildAt(index) as? BottomNavigationItemView
            val iconView = TabItem(this)
            // Each tab gets a TabItem holding the inflated bar. Its icon/title pair is what
            // updateTabColors later recolors.
            val itemBar = LayoutInflater.from(this).inflate(R.layout.item_period_bar, iconView, false)
            iconView.addView(itemBar)
            val missingId: Int
            val iBindingIcon = CalendarUtils.findViewByIdDeep(R.id.tab_icon, itemBar) as ImageView?
            if (iBindingIcon != null) {
                val iBindingTitle = CalendarUtils.findViewByIdDeep(R.id.tab_title, itemBar) as TextView?
                if (iBindingTitle != null) {
                    itemBar as LinearLayout
                    iconView.binding = PairBinding(iBindingIcon, iBindingTitle)
                    iBindingTitle.text = iconView.context.getString(item.title)
                    iBindingIcon.setImageResource(item.icon)

                    // The CREATE tab shows only its icon, enlarged to 50dp square.
                    if (item == NavTab.CREATE) {
                        iBindingTitle.visibility = View.GONE
                        iBindingIcon.layoutParams.height = iconView.resources.getDimension(R.dimen.dp_50).toInt()
                        iBindingIcon.layoutParams.width = iconView.resources.getDimension(R.dimen.dp_50).toInt()
                    }
                    itemView?.addView(iconView)
                    // Skips the throw below once both views are found.
                    continue
                }
                missingId = R.id.tab_title
            } else {
                missingId = R.id.tab_icon
            }
            // Reached only when the icon or the title view is missing; the message names whichever
            // id was missing.
            throw NullPointerException("Missing required view with ID: ".plus(itemBar.resources.getResourceName(missingId)))
        }

        // Consent and notification requests wait until calendar permission is granted, and then
        // run from the code-111 branch of onRequestPermissionsResult.
        if (!hasPermissions(CalendarProvider.CALENDAR_PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                this,
                CalendarProvider.CALENDAR_PERMISSIONS,
                111
            )
        } else {
            requestConsentInfo()
            requestNotificationPermission()
        }

        binding.bottomNavigation.setOnNavigationItemSelectedListener(this)
        // Get saved tab or default to month view
        val savedTab =
            PrefsStore(this).getValue(
                "KEY_CALENDAR_CURRENT_TAB",
                Int::class.java,
                ViewMode.Month.value
            )

        // Posted so the selection runs after the bar is laid out. setSelectedItemId calls
        // onNavigationItemSelected, which creates and shows the page; saved values other than Week
        // and Day open the month view.
        binding.bottomNavigation.post {
            // Get the appropriate menu item ID for the view mode
            val menuItemId = when (savedTab) {
                ViewMode.Week.value -> R.id.navWeekday
                ViewMode.Day.value -> R.id.navDay
                else -> R.id.navCalendar
            }

            binding.bottomNavigation.setSelectedItemId(menuItemId)
        }

        // Increment the open app count
        val openAppCount = PrefsStore(this).getValue(
            "KEY_OPEN_APP_COUNT", Int::class.java, null
        )
        // Counts this launch; with nothing stored, the first launch gives 1.
        val newOpenAppCount = (openAppCount ?: 0) + 1
        // Set the first open app time if not already set
        val firstTimeOpenApp = PrefsStore(this).getValue(
            "KEY_FIRST_TIME_OPEN_APP",
            String::class.java,
            null
        )
        // The first-launch time is written only when missing. The local value read above stays
        // null for the rest of this call.
        if (firstTimeOpenApp == null || firstTimeOpenApp.isEmpty()) {
            PrefsStore(this).putValue(
                getCurrentDateTime(),
                "KEY_FIRST_TIME_OPEN_APP"
            )
        }

        // Check if we should show the review dialog
        if (newOpenAppCount < 5 && !firstTimeOpenApp.isOlderThanOneDay()) {
            // Early launches are counted without a prompt. Launches at 5 or more inside the first
            // day match neither branch and are not saved: a stored 4 gives 5 and stays 4, so 5
            // recurs until a day has passed. Counting also stops at 200.
            saveOpenAppCount(newOpenAppCount)
        } else if (firstTimeOpenApp.isOlderThanOneDay() && newOpenAppCount <= 200) {
            saveOpenAppCount(newOpenAppCount)

            // Open counts at which the review prompt is shown
            val isAlreadyReset = PrefsStore(this).getValue(
                "KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW",
                Boolean::class.java, false
            )
            // A launch count in this list triggers the prompt. 5 is a trigger only until the reset
            // flag is set.
            val listCountToRequestReview = arrayListOf(10, 25, 40, 70, 110, 200)
            if (isAlreadyReset != true) {
                listCountToRequestReview.add(5)
            }

            // Ends onPostCreate on any other count.
            if (!listCountToRequestReview.contains(newOpenAppCount)) return

            // Once the user has gone on to the store review, requestReview is called directly
            // instead of showing this dialog.
            val isReviewedReadyGoToAndroidReviewDialog =
                PrefsStore(this).getValue(
                    "KEY_IS_GOTO_ANDROID_REVIEW_DIALOG",
                    Boolean::class.java, false
                )

            // If the user hasn't gone to the store review yet, show our own dialog first
            if (isReviewedReadyGoToAndroidReviewDialog != true) {
                // Prepare listeners for dialog interactions
                val gotoReviewDialog = GotoReviewDialogAction(this)
                val resetReviewCount = ResetReviewCountingAction(this)
                val feedbackDialog = FeedbackDialogAction(this)

                val dialog = Dialog(this, 2132017657)
                val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_review_rate, null, false)
                // Holds the id of the view being looked up, so the throw below names the first
                // missing one.
                var missingId = R.id.btnShowReviewDialog
                val btnShowReviewDialog = CalendarUtils.findViewByIdDeep(R.id.btnShowReviewDialog, dialogView) as TextView?
                if (btnShowReviewDialog != null) {
                    missingId = R.id.btnLeaveFeedback
                    val btnLeaveFeedback = CalendarUtils.findViewByIdDeep(R.id.btnLeaveFeedback, dialogView) as TextView?
                    if (btnLeaveFeedback != null) {
                        missingId = R.id.btnCancelReview
                        val btnCancelReview = CalendarUtils.findViewByIdDeep(R.id.btnCancelReview, dialogView) as TextView?
                        if (btnCancelReview != null) {
                            // This fourth view is only checked for presence; nothing else uses it.
                            missingId = 2131362968
                            if (CalendarUtils.findViewByIdDeep(2131362968, dialogView) as TextView? != null) {
                                val root = dialogView as LinearLayout

                                // Setup the dialog with its custom content
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                // Not cancelable, so the dialog closes only through one of its
                                // buttons.
                                dialog.setCancelable(false)
                                dialog.setContentView(root)

                                // Setup button click listeners
                                btnShowReviewDialog.setOnClickListener(
                                    DialogButtonClickListener(
                                        gotoReviewDialog, dialog, 0
                                    )
                                )
                                // Each button passes its action and the dialog to
                                // DialogButtonClickListener, with a distinct number per button.
                                btnCancelReview.setOnClickListener(
                                    DialogButtonClickListener(
                                        resetReviewCount, dialog, 6
                                    )
                                )
                                btnLeaveFeedback.setOnClickListener(
                                    DialogButtonClickListener(
                                        feedbackDialog, dialog, 7
                                    )
                                )

                                // Set text colors from theme
                                setTextColors(
                                    this@MainActivity,
                                    btnLeaveFeedback,
                                    btnShowReviewDialog,
                                    btnCancelReview
                                )

                                dialog.show()
                                setDialogWidthDefault(dialog)

                                // Save dialog reference for lifecycle management
                                this.reviewDialog = dialog
                                // Kept for onPauseFragments, then onPostCreate ends here.
                                return
                            }
                        }
                    }
                }
                // Reached only when a required dialog view is missing.
                throw NullPointerException("Missing required view with ID: ".plus(dialogView.resources.getResourceName(missingId)))
            } else {
                requestReview()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the calendar request (111) is handled; the notification request (222) has no
        // branch.
        when (requestCode) {
            111 -> {
                // Check if all permissions were granted
                val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }

                // On grant, consent runs first, then calendars and events load, then notifications
                // are requested. On denial the permission dialog shows.
                if (allGranted) {
                    requestConsentInfo()

                    // Permission granted, initialize app components
                    CalendarProvider.skipNextRefresh = false
                    // Clearing skipNextRefresh first makes sure the refresh inside reloadEvents is
                    // not swallowed.
                    loadCalendarList()
                    reloadEvents()
                    requestNotificationPermission()
                } else {
                    showPermissionDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // All resume work happens in refreshTabState.
        refreshTabState()
    }

    /** Reads the device calendars again and rebuilds the calendar list. */
    private fun loadCalendarList() {
        // The query must run before loadCalendars builds the list from it.
        queryCalendars()
        loadCalendars()
    }

    /** Marks the cached events stale and refreshes the calendar pages. */
    private fun reloadEvents() {
        // Marks the cache stale before the refresh, so the pages read fresh events.
        CalendarProvider.needsReload = true
        refreshFragments(isFirstStart)
    }

    override fun updateChildFragments(mListCalendarModel: ArrayList<CalendarModel>) {
        super.updateChildFragments(mListCalendarModel)
        if (hasPermissions(CalendarProvider.CALENDAR_PERMISSIONS)) {
            // Posted to the main looper, so it runs after the current message; without calendar
            // permission nothing is posted.
            Handler(Looper.getMainLooper()).post(MainActivityRunnable(this, 0))
        }
    }

    /**
     * Refreshes all calendar fragments, unless a single refresh has been requested to be skipped.
     */
    fun refreshFragments(isJumpToPendingDate: Boolean) {
        // A set flag swallows exactly one call and is then cleared, so the next call refreshes.
        if (CalendarProvider.skipNextRefresh) {
            CalendarProvider.skipNextRefresh = false
            return
        }

        // Refresh all fragments in the current calendar view
        fragments.forEach { fragment ->
            when (fragment) {

                is MonthCalendarFragment -> {
                    (fragment as MonthCalendarFragment).onLoadData()
                }

                is CalendarFragment -> {
                    fragment.refreshPages()
                }

                is WeekDayCalendarFragment -> {
                    // Skips only a detached week/day page; the other slots still refresh.
                    if (fragment.context == null) return@forEach

                    // Scrolls smoothly and jumps to the selected date only when the flag is set,
                    // then recolors, retitles and relabels the page.
                    fragment.binding.calendarView.selectPage(
                        smoothScroll = true,
                        jumpToSelected = isJumpToPendingDate
                    )
                    (fragment as WeekDayCalendarFragment).refreshColors()

                    (fragment as WeekDayCalendarFragment).updateHeaderText()
                    (fragment as WeekDayCalendarFragment).setDayButtonLabels()
                }
            }
        }
    }

    /**
     * Sets the selected date from a timestamp.
     *
     * @param timestamp The date timestamp to set as selected
     */
    fun setSelectedDate(timestamp: Long) {
        // Recreates the calendar when it is null, so any timestamp is kept.
        if (selectedCalendar == null) selectedCalendar = Calendar.getInstance()
        selectedCalendar?.timeInMillis = timestamp
    }

    fun saveOpenAppCount(openAppCount: Int) {
        PrefsStore(this).putValue(openAppCount, "KEY_OPEN_APP_COUNT")
    }

    /**
     * Updates visibility of ad container based on purchase state
     * Returns true if visibility was changed, false otherwise
     */
    fun updateAdVisibility(isRemovedAds: Int): Boolean {
        val params = binding.headerView.layoutParams

        // When ads may not show, the header is collapsed and the stored state is left as it was.
        if (!canShowAds()) {
            params.height = 0
            binding.headerView.layoutParams = params
            return false
        }

        if (isRemovedAds != removedAdsState && (isRemovedAds == PurchaseCheckState.CHECKED_PURCHASED.value ||
                    removedAdsState == PurchaseCheckState.CHECKED_PURCHASED.value)
        ) {
            removedAdsState = isRemovedAds
            if (isRemovedAds != PurchaseCheckState.CHECKED_PURCHASED.value) {
                // The header gets dp_60 back, and the ad SDK is started again only if no banner is
                // present; its callback then loads one.
                params.height = resources.getDimension(R.dimen.dp_60).toInt()
                binding.headerView.layoutParams = params

                // Initialize ads if needed
                if (binding.headerView.childCount <= 0) {
                    MobileAds.initialize(this.applicationContext, this)
                    MobileAds.setAppMuted(true) // Mute ads by default
                }
            } else { // User has purchased premium, remove all ads
                binding.headerView.removeAllViews()
                params.height = 0
                binding.headerView.layoutParams = params
            }
            return true
        }

        removedAdsState = isRemovedAds
        return false
    }

    /**
     * Shows a dialog when required calendar permissions are denied.
     * The dialog is created once and shown again only if it isn't already visible.
     */
    fun showPermissionDialog() {
        // Built once and reused. Its settings button uses DialogClickListener, and it cannot be
        // cancelled.
        if (permissionDialog == null) {
            val builder = MaterialAlertDialogBuilder(
                this,
                R.style.Theme_CalendarApp
            )
            builder.setMessage(getText(R.string.calendar_permission_denied))
            builder.setPositiveButton(
                R.string.action_settings,
                DialogClickListener(this, 1)
            )
            builder.setCancelable(false)
            permissionDialog = builder.create()
            // The message size is applied before the first show.
            applyMessageTextSize(permissionDialog!!)
        }

        // Showing only when hidden keeps repeated denials from stacking dialogs.
        if (permissionDialog?.isShowing != true) {
            permissionDialog?.show()
        }
    }

    /** Prompts the user for in-app review using Google Play core library  */
    fun requestReview() {
        // Falls back to the activity when there is no application context.
        val context = applicationContext ?: this
        val reviewManager = ReviewManagerFactory.create(context)
        // The flow is launched only when the request succeeds; a failed request shows nothing.
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(this, task.result)
            }
        }
    }

    /**
     * A null tab means no tab has been saved yet. It is then handled like a non-month tab, so the
     * month page is dropped rather than rebuilt in place.
     */
    private fun applySettings() {
        val isVerticalScrollSetting =
            PrefsStore(this).getValue(
                "KEY_SETTING_IS_VERTICAL_SCROLL",
                Boolean::class.java,
                null
            ) ?: false
        val isRemovedAds =
            PrefsStore(this).getValue(
                "KEY_REMOVED_ADS_STATE",
                Int::class.java,
                null
            ) ?: PurchaseCheckState.NOT_CHECK.value

        val tab =
            PrefsStore(this).getValue(
                "KEY_CALENDAR_CURRENT_TAB",
                Int::class.java,
                null
            )

        // Called before the comparison, so header size and removedAdsState update on every resume.
        val adChanged = updateAdVisibility(isRemovedAds)

        // Rebuild the month page if the scroll direction or the ad state changed
        if (isVerticalScrollSetting != isVerticalScroll || adChanged) {
            // Stored first, so a new page created later uses the new direction.
            isVerticalScroll = isVerticalScrollSetting

            val monthModeValue = ViewMode.Month.value

            // Refers to the same array as `fragments`, not a copy, so clearing slot 0 clears it in
            // `fragments`.
            val newFragments = fragments
            val monthIndex = 0

            // With another tab showing, the month page is removed and its slot cleared, so the
            // next month selection creates the right type.
            if (tab == null || tab != monthModeValue) {
                newFragments[monthIndex]?.let { fragment ->
                    supportFragmentManager.let {
                        val transaction = it.beginTransaction()
                        transaction.remove(fragment)
                        transaction.commit()
                    }
                }
                // Reset the fragment in the array
                newFragments[monthIndex] = null
            } else {
                // With the month tab showing, the page is removed and MainActivityRunnable runs
                // once the commit completes. This branch does not clear the slot.
                newFragments[monthIndex]?.let { it2 ->
                    supportFragmentManager.let {
                        val transaction = it.beginTransaction()
                        transaction.remove(it2)
                        transaction.runOnCommit(MainActivityRunnable(this, 1))
                        transaction.commit()
                    }
                }
            }
        }
    }

    // Month 1, Week 2, Day 3 are stored in KEY_CALENDAR_CURRENT_TAB; the month page sits in slot 0,
    // the week/day page in slot 1, and only the chosen one is shown. Any other item adds an event.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Today and the add item return false, which tells the bar not to mark them as selected.
        val tab = when (item.itemId) {
            R.id.navCalendar -> ViewMode.Month.value
            R.id.navWeekday -> ViewMode.Week.value
            R.id.navDay -> ViewMode.Day.value
            R.id.navToday -> {
                // Today keeps the current tab and moves the shown view to today.
                fragments.forEach {
                    when (it) {
                        is MonthCalendarFragment -> it.scrollToSelectedDate(true)
                        is CalendarFragment -> it.resetToToday()
                        is WeekDayCalendarFragment -> it.goToToday()
                    }
                }
                return false
            }
            else -> {
                CalendarUtils.openScreenOnce(this, Bundle(), ScreenName.AddEvent)
                return false
            }
        }
        // Saves the choice that onPostCreate restores at the next launch.
        PrefsStore(this).putValue(tab, "KEY_CALENDAR_CURRENT_TAB")
        val slot = if (tab == ViewMode.Month.value) 0 else 1
        if (fragments[slot] == null) {
            // Creates the slot's page on first use: slot 0 uses isVerticalScroll to pick the month
            // type, and slot 1 is always WeekDayCalendarFragment.
            fragments[slot] = if (slot == 0) {
                if (!isVerticalScroll) MonthCalendarFragment() else CalendarFragment()
            } else {
                WeekDayCalendarFragment()
            }
            // Committed now, so the page is attached before the show/hide transaction below.
            supportFragmentManager.beginTransaction().add(R.id.fragment, fragments[slot]!!, "").commitNow()
        }
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment -> fragment?.let { if (i == slot) transaction.show(it) else transaction.hide(it) } }
        // Shows only the chosen slot and hides the other. The week/day page is then set to 1 day
        // for Day, or to its own daysNumber for Week.
        transaction.commitNow()
        (fragments[1] as? WeekDayCalendarFragment)?.let { it.setViewMode(if (tab == ViewMode.Day.value) 1 else it.daysNumber) }
        // The ViewMode value is used as a tab index here as well.
        updateTabColors(tab)
        return true
    }

    // Colors the custom tab views; the last tab is always shown as selected
    private fun updateTabColors(selectedTabIndex: Int) {
        // Tabs with no TabItem child, such as before onPostCreate has built them, are skipped.
        val menuView = binding.bottomNavigation.children.firstOrNull() as? BottomNavigationMenuView

        defaultViewTypes.forEachIndexed { index, tabModel ->
            val itemView = menuView?.getChildAt(index) as? BottomNavigationItemView
            val tabItem = itemView?.children?.firstOrNull { it is TabItem } as? TabItem
            if (tabItem != null) {
                // With selectedTabIndex 2, the items at index 2 and at the last index are drawn
                // with the selected color and icon.
                val isSelected = (index == defaultViewTypes.lastIndex || selectedTabIndex == index)

                // Update colors based on selection
                val navigationColor = themeColorModel.navigationColor
                if (isSelected) {
                    val color = navigationColor.itemSelectedColor
                    val icon = tabModel.iconSelected
                    (tabItem.binding.second as TextView).setTextColor(color)
                    val iconView = tabItem.binding.first as ImageView
                    iconView.setImageResource(icon)
                    iconView.setColorFilter(color)
                } else {
                    val color = navigationColor.itemColor
                    val icon = tabModel.icon
                    (tabItem.binding.second as TextView).setTextColor(color)
                    val iconView = tabItem.binding.first as ImageView
                    iconView.setImageResource(icon)
                    iconView.setColorFilter(color)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
