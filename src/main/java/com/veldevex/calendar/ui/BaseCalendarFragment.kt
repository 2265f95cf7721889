/*
 * Serves as the base for calendar screens. When the view is created it reads the target screen
 * from its arguments and records the display size and orientation. Under a BaseCalendarActivity
 * host it also copies the theme, loader and calendar list, tints the shared header and wires the
 * close and back buttons. Later configuration changes are compared with the recorded values, so
 * the size and orientation hooks fire only on real changes. onCloseRequested posts a reload result
 * and marks the provider's cached events as stale.
 */
package com.veldevex.calendar.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.veldevex.calendar.R
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.tablet.vm.SettingViewModel
import com.veldevex.calendar.ui.tablet.vm.ViewModelFactory
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import extensions.findSearchBottomSheet
import app.calendar.model.FontSizeModel
import navigation.navigateBack
import calendar.util.CalendarUtils.Companion.emptyBundle
import androidx.fragment.app.setFragmentResult

abstract class BaseCalendarFragment(@LayoutRes layout: Int) : Fragment(layout) {

    private var gridMode: Int =0
    private var listMode = 0
    private var orientation = 0
    /**
     * The last display size and orientation seen. onViewCreated sets them, and
     * onConfigurationChanged compares against them.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * Set only in onViewCreated, and only when the host is a BaseCalendarActivity; reading it
     * before that throws.
     */
    lateinit var themeColorModel: ThemeColorModel

    /**
     * Each view is looked up by id and skipped when absent, and nothing happens while view is
     * null. Layouts that lack part of the header can still use this.
     */
    open fun applyThemeColors() {
        view?.findViewById<ConstraintLayout>(R.id.header_layout)
            ?.setBackgroundColor(themeColorModel.commonColor.titleBackground)

        view?.findViewById<ImageView>(R.id.button_close)?.apply {
            setBackgroundColor(themeColorModel.commonColor.titleBackground)
            setColorFilter(themeColorModel.commonColor.textTittleColor)
        }

        view?.findViewById<TextView>(R.id.txt_header_title)
            ?.setTextColor(themeColorModel.commonColor.textTittleColor)

        view?.findViewById<TextView>(R.id.txt_date)
            ?.setTextColor(themeColorModel.commonColor.textColorTint)

        view?.findViewById<TextView>(R.id.txt_week_day)
            ?.setTextColor(themeColorModel.commonColor.textTittleColor)

        view?.findViewById<View>(R.id.view_line)
            ?.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
    }

    /**
     * Scoped to the activity, so every fragment in it shares one instance. The JvmName keeps the
     * property getter from clashing with getSettingViewModel below.
     */
    @get:JvmName("settingViewModelValue")
    val settingViewModel: SettingViewModel by activityViewModels {
        ViewModelFactory(requireActivity().application, 1)
    }

    fun getSettingViewModel(): SettingViewModel = settingViewModel

    /** The palette and the font model under the names that the screens read them by. */
    val themeColors: ThemeColorModel
        @JvmName("themeColorsValue") get() = themeColorModel
    fun getThemeColors(): ThemeColorModel = themeColorModel
    /**
     * Null until onViewCreated copies the host activity's appTheme.
     */
    val appTheme: FontSizeModel? get() = hostPanel

    private var hostPanel: FontSizeModel? = null
    var hostPane: CalendarProvider? = null
    var calendarModels: ArrayList<CalendarModel> = ArrayList()
    var goToScreen: ScreenName? = null

    open fun onCalendarsLoaded(mListCalendarModel: ArrayList<CalendarModel>) {
        // Override in child fragments
    }

    /**
     * Final, so subclasses react through onOrientationChanged and onScreenSizeChanged. Rotating
     * calls both, orientation first. A size change with the same orientation calls only
     * onScreenSizeChanged, and no change calls neither.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val height = resources.displayMetrics.heightPixels
        val width = resources.displayMetrics.widthPixels

        if (height != screenHeight || width != screenWidth || orientation != newConfig.orientation) {

            if (orientation != newConfig.orientation) {
                onOrientationChanged()
            }

            orientation = newConfig.orientation
            screenHeight = height
            screenWidth = width
            onScreenSizeChanged()
        }
    }

    open fun onScreenSizeChanged() {

    }

    open fun onOrientationChanged() {

    }

    open fun finishScreen() {
        navigateBack()
    }


    override fun onDestroy() {
        updateBottomSheetState() // Cập nhật trạng thái ngay trước khi bị hủy
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateBottomSheetState()
        // A missing argument or bundle falls back to ListCalendarForSelectCalendar. A string that
        // names no ScreenName constant makes valueOf throw.
        goToScreen = ScreenName.valueOf(
            arguments?.getString("GO_TO_SCREEN_NAME", "ListCalendarForSelectCalendar") ?: "ListCalendarForSelectCalendar"
        )
        orientation = resources.configuration.orientation
        screenHeight = resources.displayMetrics.heightPixels
        screenWidth = resources.displayMetrics.widthPixels

        // Under any other host these fields keep their defaults, and the theme colors are neither
        // set nor applied.
        activity?.apply {
            (this as? BaseCalendarActivity)?.let { calendarActivity ->
                calendarActivity.screen = goToScreen
                hostPanel = calendarActivity.appTheme
                gridMode = calendarActivity.gridMode
                listMode = calendarActivity.listMode
                this@BaseCalendarFragment.themeColorModel = calendarActivity.getThemeColorModel()
                hostPane = calendarActivity.calendarLoader
                calendarModels = calendarActivity.calendarItems2
                // Must come after the themeColorModel assignment above, because applyThemeColors
                // reads it.
                this@BaseCalendarFragment.applyThemeColors()
            }
        }

        this.view?.apply {
            // A clickable root consumes touches on its empty areas, so they do not reach views
            // behind this fragment.
            isClickable = true
        }

        this.view?.findViewById<ImageView>(R.id.button_close)?.apply {
            setOnClickListenerWithDelay {
                closeScreen()
            }
        }
        // The common title bar's Back, as BaseFragmentLayoutRes wires it; screens that wire it themselves replace this.
        this.view?.findViewById<ImageView>(R.id.btnBackCommon)?.setOnClickListenerWithDelay { closeScreen() }
    }

    /**
     * Inside TutorialActivity the activity's own back stack is popped; elsewhere navigateBack is
     * used.
     */
    fun closeScreen() {
        if (activity is TutorialActivity) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            navigateBack()
        }
    }

    fun onCloseRequested() {
        // setFragmentResult needs an attached fragment manager, so the result is sent only while
        // added. The reload flag below is set either way.
        if (isAdded) {
            setFragmentResult("KEY_REQUEST_RELOAD_DATA", emptyBundle())
        }
        // The calendar pages beneath the sheet read the cached events, which the save or delete made stale.
        CalendarProvider.needsReload = true
        // Screens opened from search, marked by this argument being true, leave the activity theme
        // as it is.
        if (arguments?.getBoolean("KEY_IS_NAVIGATE_BY_SEARCH_SCREEN") != true) {
            (activity as? BaseCalendarActivity)?.onThemeReset()
        }
    }

    fun updateBottomSheetState() {
        val tabletFragment = findSearchBottomSheet(activity)
        if (tabletFragment != null) {
            // Collapsing is skipped while the sheet holds fewer than two child fragments: one
            // child gives true, two or more give false. Without a sheet nothing changes.
            tabletFragment.behavior?.skipCollapsed = tabletFragment.childFragmentManager.fragments.size < 2
        }
    }
}
