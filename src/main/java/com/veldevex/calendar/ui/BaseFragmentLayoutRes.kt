/*
 * Base fragment, inflated from the given layout, that sets itself up once its view exists. It
 * reads a target screen name from its arguments, copies theme, font, calendar resolver and
 * calendar list from the host base activity, colors the shared title-bar views and wires the back
 * button. It also records screen size and orientation, so onConfigurationChanged calls the
 * orientation hook only when orientation changes and the size hook on any change. Dragging of the
 * hosting MainBottomSheet is toggled on view creation and on destroy, based on how many child
 * fragments the sheet holds. refreshData signals listeners through a fragment result and, unless
 * the screen was opened from search, asks the activity to reload.
 */
package com.veldevex.calendar.ui

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.veldevex.calendar.R
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.ui.tablet.MainBottomSheet
import com.veldevex.calendar.ui.tablet.vm.SettingViewModel
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.getDialogOrBottomSheet
import com.veldevex.calendar.utils.app.isDarkTheme
import com.veldevex.calendar.utils.app.isTabletNotFold
import com.veldevex.calendar.utils.app.onClick
import com.veldevex.calendar.utils.app.popBackStack
import com.veldevex.calendar.utils.app.setColorStatusBar

open class BaseFragmentLayoutRes(layoutId: Int) : Fragment(layoutId) {

    val settingViewModel by activityViewModels<SettingViewModel>() {
        SettingViewModel.getFactory(
            requireActivity().application
        )
    }

    /**
     * This is assigned only in onViewCreated, from the base activity, and appTheme reads it, so
     * calling appTheme before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var themeColorModel: ThemeColorModel
    var fontSizeModel: FontSizeModel? = null
    var screenName: ScreenName? = null
    var calendarContentResolvers: CalendarContentResolver? = null
    var listCalendarModel: ArrayList<CalendarModel> = ArrayList()
    var textSizeEnumIndex: Int = 0
    var fontStyleEnumIndex: Int = 0
    private var screenHeight = 0
    private var screenWidth = 0
    private var orientation = Configuration.ORIENTATION_UNDEFINED

    val layoutId = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDraggableBottomSheet()
        // If the arguments or the key are missing, this falls back to
        // ListCalendarForSelectCalendar; valueOf throws IllegalArgumentException when the stored
        // string matches no ScreenName constant.
        val screenNameString: String = this.arguments?.getString(
            "GO_TO_SCREEN_NAME",
            ScreenName.ListCalendarForSelectCalendar.name
        ) ?: ScreenName.ListCalendarForSelectCalendar.name
        this.screenName = ScreenName.valueOf(screenNameString)

        // These are the baseline values that onConfigurationChanged compares against.
        orientation = this.resources.configuration.orientation
        screenHeight = resources.displayMetrics.heightPixels
        screenWidth = resources.displayMetrics.widthPixels

        // When activity or baseActivity() is null, the whole block is skipped, leaving
        // themeColorModel unset and the theme unapplied.
        activity?.baseActivity()?.apply {
            mScreenNameBase = this@BaseFragmentLayoutRes.screenName
            this@BaseFragmentLayoutRes.fontSizeModel = mFontSizeModel
            this@BaseFragmentLayoutRes.fontStyleEnumIndex = this.fontStyleEnumIndex
            this@BaseFragmentLayoutRes.textSizeEnumIndex = this.textSizeEnumIndex
            this@BaseFragmentLayoutRes.themeColorModel = mThemeColorModel
            this@BaseFragmentLayoutRes.calendarContentResolvers = this.calendarContentResolver
            this@BaseFragmentLayoutRes.listCalendarModel = mListCalendarModel
            // This runs only after themeColorModel has been assigned just above, because appTheme
            // reads it.
            this@BaseFragmentLayoutRes.appTheme()
        }
        onViewsClickListeners()

    }


    private fun onViewsClickListeners() {
        // Making the root clickable means taps on its empty areas are consumed by this view
        // instead of reaching views behind it.
        view?.isClickable = true
        view?.apply {
            findViewById<ImageView?>(R.id.btnBackCommon)?.onClick {
                onBackPressed()
            }
        }
    }

    open fun afterGetListCalendar(mListCalendarModel: ArrayList<CalendarModel>) {
    }

    open fun appTheme() {
        view?.apply {

            findViewById<ConstraintLayout>(R.id.llCommonContainer)?.apply {
                setBackgroundColor(themeColorModel.commonColor.titleBackground)

            }
            findViewById<ImageView>(R.id.btnBackCommon)?.apply {

                setBackgroundColor(themeColorModel.commonColor.titleBackground)
                setColorFilter(themeColorModel.commonColor.iconTittleColor)

            }
            findViewById<TextView>(R.id.rightAction)?.apply {
                setTextColor(
                    themeColorModel.commonColor.iconTittleColor
                )
            }
            findViewById<TextView>(R.id.tvTitleCommon)?.apply {
                setTextColor(
                    themeColorModel.commonColor.textTittleColor
                )
            }
            findViewById<TextView>(R.id.leftAction)?.apply {
                setTextColor(
                    themeColorModel.commonColor.iconTittleColor
                )

            }
            findViewById<View>(R.id.vBottomDivider)?.apply {
                setBackgroundColor(
                    themeColorModel.commonColor.commonDivideLinesColor
                )

            }
        }

        // Outside tablet-not-fold layouts, the window bars of a parent DialogFragment are
        // recolored; the as? cast yields null and skips this when the parent is not a
        // DialogFragment.
        if (context?.isTabletNotFold() != true) {

            val dialogFragment = parentFragment as? DialogFragment

            dialogFragment?.apply {

                dialog?.window?.apply {
                    setColorStatusBar(themeColorModel)
                    // The navigation bar follows the dark-theme check: black when dark, white
                    // otherwise.
                    this.navigationBarColor =
                        if (this@BaseFragmentLayoutRes.requireContext().isDarkTheme()) Color.BLACK else Color.WHITE
                }

            }

        }

    }


    open fun onChangeOrientationScreen() {}


    open fun onChangeOrientationOrSizeScreen() {}

    open fun onListenBackPressed() {
        popBackStack()
    }

    fun onBackPressed() {
        // Inside TutorialActivity the activity's own fragment back stack is popped; elsewhere the
        // popBackStack extension handles it.
        if (activity is TutorialActivity) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            popBackStack()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newScreenHeight = resources.displayMetrics.heightPixels
        val newScreenWidth = resources.displayMetrics.widthPixels
        // For example, rotating from portrait 1080x2400 to landscape 2400x1080 changes the
        // orientation, so both hooks run; resizing a multi-window pane while staying in portrait
        // runs only onChangeOrientationOrSizeScreen.
        if (newScreenHeight != screenHeight || newScreenWidth != screenWidth || orientation != newConfig.orientation) {
            if (orientation != newConfig.orientation) {
                onChangeOrientationScreen()
            }
            orientation = newConfig.orientation
            screenHeight = newScreenHeight
            screenWidth = newScreenWidth
            onChangeOrientationOrSizeScreen()
        }
    }

    fun refreshData() {
        // An empty result under KEY_REQUEST_RELOAD_DATA tells any fragment listening for that key
        // to reload.
        setFragmentResult("KEY_REQUEST_RELOAD_DATA", bundleOf())
        // A missing flag reads as false, so the activity refresh runs unless the screen was opened
        // from search.
        if (arguments?.getBoolean("KEY_IS_NAVIGATE_BY_SEARCH_SCREEN") != true) {
            activity?.baseActivity()?.refreshData()

        }
    }

    override fun onDestroy() {

        // Dragging is re-evaluated here, before super.onDestroy, as this fragment goes away.
        setDraggableBottomSheet()


        super.onDestroy()
    }

    private fun setDraggableBottomSheet() {


        val bt =
            activity?.baseActivity().getDialogOrBottomSheet()
        if (bt is MainBottomSheet) {
            // The sheet is draggable only while it holds fewer than two child fragments: with one
            // child this gives true, and once a second screen is pushed it gives false.
            bt.behavior?.isDraggable = bt.childFragmentManager.fragments.size < 2
        }

    }
}
