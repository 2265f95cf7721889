/*
 * Shows the tutorial step where the user picks the calendar scroll direction and the theme color,
 * then moves on to the last step. onViewCreated reads the saved direction and theme index from
 * SharedPrefsImpl to show the matching tick and theme label, then wires the listeners. Row taps in
 * onClick write the direction straight back to preferences. The theme row opens
 * ThemeColorFragment, and a collected flow repaints the screen through appTheme whenever a theme
 * index is emitted.
 */
package com.veldevex.calendar.ui.tutorial

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityMonthDisplaySettingBinding
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.tablet.settings.ThemeColorFragment
import com.veldevex.calendar.utils.app.ThemeColorApp
import com.veldevex.calendar.utils.app.collectFlow
import com.veldevex.calendar.utils.app.getWidthFollowScreenType
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class Tutorial2Fragment :
    BaseFragmentLayoutRes(R.layout.activity_month_display_setting),
    View.OnClickListener {

    private val binding by viewBinding(ActivityMonthDisplaySettingBinding::bind)

    companion object {
        // 六曜の日本語テキスト
        val japanListLunarTexts = arrayListOf("先勝", "先負", "仏滅", "大安", "赤口", "先勝", "友引")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button width comes from the screen type, not the layout file;
        // onChangeOrientationOrSizeScreen repeats this so the width follows rotation or resize.
        binding.btnNextToMain.layoutParams.width = requireContext().getWidthFollowScreenType(true)
        binding.clHorizontal.root.visibility = View.VISIBLE
        binding.toolBar.tvTitleCommon.text = getString(R.string.CT01ScrollTitle)
        // A missing preference falls back to 0, the first ThemeColorApp entry; any stored value is
        // used directly as an index, so it must lie within the enum's entries.
        val indexTheme = SharedPrefsImpl(requireContext()).get("KEY_THEME_COLOR", Int::class.java) ?: 0
        val themeName =
            ThemeColorApp.values()[indexTheme].themeName
        binding.cvSelectTheme.binding.dateText.text = getString(themeName)
        binding.cvSelectTheme.binding.tvTitle.typeface = Typeface.DEFAULT_BOLD
        binding.cvSelectTheme.binding.dateText.typeface = Typeface.DEFAULT_BOLD
        initEvents()
        // A stored true shows the tick over the horizontal row, and false or no saved value shows
        // it over the vertical row, which matches what onClick writes for each row.
        val isVerticalScroll = SharedPrefsImpl(requireContext()).get("KEY_SETTING_IS_VERTICAL_SCROLL", Boolean::class.java) ?: false
        if (isVerticalScroll) {
            binding.clHorizontal.root.visibility = View.VISIBLE
            binding.clVertical.root.visibility = View.GONE
        } else {
            binding.clVertical.root.visibility = View.VISIBLE
            binding.clHorizontal.root.visibility = View.GONE
        }
    }


    private fun initEvents() {
        binding.rlHorizontal.setOnClickListener(this)
        binding.rlVertical.setOnClickListener(this)
        binding.btnNextToMain.setOnClickListener(this)
        binding.cvSelectTheme.setOnItemClick {
            val activity = activity
            if (activity is TutorialActivity) {
                // The theme picker is shown only when the host is TutorialActivity, with the
                // tutorial extra set to true in its arguments.
                activity.showFragment(
                    ThemeColorFragment.getInstance(
                        Bundle().apply {
                            putBoolean("EXTRA_IS_DIRECTION_TUTORIAL", true)
                        }
                    )
                )
            }
        }
        // Each emitted value is used as a ThemeColorApp index. The host's theme model is copied
        // into themeColorModel first because appTheme reads that field; if the host is not a
        // BaseActivity or has no model, the previous one is kept.
        collectFlow(settingViewModel.eventMessages) {
            (activity as? BaseActivity)?.mThemeColorModel?.let { theme->
                themeColorModel = theme
            }
            appTheme()
            val themeName = ThemeColorApp.values()[it].themeName
            binding.cvSelectTheme.binding.dateText.text = getString(themeName)
        }
    }

    /**
     * Repaints the themed views from themeColorModel after the base class has done its part. Both
     * tick overlays are tinted even though only one is visible, so switching direction needs no
     * repaint.
     */
    override fun appTheme() {
        super.appTheme()
        val themeColor = themeColorModel
        binding.root.setBackgroundColor(themeColor.commonColor.backgroundTint)

        binding.tvTitleCalendar.setTextColor(themeColor.commonColor.textColorTint)
        binding.tvTitleCalendar.setBackgroundColor(themeColor.commonColor.backgroundTint)
        binding.clVertical.imbTick.setColorFilter(themeColor.commonColor.buttonAndIconBg)
        binding.clHorizontal.imbTick.setColorFilter(themeColor.commonColor.buttonAndIconBg)
        binding.btnNextToMain.backgroundTintList = ColorStateList.valueOf(themeColor.buttonColor.background)
        binding.btnNextToMain.setTextColor(themeColor.buttonColor.text)

        binding.cvSelectTheme.applyTheme(themeColor)
        binding.rlHorizontal.setBackgroundColor(themeColor.commonColor.backgroundMain)
        binding.rlVertical.setBackgroundColor(themeColor.commonColor.backgroundMain)
        binding.tvHorizontal.setTextColor(themeColor.commonColor.textColorMain)
        binding.tvVertical.setTextColor(themeColor.commonColor.textColorMain)

        binding.ViewLine1.setBackgroundColor(themeColor.commonColor.commonDivideLinesColor)
        binding.ViewLine2.setBackgroundColor(themeColor.commonColor.commonDivideLinesColor)
        binding.ViewLine3.setBackgroundColor(themeColor.commonColor.commonDivideLinesColor)
        binding.ViewLine4.setBackgroundColor(themeColor.commonColor.commonDivideLinesColor)
    }


    /**
     * The tapped row's tick is shown, the other is hidden, and the choice is saved at once, so it
     * persists even if the user never presses next. A null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.rlHorizontal.id -> {
                binding.clHorizontal.root.visibility = View.VISIBLE
                binding.clVertical.root.visibility = View.GONE
                SharedPrefsImpl(requireContext()).put("KEY_SETTING_IS_VERTICAL_SCROLL", true)
            }
            binding.rlVertical.id -> {
                binding.clVertical.root.visibility = View.VISIBLE
                binding.clHorizontal.root.visibility = View.GONE
                SharedPrefsImpl(requireContext()).put("KEY_SETTING_IS_VERTICAL_SCROLL", false)
            }
            binding.btnNextToMain.id -> {
                val activity = activity
                // Outside TutorialActivity the tap is ignored; otherwise the final tutorial step
                // is shown.
                if (activity is TutorialActivity) {
                    activity.showFragment(Tutorial3Fragment())
                }
            }
        }
    }
    override fun onChangeOrientationOrSizeScreen() {
        super.onChangeOrientationOrSizeScreen()
        binding.btnNextToMain.layoutParams.width =
            requireContext().getWidthFollowScreenType(true)
    }
}
