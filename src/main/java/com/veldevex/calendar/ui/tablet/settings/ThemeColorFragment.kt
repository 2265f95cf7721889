/*
 * Shows theme previews in a ViewPager and applies the one the user picks. On view creation it logs
 * a first-open analytics event once, fills the pager with Japanese or default preview images, adds
 * one indicator dot per theme and wires the buttons. Each scroll callback reduces the page to a
 * theme index, recolors the screen through setUi and stores that index in currentPosition. The
 * apply button copies currentPosition into indexThemeSaved, passes it to the host BaseActivity and
 * the view model, then navigates back. onDestroy recolors a parent dialog's status bar only when
 * those two indices differ.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityThemeColorSettingBinding
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.setting.ThemeColorAdapter
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.ThemeColorApp
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.getThemeColorModelByIndex
import com.veldevex.calendar.utils.app.getWidthFollowScreenType
import com.veldevex.calendar.utils.app.isJapan
import com.veldevex.calendar.utils.app.isTabletNotFold
import com.veldevex.calendar.utils.app.setColorStatusBar
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import com.veldevex.calendar.ui.tablet.vm.setThemeColor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ThemeColorFragment :
    BaseFragmentLayoutRes(R.layout.activity_theme_color_setting), View.OnClickListener {

    companion object {
        const val EXTRA_IS_DIRECTION_TUTORIAL = "EXTRA_IS_DIRECTION_TUTORIAL"

        fun getInstance(bundle: Bundle): ThemeColorFragment {
            val fmt = ThemeColorFragment()
            fmt.arguments = bundle
            return fmt
        }
    }


    /**
     * Theme index from 0 to image.size - 1 last rendered by setUi, not the raw pager page.
     */
    private var currentPosition = 0
    /**
     * Loaded from the "KEY_THEME_COLOR" preference in initAdapter and overwritten on apply;
     * onDestroy compares it with currentPosition.
     */
    private var indexThemeSaved = 0


    /**
     * Read from the arguments in initView and reused by onChangeOrientationScreen to size the
     * apply button.
     */
    private var isDirectionTutorial = false


    private val colorInactive = R.color.colorDotInActive
    private val colorActive = R.color.colorDotActive


    private val binding: ActivityThemeColorSettingBinding by viewBinding(ActivityThemeColorSettingBinding::bind)


    private val image = arrayListOf(
        R.drawable.theme0,
        R.drawable.theme1,
        R.drawable.theme2,
        R.drawable.theme3,
        R.drawable.theme4,
        R.drawable.theme5,
        R.drawable.theme6,
        R.drawable.theme7,
        R.drawable.theme8,
        R.drawable.theme9,
        R.drawable.theme10,
        R.drawable.theme11,
        R.drawable.theme12,
        R.drawable.theme13,
        R.drawable.theme14,
        R.drawable.theme15,
        R.drawable.theme16,
        R.drawable.theme17,
        R.drawable.theme18,
        R.drawable.theme19
    )

    /**
     * Must hold as many entries as image, because the dot count and every modulo in the scroll
     * listener use image.size.
     */
    private val imageJP = arrayListOf(
        R.drawable.theme_jp0,
        R.drawable.theme_jp1,
        R.drawable.theme_jp2,
        R.drawable.theme_jp3,
        R.drawable.theme_jp4,
        R.drawable.theme_jp5,
        R.drawable.theme_jp6,
        R.drawable.theme_jp7,
        R.drawable.theme_jp8,
        R.drawable.theme_jp9,
        R.drawable.theme_jp10,
        R.drawable.theme_jp11,
        R.drawable.theme_jp12,
        R.drawable.theme_jp13,
        R.drawable.theme_jp14,
        R.drawable.theme_jp15,
        R.drawable.theme_jp16,
        R.drawable.theme_jp17,
        R.drawable.theme_jp18,
        R.drawable.theme_jp19
    )


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no context, none of the setup runs. Otherwise initAdapter runs before
        // initDotLayouts and initView, but the dots exist before any scroll callback reads them
        // with getChildAt.
        context?.let {
            val onUpdateInterstitialAd =
                SharedPrefsImpl(it).get("KEY_SCREEN_CHANGE_THEME_FT", Boolean::class.java, false)
            // A missing or false flag means this screen has not been opened before, so the event
            // is logged. The flag is then written as true, so later opens skip the log.
            if (onUpdateInterstitialAd == null || onUpdateInterstitialAd.not()) {
                LogEventHelper(it).logEventFireBase(EventTitle.open_change_theme_sc_ft)
            }
            SharedPrefsImpl(it).put("KEY_SCREEN_CHANGE_THEME_FT", true)

            initAdapter()
            initDotLayouts()
            initView()
        }
    }

    private fun initView() {
        binding.btnChangeTheme.setOnClickListener(this)
        binding.imgNext.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
        binding.toolBarSettingTheme.tvTitleCommon.text = getString(R.string.cs14Title)

        isDirectionTutorial = arguments?.getBoolean(EXTRA_IS_DIRECTION_TUTORIAL, false) ?: false
        // Falls back to a width of 0 when the fragment has no context.
        binding.btnChangeTheme.layoutParams.width =
            context?.getWidthFollowScreenType(isDirectionTutorial) ?: 0
    }

    private fun getNextOrBackPosition(increase: Int) = binding.imageSlider.currentItem + increase

    override fun onClick(v: View?) {
        when (v) {
            binding.btnChangeTheme -> {
                indexThemeSaved = currentPosition
                val activity = activity
                if (activity is BaseActivity) {
                    activity.currentThemeColorIndex = currentPosition
                    activity.getThemeColorModel(currentPosition)
                }
                // The save runs in the view model's scope rather than the fragment's, so it can
                // outlive the fragment that onBackPressed removes. It is cancelled only when the
                // view model is cleared.
                settingViewModel.viewModelScope.launch { settingViewModel.setThemeColor(currentPosition) }
                onBackPressed()
            }
            binding.imgBack -> {
                binding.imageSlider.setCurrentItem(getNextOrBackPosition(-1), false)
            }
            binding.imgNext -> {
                binding.imageSlider.setCurrentItem(getNextOrBackPosition(1), false)
            }
        }
    }

    private fun initDotLayouts() {
        // Dot 0 starts highlighted whatever the start page is; the first onPageScrolled callback
        // retints every dot to match the page actually shown.
        for (i in image.indices) {
            val dot = createDot(
                binding.llDots.context,
                if (i == 0) colorActive else colorInactive
            )

            binding.llDots.addView(dot)
        }
    }

    /**
     * Builds a 6dp oval with 4dp side and 2dp vertical margins, tinted with the given color
     * resource.
     */
    private fun createDot(context: Context, @ColorRes colorBackground: Int): View {
        val dot = View(context)
        val params = ViewGroup.MarginLayoutParams(
            resources.getDimension(R.dimen.dp6).toInt(),
            resources.getDimension(R.dimen.dp6).toInt()
        )

        val marginEachDot = resources.getDimension(R.dimen.dp4).toInt()
        val marginVertical = resources.getDimension(R.dimen.dp2).toInt()

        params.setMargins(
            marginEachDot,
            marginVertical,
            marginEachDot,
            marginVertical
        )

        dot.layoutParams = params
        val shape = OvalShape()
        val sd = ShapeDrawable(shape)
        sd.setTint(ContextCompat.getColor(context, colorBackground))

        dot.background = sd
        return dot
    }

    private fun initAdapter() {
        val adapter = ThemeColorAdapter(
            if (context?.isJapan() == true) imageJP else image
        )
        binding.imageSlider.adapter = adapter
        indexThemeSaved = SharedPrefsImpl(binding.imageSlider.context).get(
            "KEY_THEME_COLOR",
            Int::class.java
        ) ?: 0

        // Starts in the middle of the adapter so Back has pages to the left. The listener maps a
        // page to a theme with position % image.size. For example, a count of 2000 and saved index
        // 3 give page 1003, and 1003 % 20 = 3.
        binding.imageSlider.setCurrentItem(indexThemeSaved + (adapter.count / 2))

        binding.imageSlider.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled fires many times during a drag with the left-hand page as
                // position, so setUi and the dot tints run on each call.
                setUi(position % image.size)

                for (i in image.indices) {
                    val d = if (i == position % image.size)
                        ContextCompat.getColor(
                            requireContext(),
                            colorActive
                        )
                    else ContextCompat.getColor(
                        requireContext(),
                        colorInactive
                    )
                    // mutate() keeps the tint on this dot's drawable alone instead of a drawable
                    // state shared with other views.
                    binding.llDots.getChildAt(i).background.mutate().setTint(d)
                }
            }

            override fun onPageSelected(position: Int) {

            }
        })

    }

    /**
     * Takes a theme index within ThemeColorApp's range. When getThemeColorModelByIndex returns
     * null, the previously stored themeColorModel is used for every color below, while the name
     * still comes from the new index.
     */
    fun setUi(currentPos: Int) {
        context?.let { context ->
            val themeColorModel = context.getThemeColorModelByIndex(currentPos)
            if (themeColorModel != null) {
                this.themeColorModel = themeColorModel
            }
        }
        val themeColorApp = ThemeColorApp.values()[currentPos]

        binding.tvNameColor.text = getString(themeColorApp.themeName)
        val textDaysInMonthColor = themeColorModel.commonCalendarColor.textDaysInMonthColor
        binding.tvNameColor.setTextColor(textDaysInMonthColor)
        binding.imgBack.setColorFilter(textDaysInMonthColor)
        binding.imgNext.setColorFilter(textDaysInMonthColor)


        binding.llContainerSetTheme.setBackgroundColor(themeColorModel.commonColor.backgroundMain)

        binding.btnChangeTheme.setCardBackgroundColor(
            themeColorModel.buttonColor.background
        )

        binding.tvBtnSettingsComplete.setTextColor(
            themeColorModel.buttonColor.text
        )


        binding.layoutLine1.vLine.setBackgroundColor(
            themeColorModel.commonColor.commonDivideLinesColor
        )

        binding.layoutLine2.vLine.setBackgroundColor(
            themeColorModel.commonColor.commonDivideLinesColor
        )
        // Recorded after the colors are applied; the apply button reads this value.
        currentPosition = currentPos
        appTheme()
    }


    override fun onDestroy() {

        // The status bar is recolored from the activity's mThemeColorModel only when the applied
        // index differs from the last previewed one. It also needs a DialogFragment parent with a
        // window.
        if (indexThemeSaved != currentPosition) {
            // A null context also passes this test, because null is not equal to true.
            if (context?.isTabletNotFold() != true) {
                activity?.run {
                    baseActivity()?.mThemeColorModel?.let {
                        (this@ThemeColorFragment.parentFragment as? DialogFragment)?.dialog?.window?.setColorStatusBar(
                            it
                        )

                    }
                }

            }
        }



        super.onDestroy()
    }

    /**
     * The button width depends on screen type and orientation, so it is recomputed after rotation
     * with the stored isDirectionTutorial.
     */
    override fun onChangeOrientationScreen() {
        super.onChangeOrientationScreen()

        binding.btnChangeTheme.layoutParams.width =
            context?.getWidthFollowScreenType(isDirectionTutorial) ?: 0
    }
}
