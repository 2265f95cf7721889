package com.veldevex.calendar.ui.tutorial

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.utils.app.ThemeColor
import extensions.observe
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils.Companion.getPanelWidth

/**
 * Tutorial step for scroll direction and theme color; the left pane stores vertical scroll true,
 * the right pane false, and confirm moves on to QuoteTutorialFragment.
 */
class MonthDisplaySettingFragment : BaseCalendarFragment(R.layout.dialog), View.OnClickListener {
    val binding by b_2.u0(this, MonthDisplaySettingBinder)

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.leftPane.id -> {
                (binding.leftPicker.root as RelativeLayout).visibility = View.VISIBLE
                (binding.rightPicker.root as RelativeLayout).visibility = View.GONE
                // Left pane means vertical scrolling; the choice is saved at once, not on confirm,
                // so leaving the screen keeps it.
                PrefsStore(requireContext()).putValue(true, "KEY_SETTING_IS_VERTICAL_SCROLL")
            }
            binding.rightPane.id -> {
                (binding.rightPicker.root as RelativeLayout).visibility = View.VISIBLE
                (binding.leftPicker.root as RelativeLayout).visibility = View.GONE
                PrefsStore(requireContext()).putValue(false, "KEY_SETTING_IS_VERTICAL_SCROLL")
            }
            binding.confirmButton.id -> {
                (activity as? TutorialActivity)?.apply {
                    showFragment(QuoteTutorialFragment())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recomputed in onScreenSizeChanged as well, so the button width follows size changes.
        binding.confirmButton.layoutParams.width = getPanelWidth(requireContext(), true)
        (binding.leftPicker.root as RelativeLayout).visibility = View.VISIBLE
        (binding.toolbar.rightPanel as TextView).text = getString(R.string.calendar_display_settings)

        val themeIndex = PrefsStore(requireContext()).getValue(
            "KEY_THEME_COLOR",
            Int::class.java,
            null
        )
            ?: 0

        // The stored index must lie within ThemeColor.values(); 0 is used when no theme is saved.
        binding.optionItem.getBinding().valueText.text = getString(ThemeColor.values()[themeIndex].nameRes)
        binding.optionItem.getBinding().titleText.typeface = Typeface.DEFAULT_BOLD
        binding.optionItem.getBinding().valueText.typeface = Typeface.DEFAULT_BOLD

        binding.leftPane.setOnClickListener(this)
        binding.rightPane.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        binding.optionItem.setOnItemClick(ThemeColorItemClickListener(this))

        // Each event carries a ThemeColor index; the theme model is reloaded from the activity
        // before colors are reapplied, so the new choice is shown.
        observe(this, viewModel.eventMessages) { colorIndex ->
            val activity = activity
            if (activity != null && activity is BaseCalendarActivity) {
                themeColors = activity.getThemeColorModel()
            }

            applyThemeColors()

            val selectedColor = ThemeColor.values()[colorIndex]
            binding.optionItem.getBinding().valueText.text = getString(selectedColor.nameRes)
        }

        // This overrides the visibility set above; with no saved value the right picker is shown.
        val isVertical =
            PrefsStore(requireContext()).getValue(
                "KEY_SETTING_IS_VERTICAL_SCROLL",
                Boolean::class.java,
                null
            ) ?: false
        if (isVertical) {
            (binding.leftPicker.root as RelativeLayout).visibility = View.VISIBLE
            (binding.rightPicker.root as RelativeLayout).visibility = View.GONE
        } else {
            (binding.rightPicker.root as RelativeLayout).visibility = View.VISIBLE
            (binding.leftPicker.root as RelativeLayout).visibility = View.GONE
        }
    }

    /**
     * Runs again on every theme event, so each view tinted here is recolored together and stays
     * consistent.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()

        val colors = getThemeColors()
        val common = colors.commonColor
        val button = colors.buttonColor

        binding.rootRow.setBackgroundColor(common.backgroundTint)

        binding.messageText.setTextColor(common.textColorTint)
        binding.messageText.setBackgroundColor(common.backgroundTint)

        (binding.rightPicker.checkIcon as ImageButton).setColorFilter(common.buttonAndIconBg)
        (binding.leftPicker.checkIcon as ImageButton).setColorFilter(common.buttonAndIconBg)

        binding.confirmButton.backgroundTintList =
            ColorStateList.valueOf(button.background)
        binding.confirmButton.setTextColor(button.text)

        binding.optionItem.applyTheme(colors)

        binding.leftPane.setBackgroundColor(common.backgroundMain)
        binding.rightPane.setBackgroundColor(common.backgroundMain)

        binding.titleText.setTextColor(common.textColorMain)
        binding.cancelText.setTextColor(common.textColorMain)

        binding.topDivider.setBackgroundColor(common.commonDivideLinesColor)
        binding.midDivider.setBackgroundColor(common.commonDivideLinesColor)
        binding.lowerDivider.setBackgroundColor(common.commonDivideLinesColor)
        binding.bottomDivider.setBackgroundColor(common.commonDivideLinesColor)
    }

    override fun onScreenSizeChanged() {
        binding.confirmButton.layoutParams.width = getPanelWidth(requireContext(), true)
    }

    companion object {
        val tutorialLabels = arrayListOf("先勝", "先負", "仏滅", "大安", "赤口", "先勝", "友引")
    }
}
