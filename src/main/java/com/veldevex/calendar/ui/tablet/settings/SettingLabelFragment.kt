/*
 * Shows the label-format settings screen, with a sample calendar block that previews how event
 * labels will look. initValues copies the current label format and black-title flag from
 * settingViewModel into fields. initViews draws the preview from those fields. initListeners saves
 * each change through a viewModelScope coroutine and redraws the preview at once from the updated
 * fields. The coloring helpers all read labelFormat and isBlackTitle, so those fields must be set
 * before any of them run. appTheme separately recolors the screen chrome and the preview grid from
 * themeColorModel.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.core.view.isVisible

import com.veldevex.calendar.R
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.databinding.ActivitySettingLabelFormatBinding
import com.veldevex.calendar.databinding.ItemAddEditCalendarCategoriesBinding
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.utils.app.DisplayEventType
import com.veldevex.calendar.utils.app.FontStyleEnum
import com.veldevex.calendar.utils.app.onClick
import com.veldevex.calendar.utils.app.resizeText
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.veldevex.calendar.ui.tablet.vm.saveDisplayLabelStartTime
import com.veldevex.calendar.ui.tablet.vm.setBlackTitleEvent
import com.veldevex.calendar.ui.tablet.vm.setLabelFormat

import java.util.Calendar

open class SettingLabelFragment : BaseFragmentLayoutRes(R.layout.activity_setting_label_format) {
    /**
     * Holds a DisplayEventType value. It starts as Default and is overwritten from the view model
     * in initValues. Option clicks change it at once, while the save runs asynchronously, so the
     * preview never waits on persistence.
     */
    private var labelFormat: Int = DisplayEventType.Default.value
    /**
     * Read by setColorEventRow and setTextColorForEventRow to choose black or white title text.
     * The black-letter listener updates it before those are called.
     */
    private var isBlackTitle = false
    private var isTutorialDone = false
    val binding: ActivitySettingLabelFormatBinding by viewBinding(ActivitySettingLabelFormatBinding::bind)

    /**
     * The order matters: initValues fills the fields that initViews reads, and listeners are
     * attached only after the first render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initValues()
        initViews()
        initListeners()
    }

    private fun initValues() {
        // Reads each flow's current value once. Nothing here collects the flows afterwards, so
        // later changes made elsewhere do not refresh this screen.
        isBlackTitle = settingViewModel.isBlackTitleEventFlow.value
        labelFormat = settingViewModel.labelFormatFlow.value
    }

    @SuppressLint("CutPasteId", "ResourceAsColor")
    private fun initViews() {
        isTutorialDone =
            SharedPrefsImpl(requireContext()).get("KEY_TUTORIAL_DONE", Boolean::class.java, false) ?: false

        binding.topLabelFormat.btnBackCommon.isVisible = true
        binding.itemBlackLetter.binding.switchButton.isChecked = isBlackTitle
        binding.topLabelFormat.tvTitleCommon.text = getString(R.string.SettingLabelFormat)
        binding.sectionTitle.tvCategories.text = getString(R.string.labelFormatTitle)
        binding.option1.tvTitleMinus.text = getString(R.string.labelOnlyTitle)
        binding.option2.tvTitleMinus.text = getString(R.string.labelsAndColorLetters)
        // In label-only mode the lunch and gym rows get a solid color fill. Otherwise their text
        // takes the event color on a transparent background. The tick marks mirror the same
        // choice.
        val isChangeLabelOnly =  isLabelOnly()
        setColorEventRow(isChange = isChangeLabelOnly)
        binding.option2.imvTick.isVisible = !isChangeLabelOnly
        binding.option1.imvTick.isVisible = isChangeLabelOnly

        // The time-on-label switch state decides whether the lunch and gym samples are prefixed
        // with a start time.
        val isTimeOnLabelSetting = settingViewModel.displayLabelStartTimeFlow.value
        binding.itemTimeOnLabelSetting.binding.switchButton.isChecked = isTimeOnLabelSetting
        setTextForLabel(isTimeOnLabelSetting)
        setTextColorForEventRow(isChangeLabelOnly)
        // Font size and style are applied only when the host is a BaseActivity with a non-null
        // mFontSizeModel. Otherwise the layout's own sizes and typefaces stay.
        if (activity is BaseActivity) {
            val model = (activity as BaseActivity).mFontSizeModel
            if (model != null) {
                setTextSize(model)
                setFontStyles(model)
            }
        }
    }

    private fun initListeners() {
        // `it` is the switch's new state. The save is launched without waiting, and the sample
        // text is rebuilt right away.
        binding.itemTimeOnLabelSetting.setSwipeCallBack {
            settingViewModel.run { viewModelScope.launch { saveDisplayLabelStartTime(it) } }
            setTextForLabel(it)
        }
        // isBlackTitle is assigned before the recolor calls because both of them read the field
        // rather than the callback argument.
        binding.itemBlackLetter.setSwipeCallBack {
            settingViewModel.run { viewModelScope.launch { setBlackTitleEvent(it) } }
            isBlackTitle = it
            setTextColorForEventRow(isLabelOnly())
            setBackgroundColorEvent(isLabelOnly())
        }
        // Selecting label-only: the ticks are swapped, the format is saved, and lunch and gym
        // switch to filled backgrounds.
        binding.option1.root.onClick {
            binding.option1.imvTick.isVisible = true
            binding.option2.imvTick.isVisible = false
            settingViewModel.run { viewModelScope.launch { setLabelFormat(DisplayEventType.LabelOnly.value) } }
            labelFormat = DisplayEventType.LabelOnly.value
            setColorEventRow(isChange = true)
        }
        // Selecting label and colored letters: setColorEventRow(false) makes lunch and gym
        // transparent with colored text. setBackgroundColorEvent(false) then skips those two rows,
        // so the transparency stays.
        binding.option2.root.onClick {
            binding.option2.imvTick.isVisible = true
            binding.option1.imvTick.isVisible = false
            settingViewModel.run { viewModelScope.launch { setLabelFormat(DisplayEventType.LabelAndColorLetter.value) } }
            labelFormat = DisplayEventType.LabelAndColorLetter.value
            setColorEventRow(false)
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun setTextForLabel(isShowTimeOnLabel: Boolean) {
        val textEvent4 = getString(R.string.CT01FourthEventTitle)
        val textEvent3 = getString(R.string.CT01ThirdEventTitle)
        with(binding.itemCalendar) {
            if (isShowTimeOnLabel) {
                // Builds fixed sample times from today's date: 12:00 for lunch. The same Calendar
                // is then moved to 18:00 for gym, so minutes stay at 0.
                val startCal = Calendar.getInstance().apply {
                    set(Calendar.MINUTE, 0)
                    set(Calendar.HOUR_OF_DAY, 12)
                }
                val startTime = TimeUtils.formatHourMinuteString(startCal, requireContext())
                startCal.set(Calendar.HOUR_OF_DAY, 18)
                val endTime = TimeUtils.formatHourMinuteString(startCal, requireContext())
                val gymText = "$endTime $textEvent4"
                val lunchText = "$startTime $textEvent3"
                // The span passed to resizeText is the time prefix only. For example, for "18:00
                // <title>" it is 0 to 5, with a 0.8 factor.
                tvGym.resizeText(gymText, 0, endTime.length, 0.8f)
                tvLunch.resizeText(lunchText, 0, startTime.length, 0.8f)
            } else {
                // Without times, both samples show the bare titles.
                tvGym.text = textEvent4
                tvLunch.text = textEvent3
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun setColorEventRow(isChange: Boolean) {
        // These colors match the fills setBackgroundColorEvent gives lunch and gym in label-only
        // mode.
        setColorEventRow(isChange, binding.itemCalendar.tvLunch, R.color.yellowOrange)
        setColorEventRow(isChange, binding.itemCalendar.tvGym, R.color.wisteria)
    }

    @SuppressLint("ResourceAsColor")
    private fun setTextColorForEventRow(isLabelOnly: Boolean) {
        // The five regular rows always get the black or white title color. Lunch and gym are added
        // only in label-only mode, because in the other mode their text carries the event color.
        val list = with(binding.itemCalendar) {
            val list = arrayListOf(tvRegular, tvRegular1, tvMeeting, tvRegular2, tvRegular12)
            if (isLabelOnly) {
                list.addAll(listOf(tvLunch, tvGym))
            }
            list
        }
        setTextColorTitleEvent(list)
    }

    @SuppressLint("CutPasteId")
    private fun setBackgroundColorEvent(isLabelOnly: Boolean) {
        // The five regular rows are filled on every call whatever the mode. Lunch and gym are
        // filled only when isLabelOnly is true.
        val tvRegular12 = binding.itemCalendar.tvRegular12
        val tvRegular1 = binding.itemCalendar.tvRegular1
        setTextViewBackgroundColor(R.color.fandangoPink, tvRegular12, tvRegular1)

        val tvRegular = binding.itemCalendar.tvRegular
        val tvRegular2 = binding.itemCalendar.tvRegular2
        setTextViewBackgroundColor(R.color.mediumAquamarine, tvRegular, tvRegular2)

        val tvMeeting = binding.itemCalendar.tvMeeting
        setTextViewBackgroundColor(R.color.maximumBlue, tvMeeting)

        if (isLabelOnly) {
            val tvGym = binding.itemCalendar.tvGym
            setTextViewBackgroundColor(R.color.wisteria, tvGym)

            val tvLunch = binding.itemCalendar.tvLunch
            setTextViewBackgroundColor(R.color.yellowOrange, tvLunch)
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun setColorEventRow(isChange: Boolean, view: TextView, color: Int) {
        // true gives a solid event-color fill with black or white text. false gives a transparent
        // background with the text in the event color.
        if (isChange) {
            view.setBackgroundColor(ContextCompat.getColor(view.context, color))
            view.setTextColor(if (isBlackTitle) Color.BLACK else Color.WHITE)
        } else {
            view.setBackgroundColor(Color.TRANSPARENT)
            view.setTextColor(ContextCompat.getColor(view.context, color))
        }
        // Every call also repaints the fills of all preview rows, so the two-row setColorEventRow
        // overload repaints them twice with the same colors.
        setBackgroundColorEvent(isChange)
    }

    private fun setTextSize(modelFontSize: FontSizeModel) {
        // getDimension returns pixels, which is why every size here is applied with
        // COMPLEX_UNIT_PX rather than being scaled again.
        val textSizeTitle = resources.getDimension(modelFontSize.dayTitleSize ?: 0)
        val textSizeDay1 = resources.getDimension(modelFontSize.eventTitleSize ?: 0)
        val textSizeDay2 = resources.getDimension(modelFontSize.eventRemaining ?: 0)

        with(binding.itemCalendar) {
            // Day numbers 11 to 24 share the day-title size.
            setTextViewSize(
                listOf(
                    tvNumber11,
                    tvNumber12,
                    tvNumber13,
                    tvNumber14,
                    tvNumber15,
                    tvNumber16,
                    tvNumber17,
                    tvNumber18,
                    tvNumber19,
                    tvNumber20,
                    tvNumber21,
                    tvNumber22,
                    tvNumber23,
                    tvNumber24
                ), textSizeTitle
            )
            // All seven sample event rows share the event-title size.
            setTextViewSize(
                listOf(
                    tvRegular,
                    tvRegular1,
                    tvMeeting,
                    tvLunch,
                    tvGym,
                    tvRegular2,
                    tvRegular12
                ), textSizeDay1
            )
            // tvNumber3 alone gets the remaining-events size.
            tvNumber3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDay2)
        }
    }

    private fun isLabelOnly() = labelFormat == DisplayEventType.LabelOnly.value

    private fun setFontStyles(fontSizeModel: FontSizeModel) {
        // When the model has no style value, the LighterDefault style is used.
        val typeFace =
            (fontSizeModel.fontStyleValue ?: FontStyleEnum.LighterDefault.fontStyleValue)
        with(binding.itemCalendar) {
            setTextViewTypeface(
                listOf(
                    tvRegular,
                    tvMeeting,
                    tvLunch,
                    tvGym,
                    tvRegular1,
                    tvRegular2,
                    tvNumber3,
                    tvRegular12,
                ), typeFace
            )
        }
    }

    private fun setTextViewSize(textViews: List<TextView>, size: Float) {
        textViews.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
    }

    private fun setTextViewTypeface(textViews: List<TextView>, fontStyle: Int) {
        // A null typeface with a style argument makes TextView apply that style to the default
        // font family.
        textViews.forEach { it.setTypeface(null, fontStyle) }
    }

    @SuppressLint("ResourceAsColor")
    private fun setTextColorTitleEvent(textList: List<TextView>) {
        val txtColor = if (isBlackTitle) {
            Color.BLACK
        } else {
            Color.WHITE
        }
        textList.forEach { it.setTextColor(txtColor) }
    }

    @SuppressLint("ResourceAsColor")
    private fun setTextViewBackgroundColor(@ColorRes color: Int, vararg textViews: TextView) {
        textViews.forEach {
            it.setBackgroundColor(
                ContextCompat.getColor(it.context, color)
            )
        }
    }

    override fun appTheme() {
        // The base theming runs first, and this screen's specific colors are applied on top of it.
        super.appTheme()
        binding.itemTimeOnLabelSetting.applyTheme(themeColorModel)
        binding.itemBlackLetter.applyTheme(themeColorModel)
        binding.layoutContainItemSetting.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.apply {
            // mutate() gives this view its own drawable state, so changing the stroke does not
            // alter other views that were inflated from the same drawable.
            val llColorBorder = (itemCalendar.llColorBorder.background.mutate() as GradientDrawable)
            llColorBorder.setStroke(
                resources.getDimensionPixelSize(R.dimen.dp1),
                themeColorModel.commonCalendarColor.daySelectedBorderColor
            )
            itemCalendar.llContentCalendarFirst.setBackgroundColor(themeColorModel.commonCalendarColor.daysInMonthBg)
            itemCalendar.llContentCalendarSecond.setBackgroundColor(themeColorModel.commonCalendarColor.daysInMonthBg)
            itemCalendar.vContentLineMiddle.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
            itemCalendar.vContentLineBottom.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
            // Walks the direct children of the first block. ConstraintLayout cells get the day
            // background and four named day numbers recolored. In LinearLayout rows, each TextView
            // except tvNumber11 and tvNumber17 gets the day text color, and every other child gets
            // the divider color. Any other direct child is colored as a divider.
            itemCalendar.llContentCalendarFirst.forEach {
                if (it is ConstraintLayout) {
                    it.setBackgroundColor(themeColorModel.commonCalendarColor.daysInMonthBg)
                    it.findViewById<TextView>(R.id.tvNumber15)
                        ?.setTextColor(themeColorModel.commonCalendarColor.textDaysInMonthColor)
                    it.findViewById<TextView>(R.id.tvNumber16)
                        ?.setTextColor(themeColorModel.commonCalendarColor.textDaysInMonthColor)
                    it.findViewById<TextView>(R.id.tvNumber12)
                        ?.setTextColor(themeColorModel.commonCalendarColor.textDaysInMonthColor)
                    it.findViewById<TextView>(R.id.tvNumber14)
                        ?.setTextColor(themeColorModel.commonCalendarColor.textDaysInMonthColor)
                } else if (it is LinearLayout) {
                    it.forEach { iv ->
                        if (iv is TextView) {
                            if (iv.id != itemCalendar.tvNumber11.id && iv.id != itemCalendar.tvNumber17.id) {
                                iv.setTextColor(themeColorModel.commonCalendarColor.textDaysInMonthColor)
                            }
                        } else {
                            iv.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                        }
                    }
                } else {
                    it.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                }
            }
            itemCalendar.line1516.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
            // Same walk for the second block, but only LinearLayout rows are searched. tvRegular1,
            // tvNumber18 and tvNumber24 are left with their existing text color.
            itemCalendar.llContentCalendarSecond.forEach {
                if (it is LinearLayout) {
                    it.forEach { iv ->
                        if (iv is TextView) {
                            if (iv.id != itemCalendar.tvRegular1.id && iv.id != itemCalendar.tvNumber18.id && iv.id != itemCalendar.tvNumber24.id) {
                                iv.setTextColor(themeColorModel.commonCalendarColor.textDaysInMonthColor)
                            }
                        } else {
                            iv.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                        }
                    }
                } else {
                    it.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                }
            }
            // The two option rows and the section header are themed by the helpers below.
            setThemeOptionView(option1)
            setThemeOptionView(option2)
            setThemeSection(sectionTitle)
            footer.setTextColor(themeColorModel.commonColor.textColorTint)
            tvDividerDisplayTimeLabel.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
            tvDividerBlackTextCell.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
            tvDividerLunar.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        }
    }

    /**
     * The section header uses the tint background and tint text color, which set it apart from the
     * option rows.
     */
    private fun setThemeSection(sectionTitleBinding: ItemAddEditCalendarCategoriesBinding) {
        sectionTitleBinding.apply {
            root.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
            tvCategories.setTextColor(themeColorModel.commonColor.textColorTint)
            vBottomDivider1.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        }
    }

    /**
     * Option rows use the main background and text colors. The tick is tinted with a color filter,
     * so the same image serves every theme.
     */
    private fun setThemeOptionView(itemAlertBinding: ItemAlertBinding) {
        itemAlertBinding.apply {
            root.setBackgroundColor(themeColorModel.commonColor.backgroundMain)
            tvTitleMinus.setTextColor(themeColorModel.commonColor.textColorMain)
            imvTick.setColorFilter(themeColorModel.commonColor.buttonAndIconBg)
            vBottomDivider.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        }
    }

}
