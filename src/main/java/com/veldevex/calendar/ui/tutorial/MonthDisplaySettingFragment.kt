/*
 * Runs a tutorial step where the user picks the scroll direction, sees the current theme color and
 * moves on to the quote step. Tapping a direction row swaps which tick pane is visible and writes
 * the choice to PrefsStore at once. onViewCreated reads that key back to restore the pane and
 * loads the stored theme index to label the theme row. Values from settingViewModel.eventMessages
 * refresh the theme model, recolor the screen and relabel the row. The Next button's width follows
 * getPanelWidth.
 */
package com.veldevex.calendar.ui.tutorial

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.databinding.ActivityMonthDisplaySettingBinding
import com.veldevex.calendar.utils.app.ThemeColor
import com.veldevex.calendar.utils.app.viewBinding
import extensions.observeState
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils.Companion.getPanelWidth

/**
 * Acts as its own click listener, so both direction rows and the Next button share onClick.
 */
class MonthDisplaySettingFragment : BaseCalendarFragment(R.layout.activity_month_display_setting), View.OnClickListener {
    val binding by viewBinding(ActivityMonthDisplaySettingBinding::bind)

    /**
     * A null view gives a null id, which matches no branch, so the call does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.rlVertical.id -> {
                (binding.clVertical.root as RelativeLayout).visibility = View.VISIBLE
                (binding.clHorizontal.root as RelativeLayout).visibility = View.GONE
                // Left pane means vertical scrolling; the choice is saved at once, not on confirm,
                // so leaving the screen keeps it. The key holds "horizontal" (SharedPrefsKey's
                // KEY_SETTING_IS_HORIZONTAL_SCROLL), as MainActivity and the settings read it.
                PrefsStore(requireContext()).putValue(false, "KEY_SETTING_IS_VERTICAL_SCROLL")
            }
            binding.rlHorizontal.id -> {
                (binding.clHorizontal.root as RelativeLayout).visibility = View.VISIBLE
                (binding.clVertical.root as RelativeLayout).visibility = View.GONE
                // Stores true, which onViewCreated later reads as not vertical, so the horizontal
                // pane is restored.
                PrefsStore(requireContext()).putValue(true, "KEY_SETTING_IS_VERTICAL_SCROLL")
            }
            // The safe cast skips the step when the host is not a TutorialActivity or the fragment
            // is detached.
            binding.btnNextToMain.id -> {
                (activity as? TutorialActivity)?.apply {
                    showFragment(QuoteTutorialFragment())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNextToMain.layoutParams.width = getPanelWidth(requireContext(), true)
        (binding.clVertical.root as RelativeLayout).visibility = View.VISIBLE
        (binding.toolBar.tvTitleCommon as TextView).text = getString(R.string.calendar_display_settings)

        // A null from the store falls back to index 0, the first ThemeColor.
        val themeIndex = PrefsStore(requireContext()).getValue(
            "KEY_THEME_COLOR",
            Int::class.java,
            null
        )
            ?: 0

        // The index goes straight into ThemeColor.values(), so a stored value outside its range
        // throws ArrayIndexOutOfBoundsException here.
        binding.cvSelectTheme.binding.dateText.text = getString(ThemeColor.values()[themeIndex].titleRes)
        binding.cvSelectTheme.binding.tvTitle.typeface = Typeface.DEFAULT_BOLD
        binding.cvSelectTheme.binding.dateText.typeface = Typeface.DEFAULT_BOLD

        binding.rlVertical.setOnClickListener(this)
        binding.rlHorizontal.setOnClickListener(this)
        binding.btnNextToMain.setOnClickListener(this)

        binding.cvSelectTheme.setOnItemClick(OpenDirectionTutorialAction(this))

        // Each emitted value is used as a ThemeColor index. themeColorModel is refreshed from the
        // host before applyThemeColors runs, and if the host is not a BaseCalendarActivity, the
        // previous model stays.
        observeState(this, settingViewModel.eventMessages) { colorIndex ->
            val activity = activity
            if (activity != null && activity is BaseCalendarActivity) {
                themeColorModel = activity.getThemeColorModel()
            }

            applyThemeColors()

            val selectedColor = ThemeColor.values()[colorIndex]
            binding.cvSelectTheme.binding.dateText.text = getString(selectedColor.titleRes)
        }

        // Only a stored false counts as vertical. True or null shows the horizontal pane,
        // overriding the vertical pane made visible above.
        val isVertical =
            PrefsStore(requireContext()).getValue(
                "KEY_SETTING_IS_VERTICAL_SCROLL",
                Boolean::class.java,
                null
            ) == false
        if (isVertical) {
            (binding.clVertical.root as RelativeLayout).visibility = View.VISIBLE
            (binding.clHorizontal.root as RelativeLayout).visibility = View.GONE
        } else {
            (binding.clHorizontal.root as RelativeLayout).visibility = View.VISIBLE
            (binding.clVertical.root as RelativeLayout).visibility = View.GONE
        }
    }

    /**
     * Repaints after the base class: backgrounds and text from commonColor, the Next button from
     * buttonColor, the theme row through its own applyTheme, and all four divider lines in the
     * divider color.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()

        val colors = getThemeColors()
        val common = colors.commonColor
        val button = colors.buttonColor

        binding.root.setBackgroundColor(common.backgroundTint)

        binding.tvTitleCalendar.setTextColor(common.textColorTint)
        binding.tvTitleCalendar.setBackgroundColor(common.backgroundTint)

        (binding.clHorizontal.imbTick as ImageButton).setColorFilter(common.buttonAndIconBg)
        (binding.clVertical.imbTick as ImageButton).setColorFilter(common.buttonAndIconBg)

        binding.btnNextToMain.backgroundTintList =
            ColorStateList.valueOf(button.background)
        binding.btnNextToMain.setTextColor(button.text)

        binding.cvSelectTheme.applyTheme(colors)

        binding.rlVertical.setBackgroundColor(common.backgroundMain)
        binding.rlHorizontal.setBackgroundColor(common.backgroundMain)

        binding.tvVertical.setTextColor(common.textColorMain)
        binding.tvHorizontal.setTextColor(common.textColorMain)

        binding.ViewLine1.setBackgroundColor(common.commonDivideLinesColor)
        binding.ViewLine2.setBackgroundColor(common.commonDivideLinesColor)
        binding.ViewLine3.setBackgroundColor(common.commonDivideLinesColor)
        binding.ViewLine4.setBackgroundColor(common.commonDivideLinesColor)
    }

    /**
     * Repeats the width step from onViewCreated so the button follows the new panel size.
     */
    override fun onScreenSizeChanged() {
        binding.btnNextToMain.layoutParams.width = getPanelWidth(requireContext(), true)
    }

    companion object {
        val tutorialLabels = arrayListOf("先勝", "先負", "仏滅", "大安", "赤口", "先勝", "友引")
    }
}
