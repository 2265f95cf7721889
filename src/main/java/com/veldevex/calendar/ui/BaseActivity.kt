/*
 * Base activity that applies the stored language, theme colour and font size to every screen, and
 * keeps the device calendar lists loaded. Calendar loading is driven by the event-colour LiveData:
 * each change rebuilds the full calendar list, then optionally the screen-filtered list and the
 * default calendar, which are handed to afterGetListCalendar. onCreate must run its setup in
 * order, because the observer uses the content resolver and theme colouring needs
 * mThemeColorModel. Later theme or font changes saved in preferences are picked up in onResume,
 * and size or orientation changes are tracked in onConfigurationChanged.
 */
package com.veldevex.calendar.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.veldevex.calendar.R
import com.veldevex.calendar.api.cancelApiTask
import com.veldevex.calendar.common.showConfirmDialog
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import com.veldevex.calendar.ui.viewmodel.EventColorViewModel
import com.veldevex.calendar.utils.app.getDialogOrBottomSheet
import com.veldevex.calendar.utils.app.Commons
import com.veldevex.calendar.utils.app.canScheduleExactAlarms
import com.veldevex.calendar.utils.app.getThemeColorModelByIndex
import com.veldevex.calendar.utils.app.setColorStatusBar
import com.veldevex.calendar.utils.app.updateLocaleOfConfiguration
import com.veldevex.calendar.utils.app.FontStyleEnum
import com.veldevex.calendar.utils.app.CalendarCategoryMode as ItemType
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.TextSizeEnum
import com.veldevex.calendar.utils.app.ThemeColorApp
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

open class BaseActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Last known orientation, compared with each new configuration to detect rotation.
     */
    var orientation: Int = 0
    /**
     * Screen pixel sizes are cached so onConfigurationChanged can tell a resize apart from other
     * configuration changes.
     */
    private var screenHeight: Int = 0
    private var screenWidth: Int = 0

    lateinit var mThemeColorModel: ThemeColorModel

    /**
     * Index of the applied theme, compared in onResume with the stored index so the screen is
     * recoloured only when it changed.
     */
    var currentThemeColorIndex: Int = 0

    var textSizeEnumIndex: Int = 0
    var fontStyleEnumIndex: Int = 0

    var mFontSizeModel: FontSizeModel? = null

    var mScreenNameBase: ScreenName? = null

    var mPrefsImpl: SharedPrefsImpl? = null

    var eventColorViewModel: EventColorViewModel? = null

    // CalendarList
    var calendarContentResolver: CalendarContentResolver? = null

    /**
     * Calendars filtered for mScreenNameBase, as opposed to listAllListCalendar, which holds every
     * calendar the resolver returns.
     */
    var mListCalendarModel: ArrayList<CalendarModel> = ArrayList()

    var mDefaultCalendarModel: CalendarModel? = null

    // Control Update get ListCalendar
    var isUpdateListCalendar = true

    private var listAllListCalendar = ArrayList<CalendarModel>()

    /**
     * Applies the saved language before resources are resolved; a null base context is passed
     * through unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            val context = newBase.checkLanguage()
            super.attachBaseContext(context)
        } ?: super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientation = resources.configuration.orientation
        val displayMetrics = resources.displayMetrics
        screenHeight = displayMetrics.heightPixels
        screenWidth = displayMetrics.widthPixels
        // The extra must name a ScreenName constant, because valueOf throws
        // IllegalArgumentException for any other string.
        val goToScreen = intent.getStringExtra("GO_TO_SCREEN_NAME") ?: "DisplayCalendarSettings"
        mScreenNameBase = ScreenName.valueOf(goToScreen)
        eventColorViewModel = EventColorViewModel(this)
        calendarContentResolver = CalendarContentResolver(this)
        mPrefsImpl = SharedPrefsImpl(this)
        // Runs after the resolver is created, because the observer calls getAllListCalendar, which
        // needs calendarContentResolver.
        initObserve()
        currentThemeColorIndex = mPrefsImpl?.get("KEY_THEME_COLOR", Int::class.java) ?: 0
        getThemeColorModel(currentThemeColorIndex)
        getFontSizeText()

        // Reset showAds
        isCanShowAds()
    }

    /**
     * Returns true once a day has passed since the first recorded launch; the result is cached in prefs
     * Return : Boolean
     */
    fun isCanShowAds(): Boolean {
        // Once the flag is stored as true it is returned at once, so the one-day check never runs
        // again.
        val isMuaAds = SharedPrefsImpl(this).get("KEY_TIME_IS_CAN_SHOW_ADS", Boolean::class.java, false) ?: false
        if (isMuaAds) {
            return true
        } else {
            val timeNow = Calendar.getInstance().timeInMillis
            var timeSharePrf = SharedPrefsImpl(this).get("KEY_TIME_INSTALL_APP", Long::class.java, -1L) ?: -1L
            // A missing timestamp or one in the future, for example after the clock was set back,
            // restarts the wait from now.
            if (timeSharePrf == -1L ||
                timeNow < timeSharePrf
            ) {
                SharedPrefsImpl(this).put("KEY_TIME_INSTALL_APP", timeNow)
                timeSharePrf = timeNow
            }
            // 1*24*60*60*1000 is 86,400,000 ms. Installing at T and checking at T plus 25 hours
            // gives 90,000,000, which is enough, so true is stored.
            val isCanShowAds = timeNow - timeSharePrf >= 1 * 24 * 60 * 60 * 1000
            SharedPrefsImpl(this).put("KEY_TIME_IS_CAN_SHOW_ADS", isCanShowAds)
            return isCanShowAds
        }
    }

    /**
     * event when databases EventColorList change
     */
    private fun initObserve() {
        // Observing with the activity as owner ties delivery to its lifecycle.
        eventColorViewModel?.liveData?.observe(
            this,
            Observer {
                getAllListCalendar()

                if (!isUpdateListCalendar) return@Observer
                getListCalendar()
            }
        )
    }

    /**
     * Get All List Calendar
     */
    fun getAllListCalendar() {
        // The current event-colour list, or an empty one, is passed to the resolver, and a null
        // result becomes an empty list, so the field is never null.
        listAllListCalendar = calendarContentResolver?.getAllListCalendar(
            CalendarContract.Calendars.CONTENT_URI,
            eventColorViewModel?.liveData?.value ?: ArrayList()
        ) ?: ArrayList()
    }

    /**
     * Get List Calendar
     */
    open fun getListCalendar() {
        // Order matters: the filtered list is built from listAllListCalendar before the default
        // calendar is chosen and subclasses are notified.
        getListCalendarModel()
        mDefaultCalendarModel = getDefaultCalendar()
        afterGetListCalendar(mListCalendarModel)
    }

    /**
     * Loads the full list on demand if it is still empty. Returns null when no calendar has the
     * given id.
     */
    open fun getCalendarByID(calendarID: Long?): CalendarModel? {
        if (listAllListCalendar.isNullOrEmpty()) {
            getAllListCalendar()
        }
        return listAllListCalendar.firstOrNull { it.id == calendarID }
    }

    private fun getListCalendarModel() {
        mListCalendarModel = calendarContentResolver?.getListCalendar(mScreenNameBase, listAllListCalendar) ?: ArrayList()
    }

    /**
     * Choose defaut calendar
     */
    private fun getDefaultCalendar(): CalendarModel? {
        // The saved default id is tried first. If it is absent or no longer matches a calendar,
        // the first NameCalendar entry that accepts events is chosen.
        val defCalender = mPrefsImpl?.get("KEY_DEFAULT_CALENDAR", Long::class.java)
        val index1 = listAllListCalendar.indexOfFirst { it.id == defCalender }
        val index2 = listAllListCalendar.indexOfFirst {
            it.itemType == ItemType.NameCalendar.value && it.isCanAddEventToCalendar == true
        }
        return when {
            index1 >= 0 -> listAllListCalendar[index1]
            // Example: if the saved id matches nothing and entry 2 is the first writable
            // NameCalendar, entry 2 is returned and its id is saved as the new default.
            index2 in 0 until listAllListCalendar.size -> {
                mPrefsImpl?.put("KEY_DEFAULT_CALENDAR", listAllListCalendar[index2].id)
                listAllListCalendar[index2]
            }
            else -> null
        }
    }

    open fun afterGetListCalendar(mListCalendarModel: ArrayList<CalendarModel>) {
        // Forwards the filtered list to every BaseFragmentLayoutRes inside the open dialog or
        // bottom sheet; other fragments are ignored.
        getDialogOrBottomSheet()?.childFragmentManager?.fragments?.forEach {
            val fragment = it as? BaseFragmentLayoutRes
            fragment?.afterGetListCalendar(mListCalendarModel)
        }
    }

    /**
     * Runs after the subclass has set its layout, so the shared title-bar views can be found and
     * coloured.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<ImageView>(R.id.btnBackCommon)?.setOnClickListener(this)
        setThemeColor()
        mFontSizeModel?.let {
            setFontSizeText(it)
        }
    }

    /**
     * Applies the theme color model stored at the given index
     */
    fun getThemeColorModel(index: Int) {
        // The theme style comes from ThemeColorApp at the same index, so the index must be valid
        // for both the colour model lookup and that enum.
        getThemeColorModelByIndex(index)?.let {
            mThemeColorModel = it
            setTheme(ThemeColorApp.values()[index].resStyle)
        }
        window.setColorStatusBar(mThemeColorModel)
    }

    /**
     * Every view lookup is null-safe, so layouts without the shared title bar are left as they
     * are.
     */
    open fun setThemeColor() {
        findViewById<ConstraintLayout>(R.id.llCommonContainer)?.setBackgroundColor(mThemeColorModel.commonColor.titleBackground)

        findViewById<ImageView>(R.id.btnBackCommon)?.let {
            it.setBackgroundColor(mThemeColorModel.commonColor.titleBackground)
            it.setColorFilter(mThemeColorModel.commonColor.iconTittleColor)
        }

        findViewById<TextView>(R.id.rightAction)?.let {
            it.setTextColor(mThemeColorModel.commonColor.iconTittleColor)
        }

        findViewById<TextView>(R.id.tvTitleCommon)?.setTextColor(mThemeColorModel.commonColor.textTittleColor)

        findViewById<TextView>(R.id.leftAction)?.let {
            it.setTextColor(mThemeColorModel.commonColor.iconTittleColor)
        }

        findViewById<View>(R.id.vBottomDivider)?.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)

        // The navigation bar is black for dark themes and white otherwise.
        window.navigationBarColor = if (isDarkTheme()) Color.BLACK else Color.WHITE
    }

    fun getFontSizeText() {
        // Only MainActivity and TutorialActivity load font settings. Other screens keep
        // mFontSizeModel null, so onPostCreate does not call setFontSizeText for them.
        if (this is MainActivity || this is TutorialActivity) {
            textSizeEnumIndex = mPrefsImpl?.get("KEY_TEXT_SIZE", Int::class.java) ?: TextSizeEnum.MediumDefault.ordinal
            fontStyleEnumIndex = mPrefsImpl?.get("KEY_FONT_STYLE", Int::class.java) ?: FontStyleEnum.Bold.ordinal

            // The stored indexes are used as ordinals into TextSizeEnum and FontStyleEnum, with
            // defaults when nothing is stored.
            mFontSizeModel = TextSizeEnum.values()[textSizeEnumIndex].fontSizeModel
            mFontSizeModel?.fontStyleValue = FontStyleEnum.values()[fontStyleEnumIndex].fontStyleValue
            mFontSizeModel?.fontStyleName = FontStyleEnum.values()[fontStyleEnumIndex].nameFont
        }
    }

    /**
     * SubClass Override this
     */
    @CallSuper
    open fun setFontSizeText(modelFontSize: FontSizeModel) {
    }

    /**
     * A disabled right action switches to the title text colour and normal weight, and an enabled
     * one to the icon colour and bold.
     */
    open fun setEnableBtnRightCommon(isEnable: Boolean) {
        findViewById<TextView?>(R.id.rightAction)?.let {
            it.isEnabled = isEnable
            it.setTextColor(if (isEnable) mThemeColorModel.commonColor.iconTittleColor else mThemeColorModel.commonColor.textTittleColor)
            it.setTypeface(null, if (isEnable) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    override fun onResume() {
        super.onResume()

        // Recolours only when another screen has saved a different theme index while this one was
        // in the background.
        val themeColorIndex = SharedPrefsImpl(this).get("KEY_THEME_COLOR", Int::class.java) ?: 0
        if (themeColorIndex != currentThemeColorIndex) {
            getThemeColorModel(themeColorIndex)
            currentThemeColorIndex = themeColorIndex
            setThemeColor()
        }

        // Only MainActivity reapplies font settings on resume, and only when the stored size or
        // style differs from the cached indexes.
        if (this is MainActivity) {
            val textSizeEnum = mPrefsImpl?.get("KEY_TEXT_SIZE", Int::class.java) ?: TextSizeEnum.MediumDefault.ordinal
            val fontStyleEnum = mPrefsImpl?.get("KEY_FONT_STYLE", Int::class.java) ?: FontStyleEnum.LighterDefault.ordinal

            if (textSizeEnum != textSizeEnumIndex || fontStyleEnum != fontStyleEnumIndex) {
                getFontSizeText()
                // Set lại font
                mFontSizeModel?.let {
                    setFontSizeText(it)
                }
                textSizeEnumIndex = textSizeEnum
                fontStyleEnumIndex = fontStyleEnum
            }
        }
    }

    open fun refreshData() {
        // Nothing
    }

    open fun onDataReloaded() {
        // Nothing
    }

    /**
     * Pending API work is cancelled before the activity is torn down.
     */
    override fun onDestroy() {
        cancelApiTask()
        super.onDestroy()
    }

    /**
     * The shared back button goes through the back dispatcher, so any registered back callbacks
     * still run.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBackCommon -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Whether the current theme color is dark
     */
    fun isDarkTheme(): Boolean {
        return ThemeColorModel.isDarkThemeId(mThemeColorModel, this)
    }

    /**
     * Two specific theme indexes use the navigation background or black for dialog buttons. Every
     * other theme uses the selected-item colour.
     */
    fun getColorBtnDialog(): Int {
        return when (currentThemeColorIndex) {
            16 -> mThemeColorModel.navigationColor.background
            17 -> Color.BLACK
            else -> mThemeColorModel.navigationColor.itemSelectedColor
        }
    }

    /**
     * Is Permission Granted
     */
    fun isPermissionGranted(array: Array<String>): Boolean {
        return Commons.isPermissionGranted(array, this)
    }

    private fun Context.checkLanguage(): Context {
        // -1 means no language was chosen, so the context is returned unchanged. A null from
        // preferences falls back to index 0.
        val indexLanguage = SharedPrefsImpl(this).get("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: 0
        if (indexLanguage == -1) {
            return this
        }
        // The stored index is a Languages ordinal. Setting the layout direction as well as the
        // locale makes right-to-left languages mirror the layout.
        val languageModel = Languages.values()[indexLanguage]
        val locale = Locale(languageModel.language, languageModel.country)
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return createConfigurationContext(configuration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val displayMetrics = resources.displayMetrics
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        updateLocaleOfConfiguration()

        // Reacts only to a size or orientation change; other configuration changes only refresh
        // the locale.
        when {
            (height != screenHeight || width != screenWidth) || orientation != newConfig.orientation -> {
                // The rotation callback runs before the stored values are updated, and
                // onChangeOrientationOrSizeScreen runs after.
                if (orientation != newConfig.orientation) {
                    onChangeOrientationScreen()
                }
                orientation = newConfig.orientation
                screenHeight = height
                screenWidth = width
                onChangeOrientationOrSizeScreen()
            }
        }
    }

    @CallSuper
    open fun onChangeOrientationOrSizeScreen() {
        // Restores the chosen language as the default locale when its country no longer matches
        // the current default.
        val indexLanguage = SharedPrefsImpl(this).get("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: 0
        if (indexLanguage == -1) {
            return
        }
        val languageModel = Languages.values()[indexLanguage]
        if (Locale.getDefault().country != languageModel.country) {
            Locale.setDefault(Locale(languageModel.language, languageModel.country))
        }
    }

    @CallSuper
    open fun onChangeOrientationScreen() {
    }

    @SuppressLint("InlinedApi")
    fun checkNotificationPermission(callback: (() -> Unit)? = null) {
        // The exact-alarm check comes first. While that access is missing, the callback never
        // runs; the positive button opens that setting only on Android 12 and later.
        if (!this.canScheduleExactAlarms()) {
            showConfirmDialog(
                title = null,
                message = getString(R.string.dialog_message_request_permission_alarm_reminder),
                positiveBtnStr = getString(R.string.ok),
                negativeBtnStr = getString(R.string.cancel),
                callbackPositive = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val uri = Uri.parse("package:$packageName")
                        val settingsIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri)
                        settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(settingsIntent)
                    }
                }
            )
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, notification permission is requested only when it is
                // missing and no rationale is due. In every other case, including a denial with
                // rationale, the callback runs at once.
                if (!isPermissionGranted(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                ) {
                    // The request result is not handled here and the callback is not invoked, so a
                    // subclass must react through the permission result.
                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
                } else {
                    callback?.invoke()
                }
            } else {
                callback?.invoke()
            }
        }
    }
}
