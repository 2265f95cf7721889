/*
 * Builds the shared base for the calendar screens. It forces the saved app language onto the
 * context before creation, applies the saved theme palette and text style, and builds the calendar
 * list that settings screens display. onCreate creates the view model, CalendarProvider and
 * PrefsStore before registering the live-data observer, because that observer needs all three to
 * run queryCalendars and then loadCalendars. loadCalendars turns the raw allCalendars into
 * calendarItems2, with synthetic header rows, picks defaultCalendar, and pushes the list to the
 * search bottom sheet's fragments. mThemeColorModel must be assigned by applyTheme before any
 * colour getter is read, and onResume reapplies theme and text style when the stored preferences
 * differ from the cached ones.
 */
package com.veldevex.calendar.ui

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import actions.BackAction
import app.calendar.util.CalendarUtils
import extensions.findSearchBottomSheet
import com.veldevex.calendar.R
import com.veldevex.calendar.api.cancelApiTask
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.common.getAppLocale
import com.veldevex.calendar.common.showTwoButtonDialog
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import com.veldevex.calendar.ui.viewmodel.EventColorViewModel
import com.veldevex.calendar.utils.app.CalendarCategoryMode
import com.veldevex.calendar.utils.app.DeviceUtils
import com.veldevex.calendar.utils.app.FontPreset
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.TextSizeOption
import com.veldevex.calendar.utils.app.ThemeColor
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.prefs.PrefsStore
import app.calendar.model.FontSizeModel
import java.util.Calendar
import java.util.Locale

/**
 * BaseActivity: ép locale + hỗ trợ theme/statusbar + ads bootstrap
 */
abstract class BaseCalendarActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Last applied indexes into FontPreset and TextSizeOption; onResume compares the stored
     * preferences against them to decide whether applyTextStyle must run again.
     */
    var fontStyle: Int = 0
    var textSize: Int = 0

    /**
     * Theme indexes 16 and 17 each get their own text colour; every other index uses the palette's
     * days-in-month colour.
     */
    fun getThemeTextColor(): Int {
        return when (themeColor) {
            16 -> getThemeColorModel().commonCalendarColor.textNameMonthColor
            17 -> Color.BLACK
            else -> getThemeColorModel().commonCalendarColor.textDaysInMonthColor
        }
    }

    /**
     * Index into ThemeColor read from KEY_THEME_COLOR, 0 when unset; onResume compares the stored
     * value against it.
     */
    var themeColor: Int = 0
    /**
     * Reading this through getThemeColorModel before applyTheme has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mThemeColorModel: ThemeColorModel

    /**
     * Built by applyTextStyle only for MainActivity and TutorialActivity, so it stays null on
     * other screens.
     */
    var appTheme: FontSizeModel? = null
    /**
     * Screen size and orientation snapshot from onCreate; onConfigurationChanged compares new
     * values against it and updates it.
     */
    protected var screenWidth = 0

    protected var screenHeight = 0
    protected var orientation = 0

    var viewModel: EventColorViewModel? = null

    /**
     * Created in onCreate; while null, queryCalendars yields an empty list and loadCalendars
     * produces an empty display list.
     */
    var calendarLoader: CalendarProvider? = null
    var gridMode = 0
    var listMode = 0
    var preferences: PrefsStore? = null
    /**
     * Display list built by loadCalendars: real calendars plus synthetic header, "new calendar"
     * and trailing rows.
     */
    var calendarItems2: ArrayList<CalendarModel> = arrayListOf()

    /**
     * Parsed from the GO_TO_SCREEN_NAME extra; its ordinal chooses the filtering in loadCalendars.
     */
    var screen: ScreenName? = null
    /**
     * Stays true until the first live-data emission is handled; later emissions are ignored.
     */
    var loaded = true
    var defaultCalendar: CalendarModel? = null

    /**
     * Raw provider result; loadCalendars works on a clone, so the synthetic rows never reach this
     * list.
     */
    var allCalendars = arrayListOf<CalendarModel>()

    /**
     * Passes the view model's current value, or an empty list, to the provider; a null loader or
     * null result leaves an empty list, never null.
     */
    fun queryCalendars() {
        allCalendars = calendarLoader?.queryCalendars(
            CalendarContract.Calendars.CONTENT_URI,
            viewModel?.liveData?.value ?: arrayListOf()
        ) ?: arrayListOf()
    }

    /**
     * Queries lazily on first use; a null id or no match returns null, and while the query returns
     * nothing every call queries again.
     */
    fun findCalendarById(id: Long?): CalendarModel? {
        if (allCalendars.isEmpty()) {
            queryCalendars()
        }
        return allCalendars.firstOrNull { it.id == id }
    }

    /**
     * Example: one calendar in account "A", no LOCAL account, screen null: a header row for "A" is
     * added, then a LOCAL header and a LOCAL "new calendar" row, the rows are sorted, and an empty
     * trailing row is appended.
     */
    fun loadCalendars() {
        val mCalendarLoader: CalendarProvider? = calendarLoader
        val mListCalendarModel: ArrayList<CalendarModel>
        if (mCalendarLoader != null) {
            val screen = screen
            @Suppress("UNCHECKED_CAST")
            var allItems = allCalendars.clone() as ArrayList<CalendarModel> // clone
            // When true, the list must offer a LOCAL header and a LOCAL "new calendar" row.
            var isCheckLocal = true
            // A null screen maps to -1, so nothing is filtered. The display and order screens
            // (ordinals 0 and 2) get no "new calendar" row. Ordinals 3 to 7 keep only calendars
            // that accept events, and ListCalendarForSelectCalendar also requires them to be visible.
            when (screen?.ordinal ?: -1) {
                0, 2 -> isCheckLocal = false
                3, 4, 5, 6, 7 -> allItems = ArrayList(allItems.filter {
                    if (screen == ScreenName.ListCalendarForSelectCalendar) it.visible && it.isCanAddEventToCalendar else it.isCanAddEventToCalendar
                })
            }
            val categoryCalendar = CalendarCategoryMode.CategoryCalendar
            val newCalendar = CalendarCategoryMode.NewCalendar
            val context = mCalendarLoader.context

            // Each distinct account gets one header row whose id is null and whose display name is
            // the account name; only LOCAL also gets a "new calendar" row with the localized name.
            val map = allItems.groupBy { it.accountName }
            for (key in map.keys) {
                allItems.add(CalendarModel(null, key, key, false, null, "", null, null, categoryCalendar.value, null, null))
                if (!isCheckLocal || key != "LOCAL")
                    continue
                allItems.add(CalendarModel(null, key, context.getString(R.string.local_acc_name), false, null, key, null, null, newCalendar.value, null, null))
            }

            // Regrouping after the additions covers the case where no real calendar is LOCAL, so
            // with isCheckLocal true the two LOCAL rows exist either way.
            val map1 = allItems.groupBy { it.accountName }
            if (!map1.keys.contains("LOCAL") && isCheckLocal) {
                allItems.add(
                    CalendarModel(
                        null,
                        "LOCAL",
                        "LOCAL",
                        false,
                        null,
                        "",
                        null,
                        null,
                        categoryCalendar.value,
                        null,
                        null
                    )
                )
                allItems.add(CalendarModel(
                    null,
                    "LOCAL",
                    context.getString(R.string.local_acc_name),
                    false,
                    null,
                    "LOCAL",
                    null,
                    null,
                    newCalendar.value,
                    null,
                    null
                )
                )
            }

            // Only the first matching row is renamed; the sort below keys on the account name.
            if (CalendarUtils.isJapanLocale(context)) {
                val localCategoryCal = allItems.firstOrNull {
                    it.itemType == categoryCalendar.value && it.calendarDisplayName == "LOCAL"
                }

                localCategoryCal?.calendarDisplayName = context.getString(R.string.icloud_type)
            }

            // Rows are grouped by account: its header first, then its calendars in the saved
            // order (indexOder, from the order screen), then by display name; "new calendar" last.
            allItems.sortWith(
                IndexOderThenByComparator(compareBy({ it.accountName }, { it.itemType }))
                    .thenBy { it.calendarDisplayName })

            // Appended after sorting, so this empty header row stays last whatever the comparator
            // does.
            allItems.add(
                CalendarModel(
                    null,
                    "",
                    "",
                    false,
                    null,
                    "",
                    null,
                    null,
                    categoryCalendar.value,
                    null,
                    null
                )
            )

            // A fresh copy, so later edits to allItems cannot reach calendarItems2.
            mListCalendarModel = ArrayList(allItems)

        } else {
            mListCalendarModel = arrayListOf()
        }

        calendarItems2 = mListCalendarModel

        // The saved id wins; otherwise the first NameCalendar that accepts events is chosen and
        // its id saved, so later loads find it by id; otherwise null. The search runs on
        // allCalendars, so the screen filter never affects the default.
        val currentDefaultCalId: Long? =
            preferences?.getValue("KEY_DEFAULT_CALENDAR", Long::class.java, null)
        val indexCalendarDefault =
            allCalendars.indexOfFirst { it.id == currentDefaultCalId }
        val indexPersonalDefault =
            allCalendars.indexOfFirst { it.itemType == CalendarCategoryMode.NameCalendar.value && it.isCanAddEventToCalendar }
        defaultCalendar = if (indexCalendarDefault >= 0)
            allCalendars[indexCalendarDefault]
        else if (indexPersonalDefault >= 0 && indexPersonalDefault < allCalendars.size) {
            preferences?.putValue(allCalendars[indexPersonalDefault].id, "KEY_DEFAULT_CALENDAR")
            allCalendars[indexPersonalDefault]
        } else null
        // Also called with the empty list when there is no loader, so fragments are cleared rather
        // than left stale.
        updateChildFragments(mListCalendarModel)
    }

    /**
     * With no palette for the value, the previous model and theme stay in place, but the status
     * bar is restyled either way from getThemeColorModel.
     */
    fun applyTheme(value: Int) {
        val themeColorModel = CalendarUtils.getThemePalette(value, this)
        if (themeColorModel != null) {
            mThemeColorModel = themeColorModel
            // An out-of-range value throws here; setTheme only affects views inflated afterwards,
            // which is why onResume also calls applyThemeColors.
            val themeResId = ThemeColor.values()[value].getStyleRes()
            setTheme(themeResId)
        }
        CalendarUtils.applyStatusBarStyle(
            window,
            getThemeColorModel()
        )
    }

    // Ads become available one day after the first recorded launch.
    fun canShowAds(): Boolean {
        // Once true is stored, the check returns at once and never evaluates again.
        var canShowAds = PrefsStore(this).getValue("KEY_TIME_IS_CAN_SHOW_ADS", Boolean::class.java, false)
        if (canShowAds == true)
            return true

        val currentMillis = Calendar.getInstance().timeInMillis
        var firstInstallTime = PrefsStore(this).getValue("KEY_TIME_INSTALL_APP", Long::class.java, -1L) ?: -1L
        // A missing install time, or one later than now (the clock moved back), restarts the count
        // from now.
        if (firstInstallTime == -1L || currentMillis < firstInstallTime ) {
            PrefsStore(this).putValue(currentMillis, "KEY_TIME_INSTALL_APP")
            firstInstallTime = currentMillis
        }
        // 24*3600*1000 = 86,400,000 ms fits in Int; for example, install at T and now at
        // T+90,000,000 stores true.
        canShowAds = currentMillis - firstInstallTime >= 24*3600*1000
        PrefsStore(this).putValue(canShowAds, "KEY_TIME_IS_CAN_SHOW_ADS")
        return canShowAds
    }

    /**
     * Changes only the JVM default locale, and only when the country differs; resources keep their
     * configuration.
     */
    open fun applyLocale() {
        val pref = PrefsStore(this).getValue("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: 0
        val multiFunction = LocaleOption.fromIndex(pref)
        val systemLocale = Locale.getDefault().country
        val appLocale = multiFunction.country
        if (systemLocale != appLocale){
            Locale.setDefault(Locale(multiFunction.language, multiFunction.country))
        }
    }

    /**
     * Runs before the activity has resources, so the context built here makes every string and
     * layout direction follow the saved language; final keeps subclasses from bypassing it.
     */
    final override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            val pref = PrefsStore(newBase).getValue("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: 0
            val multiFunction = LocaleOption.fromIndex(pref)
            val locale = Locale(multiFunction.language, multiFunction.country)
            Locale.setDefault(locale)
            val config = newBase.resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            super.attachBaseContext(newBase.createConfigurationContext(config))
        } else super.attachBaseContext(null)
    }

    /**
     * Hooks with empty defaults that subclasses override; onThemeReset defaults to
     * refreshTabState.
     */
    open fun onOrientationChanged() { }
    open fun onLayoutReset() { }
    open fun onThemeReset() = refreshTabState()
    /** Runs after any change of size or orientation. */
    open fun onPauseFragments() { }
    open fun refreshTabState() { }

    /**
     * Disabled actions are drawn in the button colour with normal weight, enabled ones in the
     * title icon colour and bold; layouts without R.id.action are skipped.
     */
    fun setActionEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.action)?.apply {
            isEnabled = enabled
            setTextColor(if (enabled) getThemeColorModel().commonColor.iconTittleColor else getThemeColorModel().commonColor.buttonAndIconBg)
            setTypeface(null, if (enabled) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * The app locale is pushed back into resources on every change, since a system configuration
     * change carries the device locale.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val height = resources.displayMetrics.heightPixels
        val width = resources.displayMetrics.widthPixels
        val config = resources.configuration
        config.setLocale(getAppLocale())
        resources.updateConfiguration(config,  resources.displayMetrics)
        // Example: rotating runs onOrientationChanged and then onPauseFragments, while a resize in
        // the same orientation runs only onPauseFragments; a change that keeps size and
        // orientation runs neither.
        if (height != screenHeight || width != screenWidth || orientation != newConfig.orientation) {
            if (orientation != newConfig.orientation) {
                onOrientationChanged()
            }
            orientation = newConfig.orientation
            screenHeight = height
            screenWidth = width
            applyLocale()
            onPauseFragments()
        }
    }

    /**
     * ScreenName.valueOf throws on an unknown name; without the extra, DisplayCalendarSettings is
     * used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientation = resources.configuration.orientation
        screenHeight = resources.displayMetrics.heightPixels
        screenWidth = resources.displayMetrics.widthPixels
        screen = ScreenName.valueOf(intent.getStringExtra("GO_TO_SCREEN_NAME") ?: "DisplayCalendarSettings")
        viewModel = EventColorViewModel(this)
        calendarLoader = CalendarProvider(this)
        preferences = PrefsStore(this)
        // Only the first emission is handled. An empty list still refreshes allCalendars but skips
        // loadCalendars, and loaded turns false either way, so later emissions never rebuild the
        // list.
        viewModel?.liveData?.observe(this, Observer { list ->
            if (!loaded) {
                return@Observer
            }
            queryCalendars()
            if (list.isEmpty()) {
                loaded = false
                return@Observer
            }
            loadCalendars()
            loaded = false
        })
        themeColor = preferences?.getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0
        // The theme is applied after super.onCreate, so subclasses must inflate their views after
        // this returns for the theme to take effect.
        applyTheme(themeColor)
        applyTextStyle()
        canShowAds()
    }

    override fun onDestroy() {
        // Cancels every queued API call.
        cancelApiTask()

        super.onDestroy()
    }

    fun getThemeColorModel(): ThemeColorModel {
        return mThemeColorModel
    }

    /** The same model for the Kotlin callers that read it as a property. */
    val themeColorModel: ThemeColorModel
        /**
         * The explicit JVM name keeps this getter from clashing with getThemeColorModel(), which
         * has the same JVM signature.
         */
        @JvmName("themeColorModelValue") get() = mThemeColorModel

    /**
     * Runs after onCreate and the subclass's setContentView, so the header views exist; the safe
     * calls skip layouts that lack them.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<ImageView>(R.id.btnBack)?.setOnClickListener(this)
        applyThemeColors()
    }

    open fun applyThemeColors() {
        findViewById<ConstraintLayout>(R.id.headerContainer)?.setBackgroundColor(getThemeColorModel().commonColor.titleBackground)
        findViewById<ImageView>(R.id.btnBack)?.apply {
            setBackgroundColor(getThemeColorModel().commonColor.titleBackground)
            setColorFilter(getThemeColorModel().commonColor.iconTittleColor)
        }
        findViewById<TextView>(R.id.action)?.setTextColor(getThemeColorModel().commonColor.iconTittleColor)
        findViewById<TextView>(R.id.tvTimeSetting)?.setTextColor(getThemeColorModel().commonColor.buttonAndIconBg)
        findViewById<TextView>(R.id.tvTitle)?.setTextColor(getThemeColorModel().commonColor.iconTittleColor)
        findViewById<View>(R.id.viewLine)?.setBackgroundColor(getThemeColorModel().commonColor.commonDivideLinesColor)
        // Dark palettes get a black navigation bar, all others white.
        window.setNavigationBarColor(if (ThemeColorModel.isDarkThemeId(getThemeColorModel(), this)) Color.BLACK else Color.WHITE)
    }

    /**
     * Picks up theme and text-style changes saved on other screens; the text style is rechecked
     * only for MainActivity.
     */
    override fun onResume() {
        super.onResume()
        val currentTheme = PrefsStore(this).getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0
        if (currentTheme != themeColor) {
            applyTheme(currentTheme)
            themeColor = currentTheme
            applyThemeColors()
        }

        if (this is MainActivity) {
            val textSize = preferences?.getValue("KEY_TEXT_SIZE", Int::class.java, null)  ?: TextSizeOption.XSmall.ordinal
            val fontStyle = preferences?.getValue("KEY_FONT_STYLE", Int::class.java, null)  ?: 1
            if (textSize != this.textSize || fontStyle != this.fontStyle) {
                applyTextStyle()
                this.textSize = textSize
                this.fontStyle = fontStyle
            }
        }
    }

    /**
     * Returns early for other activities, leaving appTheme null; a stored index beyond the enum
     * ranges throws.
     */
    open fun applyTextStyle() {
        if (this !is MainActivity && this !is TutorialActivity)
            return

        textSize = preferences?.getValue("KEY_TEXT_SIZE", Int::class.java, null)  ?: TextSizeOption.XSmall.ordinal

        fontStyle = preferences?.getValue("KEY_FONT_STYLE", Int::class.java, null) ?: 0

        appTheme = TextSizeOption.values()[textSize].toFontSizeModel()
        appTheme?.fontStyleValue = FontPreset.values()[fontStyle].getFontStyleValue()
        appTheme?.fontStyleName = FontPreset.values()[fontStyle].getNameFont()
    }


    /**
     * Only the back button is handled, and it goes through the dispatcher so registered back
     * callbacks still run.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
              R.id.btnBack -> {
                  onBackPressedDispatcher.onBackPressed()
              }
        }
    }

    /**
     * Without exact-alarm permission only the dialog is shown and completionAction is not run. On
     * API 33 and later, POST_NOTIFICATIONS is requested only when it is neither granted nor needs
     * a rationale; in every other case completionAction runs at once.
     */
    fun checkNotificationPermission(completionAction: BackAction) {
        if (!CalendarUtils.canScheduleExactAlarms(this)) {
            showTwoButtonDialog(
                null, getString(R.string.schedule_alarm_dialog),
                getString(R.string.allow_alarm_permission),
                getString(R.string.cancleSpecific),
                ScheduleExactAlarmAction(this)
            )
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!hasPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    ApiCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    )
                } else {
                    completionAction.invoke()
                }
            } else {
                completionAction.invoke()
            }
        }
    }

    fun hasPermissions(array: Array<String>): Boolean {
        return DeviceUtils.hasPermissions(array, this)
    }

    /**
     * Each BaseCalendarFragment among the search bottom sheet's children receives the list; with
     * no sheet found, nothing happens.
     */
    open fun updateChildFragments(mListCalendarModel: ArrayList<CalendarModel>) {
        val mFragment =
            findSearchBottomSheet(this)
        if (mFragment != null) {
            for (childFragment in mFragment.childFragmentManager.fragments) {
                if (childFragment is BaseCalendarFragment) childFragment.onCalendarsLoaded(
                    mListCalendarModel
                )
            }
        }
    }
}
