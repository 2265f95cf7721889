/*
 * Shows a settings screen for how event labels look, with a static preview grid that is restyled
 * as the user changes options. onViewCreated reads the current label format, dark-text flag and
 * start-time flag from settingViewModel. It then sets up the two option rows and two switches,
 * sizes the preview text from the activity's theme, and wires callbacks that save each change
 * through viewModelScope. The styling helpers only touch preview views and run again on each
 * option click. applyThemeColors recolors the screen and the preview from getThemeColors().
 */
package com.veldevex.calendar.ui.tablet.settings

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.veldevex.calendar.R
import com.veldevex.calendar.common.formatDateByPreference
import com.veldevex.calendar.databinding.ActivitySettingLabelFormatBinding
import com.veldevex.calendar.databinding.ItemAlertBinding
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.veldevex.calendar.ui.tablet.vm.saveDisplayLabelStartTime
import com.veldevex.calendar.ui.tablet.vm.setBlackTitleEvent
import com.veldevex.calendar.ui.tablet.vm.setLabelFormat
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.utils.app.EventLabelStyle
import com.veldevex.calendar.utils.app.FontPreset
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import app.calendar.util.CalendarUtils.Companion.setScaledText
import java.util.Calendar

open class LabelFormatFragment : BaseCalendarFragment(R.layout.label_format_layout) {
    val binding by viewBinding(ActivitySettingLabelFormatBinding::bind)
    /**
     * Holds the chosen EventLabelStyle value, which isLabelOnly compares against; it starts at
     * Default and is overwritten from labelFormatFlow in onViewCreated and by each option click.
     */
    var labelFormat: Int = EventLabelStyle.Default.value
    /**
     * When true, text in the filled preview style is black instead of white; it is read once from
     * isBlackTitleEventFlow in onViewCreated.
     */
    var isDarkMode = false

    fun isLabelOnly(): Boolean {
        return this.labelFormat == EventLabelStyle.LabelOnly.value
    }

    /**
     * Paints fixed resource colors behind the preview event views; tvGym and tvLunch get a
     * background only when isDayView is true, so with false they keep the transparent background
     * styleOptionText gave them.
     */
    fun applyHighlightStyle(isDayView: Boolean) {
        val binding = this.binding.itemCalendar
        setTextViewsBackground(R.color.day_view_weekend, binding.tvRegular12, binding.tvRegular1)
        setTextViewsBackground(R.color.rv_day_summary_bg_color, binding.tvRegular, binding.tvRegular2)
        setTextViewsBackground(R.color.day_view_today_bg_color, binding.tvMeeting)

        if (isDayView) {
            setTextViewsBackground(R.color.tmp_rv_day_event_list_time_color, binding.tvGym)
            setTextViewsBackground(R.color.tmp_rv_day_event_list_bg_color, binding.tvLunch)
        }
    }

    /**
     * Switches one preview view between two looks: with isDayView true the color fills the
     * background and the text is black or white by isDarkMode; with false the background is
     * transparent and the same color moves to the text. It ends by reapplying applyHighlightStyle
     * so the fixed backgrounds are restored after each change.
     */
    fun styleOptionText(backgroundColorRes: Int, textView: TextView, isDayView: Boolean) {
        if (isDayView) {
            textView.setBackgroundColor(ContextCompat.getColor(textView.context, backgroundColorRes))
            val textColor = if (this.isDarkMode) Color.BLACK else Color.WHITE
            textView.setTextColor(textColor)
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT)
            textView.setTextColor(ContextCompat.getColor(textView.context, backgroundColorRes))
        }
        applyHighlightStyle(isDayView)
    }

    /**
     * Pairs tvLunch with the list background color and tvGym with the time color, the same pairs
     * applyHighlightStyle uses in day view.
     */
    fun styleOptionTexts(isDayView: Boolean) {
        styleOptionText(R.color.tmp_rv_day_event_list_bg_color, binding.itemCalendar.tvLunch, isDayView)
        styleOptionText(R.color.tmp_rv_day_event_list_time_color, binding.itemCalendar.tvGym, isDayView)
    }

    /**
     * Sets one text color on the fixed preview views and adds tvLunch and tvGym only in day view;
     * in the other mode those two keep their colored text. Example: isDarkMode false and isDayView
     * true turns seven views white.
     */
    fun setTextColors(isDayView: Boolean) {
        val binding = this.binding.itemCalendar
        val textViewsToColor = mutableListOf(binding.tvRegular, binding.tvRegular1, binding.tvMeeting, binding.tvRegular2, binding.tvRegular12).apply {
            if (isDayView) addAll(listOf(binding.tvLunch, binding.tvGym))
        }
        val color = if (this.isDarkMode) Color.BLACK else Color.WHITE
        textViewsToColor.forEach { it.setTextColor(color) }
    }

    /**
     * Fills tvGym and tvLunch with either clock times or bare labels. With true, today at 12:00
     * and then at 18:00 is formatted by formatDateByPreference, each time is joined with a label,
     * and setScaledText is given the length of the leading time text; with false only the start
     * and end label strings are shown.
     */
    fun updateTimeLabels(isDayView: Boolean) {
        val binding = this.binding.itemCalendar

        val startTimeLabel = getString(R.string.share_text_start)
        val endTimeLabel = getString(R.string.share_text_end)

        if (isDayView) {
            // Only minute and hour are set, so the date stays today; the same Calendar is reused
            // for the second time by changing just the hour.
            val cal = Calendar.getInstance().apply {
                set(Calendar.MINUTE, 0)
                set(Calendar.HOUR_OF_DAY, 12)
            }

            val startTime = formatDateByPreference(cal, requireContext())

            cal.set(Calendar.HOUR_OF_DAY, 18)
            val endTime = formatDateByPreference(cal, requireContext())

            val startString = "$endTime $startTimeLabel"
            val endString = "$startTime $endTimeLabel"

            setScaledText(binding.tvGym, startString, endTime.length)
            setScaledText(binding.tvLunch, endString, startTime.length)
        } else {
            binding.tvGym.text = startTimeLabel
            binding.tvLunch.text = endTimeLabel
        }
    }

    /**
     * Themes one option row: background, title text, tick tint and bottom divider all come from
     * the current commonColor palette.
     */
    fun applyOptionStyle(binding: ItemAlertBinding) {
        binding.root.setBackgroundColor(getThemeColors().commonColor.backgroundMain)
        binding.tvTitleMinus.setTextColor(getThemeColors().commonColor.textColorMain)
        binding.imvTick.setColorFilter(getThemeColors().commonColor.buttonAndIconBg)
        binding.vBottomDivider.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values are read once from each flow's current value, so the screen shows the stored
        // state at creation; this method does not collect later changes.
        isDarkMode = settingViewModel.isBlackTitleEventFlow.value
        labelFormat = settingViewModel.labelFormatFlow.value
        val isTutorialDone = PrefsStore(requireContext()).getValue("KEY_TUTORIAL_DONE", Boolean::class.java, false)

        binding.topLabelFormat.btnBackCommon.visibility = View.VISIBLE
        binding.itemBlackLetter.binding.switchButton.isChecked = isDarkMode
        binding.topLabelFormat.tvTitleCommon.text = getString(R.string.title_label_format)
        binding.sectionTitle.tvCategories.text = getString(R.string.day_grid)
        binding.option1.tvTitleMinus.text = getString(R.string.label_only)
        binding.option2.tvTitleMinus.text = getString(R.string.label_and_text_color)
        // Label-only format selects the filled preview style and the tick: option1 is ticked for
        // label-only, option2 for any other value.
        val isDayView = isLabelOnly()
        styleOptionTexts(isDayView)
        binding.option2.imvTick.isGone = isDayView
        binding.option1.imvTick.isVisible = isDayView
        // The start-time switch is separate from the format; it decides whether updateTimeLabels
        // shows clock times, not which fill style is used.
        val isDisplayLabelStartTime = settingViewModel.displayLabelStartTimeFlow.value
        binding.itemTimeOnLabelSetting.binding.switchButton.isChecked = isDisplayLabelStartTime
        updateTimeLabels(isDisplayLabelStartTime)
        setTextColors(isDayView)
        // Theme-based sizing runs only when hosted by a BaseCalendarActivity with a non-null
        // appTheme; otherwise the preview keeps its layout sizes.
        val activity = activity
        if (activity is BaseCalendarActivity) {
            val appTheme = activity.appTheme
            if (appTheme != null) {
                val resource = resources
                // getDimension already returns density-scaled pixels, so the sizes below are
                // applied with COMPLEX_UNIT_PX; passing them as SP would scale them a second time.
                val newDateSize = resource.getDimension(appTheme.dayTitleSize ?: 0)
                val newTextSize = resource.getDimension(appTheme.eventTitleSize ?: 0)
                val newRemainingSize = resource.getDimension(appTheme.eventRemaining ?: 0)
                arrayListOf(
                    binding.itemCalendar.tvNumber11,
                    binding.itemCalendar.tvNumber12,
                    binding.itemCalendar.tvNumber13,
                    binding.itemCalendar.tvNumber14,
                    binding.itemCalendar.tvNumber15,
                    binding.itemCalendar.tvNumber16,
                    binding.itemCalendar.tvNumber17,
                    binding.itemCalendar.tvNumber18,
                    binding.itemCalendar.tvNumber19,
                    binding.itemCalendar.tvNumber20,
                    binding.itemCalendar.tvNumber21,
                    binding.itemCalendar.tvNumber22,
                    binding.itemCalendar.tvNumber23,
                    binding.itemCalendar.tvNumber24,
                ).let { list ->
                    list.forEach {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, newDateSize)
                    }
                }

                // Event text views get the event title size, while tvNumber3 alone gets the
                // remaining-count size.
                arrayListOf(
                    binding.itemCalendar.tvMeeting,
                    binding.itemCalendar.tvRegular,
                    binding.itemCalendar.tvGym,
                    binding.itemCalendar.tvLunch,
                    binding.itemCalendar.tvRegular1,
                    binding.itemCalendar.tvRegular2,
                    binding.itemCalendar.tvRegular12,
                ).let { list ->
                    list.forEach {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
                    }
                }

                binding.itemCalendar.tvNumber3.setTextSize(TypedValue.COMPLEX_UNIT_PX, newRemainingSize)

                // Falls back to the LighterDefault preset's style when the theme has none; with a
                // null family, setTypeface picks this style of the default typeface.
                val newTypeface = appTheme.fontStyleValue ?: FontPreset.LighterDefault.fontStyleValue
                arrayListOf(
                    binding.itemCalendar.tvMeeting,
                    binding.itemCalendar.tvRegular,
                    binding.itemCalendar.tvGym,
                    binding.itemCalendar.tvLunch,
                    binding.itemCalendar.tvRegular1,
                    binding.itemCalendar.tvRegular2,
                    binding.itemCalendar.tvNumber3,
                    binding.itemCalendar.tvRegular12,
                ).forEach { it.setTypeface(null, newTypeface) }
            }
        }

        // Takes the state the switch was toggled to, then persists the value and refreshes the
        // preview times.
        binding.itemTimeOnLabelSetting.setSwipeCallBack {
            val binding = this.binding.itemTimeOnLabelSetting.binding
            val isChecked = binding.switchButton.isChecked
            binding.switchButton.isChecked = isChecked
            // The save runs in viewModelScope, so it belongs to the view model rather than this
            // view, and the preview is updated at once without waiting for it.
            settingViewModel.run { viewModelScope.launch { saveDisplayLabelStartTime(isChecked) } }
            updateTimeLabels(isChecked)
        }

        // Same switch pattern as above, saving the choice through setBlackTitleEvent.
        binding.itemBlackLetter.setSwipeCallBack {
            val binding = this.binding.itemBlackLetter.binding
            val isChecked = binding.switchButton.isChecked
            binding.switchButton.isChecked = isChecked
            settingViewModel.run { viewModelScope.launch { setBlackTitleEvent(isChecked) } }
        }

        // Selecting label-only moves the tick, saves the format, updates labelFormat so
        // isLabelOnly agrees, and restyles the preview in filled mode.
        binding.option1.root.setOnClickListenerWithDelay {
            binding.option1.imvTick.visibility = View.VISIBLE
            binding.option2.imvTick.visibility = View.GONE
            settingViewModel.run { viewModelScope.launch { setLabelFormat(EventLabelStyle.LabelOnly.value) } }
            this.labelFormat = EventLabelStyle.LabelOnly.value
            styleOptionTexts(true)
        }

        // Mirrors option1 with the other tick, the LabelAndColorLetter value and the outline
        // style.
        binding.option2.root.setOnClickListenerWithDelay {
            binding.option2.imvTick.visibility = View.VISIBLE
            binding.option1.imvTick.visibility = View.GONE
            settingViewModel.run { viewModelScope.launch { setLabelFormat(EventLabelStyle.LabelAndColorLetter.value) } }
            this.labelFormat = EventLabelStyle.LabelAndColorLetter.value
            styleOptionTexts(false)
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.itemTimeOnLabelSetting.applyTheme(getThemeColors())
        binding.itemBlackLetter.applyTheme(getThemeColors())
        binding.layoutContainItemSetting.setBackgroundColor(getThemeColors().commonColor.backgroundTint)
        (binding.itemCalendar.llColorBorder.background.mutate() as GradientDrawable).apply {
            val lineWidth = resources.getDimensionPixelSize(R.dimen.tab_stroke_width)
            setStroke(lineWidth, getThemeColors().commonCalendarColor.daySelectedBorderColor)
        }
        binding.itemCalendar.llContentCalendarFirst.setBackgroundColor(getThemeColors().commonCalendarColor.daysInMonthBg)
        binding.itemCalendar.llContentCalendarSecond.setBackgroundColor(getThemeColors().commonCalendarColor.daysInMonthBg)
        binding.itemCalendar.vContentLineMiddle.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
        binding.itemCalendar.vContentLineBottom.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)

        // Walks the first preview row by child type: ConstraintLayout cells get the month
        // background and four labels (each skipped if absent), LinearLayout cells color TextViews
        // as day text and other children as dividers, and any other child is treated as a divider
        // line.
        for (child in binding.itemCalendar.llContentCalendarFirst.children) {
            if (child is ConstraintLayout) {
                child.setBackgroundColor(getThemeColors().commonCalendarColor.daysInMonthBg)
                child.findViewById<TextView>(R.id.colorCodeLabel1)?.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
                child.findViewById<TextView>(R.id.colorCodeLabel2)?.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
                child.findViewById<TextView>(R.id.textColorLabel1)?.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
                child.findViewById<TextView>(R.id.textColorLabel2)?.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
            } else if (child is LinearLayout) {
                for (childLinear in child.children) {
                    if (childLinear is TextView) {
                        // tvNumber11 and tvNumber17 are skipped so they keep their own text color.
                        if(childLinear.id != binding.itemCalendar.tvNumber11.id && childLinear.id != binding.itemCalendar.tvNumber17.id)
                            childLinear.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
                    } else {
                        childLinear.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
                    }
                }
            } else {
                child.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
            }
        }
        binding.itemCalendar.line1516.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)

        // This row has no ConstraintLayout branch, so such a child here would fall into the else
        // and get the divider color.
        for (child in binding.itemCalendar.llContentCalendarSecond.children) {
            if (child is LinearLayout) {
                for (childLinear in child.children) {
                    if (childLinear is TextView) {
                        // tvRegular1, tvNumber18 and tvNumber24 keep their text color; tvRegular1
                        // gets its color from setTextColors instead.
                        if(childLinear.id != binding.itemCalendar.tvRegular1.id && childLinear.id != binding.itemCalendar.tvNumber18.id && childLinear.id != binding.itemCalendar.tvNumber24.id)
                            childLinear.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
                    } else {
                        childLinear.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
                    }
                }
            } else {
                child.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
            }
        }

        applyOptionStyle(binding.option1)
        applyOptionStyle(binding.option2)

        binding.sectionTitle.root.setBackgroundColor(getThemeColors().commonColor.backgroundTint)
        binding.sectionTitle.tvCategories.setTextColor(getThemeColors().commonColor.textColorTint)
        binding.sectionTitle.vBottomDivider1.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
        binding.footer.setTextColor(getThemeColors().commonColor.textColorTint)
        binding.tvDividerDisplayTimeLabel.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
        binding.tvDividerBlackTextCell.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
        binding.tvDividerLunar.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
    }

    companion object {
        /**
         * Resolves the color resource through each view's own context and accepts any number of
         * views, including none.
         */
        fun setTextViewsBackground(colorRes: Int, vararg textViews: TextView) {
            textViews.forEach { it.setBackgroundColor(ContextCompat.getColor(it.context, colorRes)) }
        }
    }
}
