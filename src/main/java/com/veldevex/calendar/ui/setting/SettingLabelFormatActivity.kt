/*
 * Runs a settings screen where the user picks how event labels look, and a small mock calendar
 * shows each choice. The user can pick label-only versus labels with colored letters, whether a
 * start time comes before each label, and whether event titles are black. Each choice is stored
 * through SharedPrefsImpl under a string key. initViews reads the stored values and paints the
 * preview. The switch callbacks and onClick write a new value first and then repaint, because the
 * painting helpers read the preferences again instead of taking cached state. setThemeColor and
 * setFontSizeText override BaseActivity hooks and restyle the same preview views for the current
 * theme and font size.
 */
package com.veldevex.calendar.ui.setting

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.veldevex.calendar.R
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.DisplayEventType
import com.veldevex.calendar.utils.app.FontStyleEnum
import com.veldevex.calendar.utils.app.resizeText
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

import java.util.Calendar

/**
 * Every view lookup below runs against activity_setting_label_format. Most lookups use !!, so a
 * missing id throws instead of being skipped.
 */
open class SettingLabelFormatActivity : BaseActivity() {

    private var mIsTutorialDone = false

    /**
     * The layout must be set before initViews, because its !! lookups would fail on an empty
     * window. The switches get their stored state in initViews, before initListener attaches the
     * callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_label_format)
        initViews()
        initListener()
    }

    private fun initListener() {
        // The preference is written before the preview text is rebuilt from the new flag, so the
        // stored value and the preview agree.
        findViewById<CustomItemSelect>(R.id.itemTimeOnLabelSetting)?.setSwipeCallBack { isTimeOnLabel ->
            SharedPrefsImpl(this).put("KEY_SETTING_DISPLAY_LABEL_START_TIME", isTimeOnLabel)
            setTextForLabel(isTimeOnLabel)
        }

        // The write must come first, because setTextColorForEventRow picks black or white by
        // reading this preference back through isBlackTitleText.
        findViewById<CustomItemSelect>(R.id.itemBlackLetter)?.setSwipeCallBack { isBlackLetter ->
            SharedPrefsImpl(this).put("KEY_IS_BLACK_TITLE_EVENT", isBlackLetter)
            setTextColorForEventRow(isLabelOnly())
            // isLabelOnly is read from preferences here, so gym and lunch get the label-only
            // backgrounds only when that format is stored.
            setBackgroundColorEvent(isBlackLetter, isLabelOnly())
        }
    }

    /**
     * Rebuilds the text of the two sample events, lunch and gym, either with or without a leading
     * time.
     */
    private fun setTextForLabel(isShowTimeOnLabel: Boolean) {
        findViewById<View>(R.id.item_calendar)?.let { view ->

            val gymText = getString(R.string.CT01FourthEventTitle)
            val lunchText = getString(R.string.CT01ThirdEventTitle)

            if (isShowTimeOnLabel) {
                // Only the hour and minute are changed, so the date stays today's. The formatter
                // receives the activity as context, which can affect the output style.
                val calendar = Calendar.getInstance()

                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.HOUR_OF_DAY, 12)
                val timeLunch = TimeUtils.formatHourMinuteString(calendar, this )
                // The same Calendar is reused, and its minute is still 0, so the gym time is 18:00
                // and the lunch time is 12:00.
                calendar.set(Calendar.HOUR_OF_DAY, 18)
                val timeGym = TimeUtils.formatHourMinuteString(calendar, this)

                val formatGymText = "$timeGym $gymText"
                val formatLunchText = "$timeLunch $lunchText"
                // resizeText gets the full label plus the range from 0 to the time's length and a
                // 0.8f factor. For example, if the time were formatted as "12:00", the range would
                // be 0 to 5, covering only the time prefix.
                view.findViewById<TextView>(R.id.tvGym)!!.resizeText(formatGymText, 0, timeGym.length, 0.8f )
                view.findViewById<TextView>(R.id.tvLunch)!!.resizeText(formatLunchText, 0, timeLunch.length, 0.8f )

            } else {
                // Setting the plain titles replaces any earlier time-prefixed text, so turning the
                // switch off removes the times.
                view.findViewById<TextView>(R.id.tvGym)!!.text = gymText
                view.findViewById<TextView>(R.id.tvLunch)!!.text = lunchText
            }

        }
    }

    private fun isBlackTitleText(): Boolean {
        // A stored null, as well as a missing key, counts as false.
        return SharedPrefsImpl(this).get("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false) ?: false
    }

    private fun isLabelOnly(): Boolean {
        // The result is true only when the stored value equals LabelOnly. The default value and
        // any other stored value, including LabelAndColorLetter, give false.
        return SharedPrefsImpl(this).get("KEY_LABEL_FORMAT_SETTING", Int::class.java, DisplayEventType.Default.value) == DisplayEventType.LabelOnly.value
    }

    private fun initViews() {
        mIsTutorialDone = SharedPrefsImpl(this).get("KEY_TUTORIAL_DONE", Boolean::class.java, false) ?: false
        findViewById<ImageView>(R.id.btnBackCommon)!!.visibility = View.VISIBLE
        // The switch inside the black-letter row shows the stored value before any callback is
        // attached.
        findViewById<CustomItemSelect>(R.id.itemBlackLetter)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = isBlackTitleText()
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.SettingLabelFormat)
        findViewById<View>(R.id.section_title)!!.findViewById<TextView>(R.id.tvCategories)!!.text = getString(R.string.labelFormatTitle)
        findViewById<View>(R.id.option1)!!.findViewById<TextView>(R.id.tvTitleMinus)!!.text = getString(R.string.labelOnlyTitle)
        findViewById<View>(R.id.option2)!!.findViewById<TextView>(R.id.tvTitleMinus)!!.text = getString(R.string.labelsAndColorLetters)

        // The format is read once and used to initialize the colors, the ticks and the text
        // colors.
        val isLabelOnly = isLabelOnly()

        // This call also repaints every event row's background through setColorEventRow2 and
        // setBackgroundColorEvent.
        setColorEventRow(isLabelOnly)

        // The two ticks are opposites, so exactly one option shows as selected, matching the
        // stored format.
        findViewById<View>(R.id.option2)!!.findViewById<ImageView>(R.id.imvTick)!!.setVisibility(if (isLabelOnly) View.GONE else View.VISIBLE )
        findViewById<View>(R.id.option1)!!.findViewById<ImageView>(R.id.imvTick)!!.setVisibility(if (isLabelOnly) View.VISIBLE else View.GONE )

        // Both rows share the activity as their click listener, and onClick tells them apart by
        // comparing views.
        findViewById<View>(R.id.option1)!!.setOnClickListener(this)
        findViewById<View>(R.id.option2)!!.setOnClickListener(this)

        // Unlike the other reads, this one passes no default, so a stored null or a missing key
        // gives false through the elvis operator.
        val isTimeOnLabel = SharedPrefsImpl(this).get("KEY_SETTING_DISPLAY_LABEL_START_TIME", Boolean::class.java) ?: false
        findViewById<CustomItemSelect>(R.id.itemTimeOnLabelSetting)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = isTimeOnLabel
        setTextForLabel(isTimeOnLabel)
        // This sets the text color of the rows that setColorEventRow does not handle, which are
        // the rows other than lunch and gym.
        setTextColorForEventRow(isLabelOnly)
    }

    override fun setThemeColor() {
        super.setThemeColor()
        // The safe calls let the theming go on if either row is absent, unlike the !! lookups that
        // follow.
        findViewById<CustomItemSelect>(R.id.itemTimeOnLabelSetting)?.applyTheme(mThemeColorModel)
        findViewById<CustomItemSelect>(R.id.itemBlackLetter)?.applyTheme(mThemeColorModel)

        findViewById<ConstraintLayout>(R.id.layoutContainItemSetting)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<LinearLayout>(R.id.llToday)!!.setBackgroundColor(mThemeColorModel.commonCalendarColor.currentDayBg)
        // The today cell is drawn at 80% opacity over the current-day background color.
        findViewById<LinearLayout>(R.id.llToday)!!.alpha = 0.8f
        (findViewById<LinearLayout>(R.id.llColorBorder)!!.background.mutate() as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.dp1), mThemeColorModel.commonCalendarColor.daySelectedBorderColor)

        findViewById<LinearLayout>(R.id.llContentCalendarFirst)!!.setBackgroundColor(mThemeColorModel.commonCalendarColor.daysInMonthBg)
        findViewById<LinearLayout>(R.id.llContentCalendarSecond)!!.setBackgroundColor(mThemeColorModel.commonCalendarColor.daysInMonthBg)

        findViewById<View>(R.id.vContentLineMiddle)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.vContentLineBottom)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)

        // The children of the first content row are classified by type. ConstraintLayout cells get
        // the month background and a day-number color. LinearLayout columns recolor their text
        // children and give other children the divider color. Any other child is treated as a
        // divider line.
        findViewById<LinearLayout>(R.id.llContentCalendarFirst)!!.children.forEach { view ->
            if (view is ConstraintLayout) {
                view.setBackgroundColor(mThemeColorModel.commonCalendarColor.daysInMonthBg)
                // These ids come from R. The safe call skips cells
                // that do not contain them.
                view.findViewById<TextView>(R.id.tvNumber15)?.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                view.findViewById<TextView>(R.id.tvNumber16)?.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                view.findViewById<TextView>(R.id.tvNumber12)?.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                view.findViewById<TextView>(R.id.tvNumber14)?.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
            } else if (view is LinearLayout) {
                view.children.forEach { view2 ->
                    if (view2 is TextView) {
                        // The ids of tvNumber11 and tvNumber17 are skipped, so those two days keep
                        // the colors set in the layout. Both views are looked up again on each
                        // child, and !! throws if either one is missing.
                        if (view2.id != findViewById<TextView>(R.id.tvNumber11)!!.id && view2.id != findViewById<TextView>(R.id.tvNumber17)!!.id)
                            view2.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                    } else {
                        view2.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                    }
                }
            } else {
                view.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
            }
        }

        findViewById<View>(R.id.line_15_16)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)

        // The second row uses the same scheme without the ConstraintLayout case. tvRegular1,
        // tvNumber18 and tvNumber24 are left uncolored.
        findViewById<LinearLayout>(R.id.llContentCalendarSecond)!!.children.forEach { view ->
            if (view is LinearLayout) {
                view.children.forEach { view2 ->
                    if (view2 is TextView) {
                        if (view2.id != findViewById<TextView>(R.id.tvRegular1)!!.id && view2.id != findViewById<TextView>(R.id.tvNumber18)!!.id && view2.id != findViewById<TextView>(R.id.tvNumber24)!!.id)
                            view2.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                    } else {
                        view2.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                    }
                }
            } else {
                view.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
            }
        }

        //set theme row1
        setThemeOptionView(findViewById<View>(R.id.option1))
        //set theme row2
        setThemeOptionView(findViewById<View>(R.id.option2))

        //set theme for section "categories"
        setThemeSection(findViewById<View>(R.id.section_title))

        findViewById<TextView>(R.id.footer)!!.setTextColor(mThemeColorModel.commonColor.textColorTint)
        // The three divider views take the same divider color as the grid lines in the preview.
        findViewById<View>(R.id.tvDividerDisplayTimeLabel)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.tvDividerBlackTextCell)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.tvDividerLunar)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    /**
     * Every step uses a safe call, so a null section or a missing child is skipped instead of
     * throwing.
     */
    private fun setThemeSection(view: View?) {
        //set theme for section "categories"
        view?.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        view?.findViewById<TextView>(R.id.tvCategories)?.setTextColor(mThemeColorModel.commonColor.textColorTint)
        view?.findViewById<View>(R.id.vBottomDivider1)?.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    private fun setThemeOptionView(view: View?) {
        // The option row's background and title use the main colors, while the tick uses the
        // button and icon color, so the selected mark stands out.
        view?.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
        view?.findViewById<ImageView>(R.id.img_Nav)?.setColorFilter(mThemeColorModel.commonColor.textColorMain)
        view?.findViewById<TextView>(R.id.tvTitleMinus)?.setTextColor(mThemeColorModel.commonColor.textColorMain)
        view?.findViewById<ImageView>(R.id.imvTick)?.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
        view?.findViewById<View>(R.id.vBottomDivider)?.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    /**
     * The clicked view is compared with the option views found by id. A click on anything else, or
     * on a null view, changes nothing.
     */
    override fun onClick(p0: View?) {
        super.onClick(p0)
        when (p0) {
            findViewById<View>(R.id.option1) -> {
                findViewById<View>(R.id.option1)!!.findViewById<ImageView>(R.id.imvTick)!!.setVisibility( View.VISIBLE )
                findViewById<View>(R.id.option2)!!.findViewById<ImageView>(R.id.imvTick)!!.setVisibility( View.GONE )
                // The format is stored when the tick moves, and the preview is repainted with
                // label-only colors.
                SharedPrefsImpl(this).put("KEY_LABEL_FORMAT_SETTING", DisplayEventType.LabelOnly.value)
                setColorEventRow(true)
            }
            findViewById<View>(R.id.option2) -> {
                findViewById<View>(R.id.option2)!!.findViewById<ImageView>(R.id.imvTick)!!.setVisibility( View.VISIBLE )
                findViewById<View>(R.id.option1)!!.findViewById<ImageView>(R.id.imvTick)!!.setVisibility( View.GONE )
                // This path stores LabelAndColorLetter, which isLabelOnly reads back as false on
                // the next initViews.
                SharedPrefsImpl(this).put("KEY_LABEL_FORMAT_SETTING", DisplayEventType.LabelAndColorLetter.value)
                setColorEventRow(false)
            }
        }
    }

    /**
     * isChange means label-only. With it, lunch and gym become colored blocks, and without it,
     * they become colored text on a transparent background.
     */
    private fun setColorEventRow(isChange: Boolean) {
        findViewById<TextView>(R.id.tvLunch)!!.apply {
            // setColorEventRow2 calls setBackgroundColorEvent each time, so all rows are repainted
            // twice per call. The second pass gives the same result.
            setColorEventRow2(isChange, this, R.color.colorGreen)
        }

        findViewById<TextView>(R.id.tvGym)!!.apply {
            setColorEventRow2(isChange, this, R.color.purple9573FF)
        }
    }

    /**
     * The ordinary sample rows always take the black or white title color. Lunch and gym take it
     * only in label-only mode, because in the other mode their text color is the event color set
     * by setColorEventRow2.
     */
    private fun setTextColorForEventRow(isLabelOnly: Boolean) {
        findViewById<TextView>(R.id.tvRegular)!!.apply {
            setTextColorTitleEvent(this)
        }

        findViewById<TextView>(R.id.tvRegular1)!!.apply {
            setTextColorTitleEvent(this)
        }

        findViewById<TextView>(R.id.tvMeeting)!!.apply {
            setTextColorTitleEvent(this)
        }

        findViewById<TextView>(R.id.tvRegular2)!!.apply {
            setTextColorTitleEvent(this)
        }

        findViewById<TextView>(R.id.tvRegular12)!!.apply {
            setTextColorTitleEvent(this)
        }

        if (isLabelOnly) {
            findViewById<TextView>(R.id.tvLunch)!!.apply {
                setTextColorTitleEvent(this)
            }
            findViewById<TextView>(R.id.tvGym)!!.apply {
                setTextColorTitleEvent(this)
            }
        }

    }

    /**
     * The black-title flag chooses between two background palettes. tvRegular1 gets redE93030 in
     * both palettes. Gym and lunch are painted only in label-only mode, so otherwise they keep the
     * transparent background from setColorEventRow2.
     */
    private fun setBackgroundColorEvent(isBlackTitleEvent: Boolean, isLabelOnly: Boolean) {
        if (isBlackTitleEvent) {
            findViewById<TextView>(R.id.tvRegular12)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.redF68783))
            }
            findViewById<TextView>(R.id.tvRegular)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.blue75c9ff))
            }
            findViewById<TextView>(R.id.tvRegular2)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.blue75c9ff))
            }
            findViewById<TextView>(R.id.tvRegular1)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.redE93030))
            }
            findViewById<TextView>(R.id.tvMeeting)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.orangeFEc47b))
            }
            if (isLabelOnly) {
                findViewById<TextView>(R.id.tvGym)!!.apply {
                    setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.purpleC7BFFF))
                }
                findViewById<TextView>(R.id.tvLunch)!!.apply {
                    setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.green9bd992))
                }
            }
        } else {
            findViewById<TextView>(R.id.tvRegular12)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.redE93030))
            }
            findViewById<TextView>(R.id.tvRegular)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.colorBlue))
            }
            findViewById<TextView>(R.id.tvRegular2)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.colorBlue))
            }
            findViewById<TextView>(R.id.tvRegular1)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.redE93030))
            }
            findViewById<TextView>(R.id.tvMeeting)!!.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.colorOrange))
            }
            if (isLabelOnly) {
                findViewById<TextView>(R.id.tvGym)!!.apply {
                    setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.purple9573FF))
                }
                findViewById<TextView>(R.id.tvLunch)!!.apply {
                    setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, R.color.colorGreen))
                }
            }
        }
    }


    private fun setTextColorTitleEvent(view: TextView) {
        // The preference is read on every call, so the result follows the value most recently
        // written by the switch callback.
        val colorEnum = if (isBlackTitleText()) Color.BLACK else Color.WHITE
        view.apply {
            setTextColor(colorEnum)
        }
    }

    /**
     * Worked example: with isChange true and black titles on, the lunch row first gets colorGreen
     * and black text. Then setBackgroundColorEvent(true, true) replaces that background with
     * green9bd992. In label-only mode, the background set here is therefore always overwritten.
     */
    private fun setColorEventRow2(isChange: Boolean, view: TextView, color: Int) {
        if (isChange) {
            view.apply {
                setBackgroundColor(ContextCompat.getColor(this@SettingLabelFormatActivity, color))
                setTextColor(if (isBlackTitleText()) Color.BLACK else Color.WHITE)
            }
        } else {
            view.apply {
                setBackgroundColor(Color.TRANSPARENT)
                setTextColor(ContextCompat.getColor(this@SettingLabelFormatActivity, color))
            }
        }
        // isChange is passed on as the label-only flag, so gym and lunch are included in the
        // palette pass only in label-only mode.
        setBackgroundColorEvent(isBlackTitleText(), isChange)
    }

    override fun setFontSizeText(modelFontSize: FontSizeModel) {
        // Sizes are applied before typefaces. Each step touches different properties of the same
        // views.
        setTextSize(modelFontSize)
        setFontStyles(modelFontSize)
    }

    private fun setTextSize(modelFontSize: FontSizeModel) {
        // getDimension already returns pixels, so every size below is applied with COMPLEX_UNIT_PX
        // to avoid scaling the value again.
        val textDayTitleSize = resources.getDimension(modelFontSize.dayTitleSize ?: 0)
        val textEventTitleSize = resources.getDimension(modelFontSize.eventTitleSize ?: 0)
        val eventRemaining = resources.getDimension(modelFontSize.eventRemaining ?: 0)
        //header
        findViewById<TextView>(R.id.tvNumber11)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        //body day
        findViewById<TextView>(R.id.tvNumber12)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber13)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber14)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber15)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber16)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber17)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)

        findViewById<TextView>(R.id.tvNumber18)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber19)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber20)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber21)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber22)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber23)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        findViewById<TextView>(R.id.tvNumber24)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDayTitleSize)
        //body event
        findViewById<TextView>(R.id.tvRegular)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEventTitleSize)
        findViewById<TextView>(R.id.tvRegular1)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEventTitleSize)
        findViewById<TextView>(R.id.tvMeeting)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEventTitleSize)
        findViewById<TextView>(R.id.tvLunch)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEventTitleSize)
        findViewById<TextView>(R.id.tvGym)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEventTitleSize)
        findViewById<TextView>(R.id.tvRegular2)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEventTitleSize)
        //event remaining
        findViewById<TextView>(R.id.tvNumber3)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventRemaining)
        findViewById<TextView>(R.id.tvRegular12)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEventTitleSize)
    }

    private fun setFontStyles(it: FontSizeModel) {
        // A null style on the model falls back to the LighterDefault style value.
        val currentFontStyle = it.fontStyleValue ?: FontStyleEnum.LighterDefault.fontStyleValue

        //event
        findViewById<TextView>(R.id.tvRegular)!!.setTypeface(null, currentFontStyle)
        // Passing a null typeface with a style applies that style to the default font family. The
        // day numbers are left unchanged, and only the event labels and the remaining counter are
        // styled.
        findViewById<TextView>(R.id.tvMeeting)!!.setTypeface(null, currentFontStyle)
        findViewById<TextView>(R.id.tvLunch)!!.setTypeface(null, currentFontStyle)
        findViewById<TextView>(R.id.tvGym)!!.setTypeface(null, currentFontStyle)
        findViewById<TextView>(R.id.tvRegular1)!!.setTypeface(null, currentFontStyle)
        findViewById<TextView>(R.id.tvRegular2)!!.setTypeface(null, currentFontStyle)
        //event remaining
        findViewById<TextView>(R.id.tvNumber3)!!.setTypeface(null, currentFontStyle)
        findViewById<TextView>(R.id.tvRegular12)!!.setTypeface(null, currentFontStyle)
    }

}
