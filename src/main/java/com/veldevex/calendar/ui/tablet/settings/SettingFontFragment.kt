/*
 * Settings screen where the user picks an event text size and a font style from a RecyclerView
 * list, while a mock month grid previews the result. onViewCreated builds one flat list (size
 * header, size rows, style header, style rows), marks the stored choices from
 * settingViewModel.textStyleFlow, and applies the activity's appTheme sizes and typeface to the
 * preview; applyThemeColors recolours the grid from themeColors. When KEY_TUTORIAL_DONE is false
 * the screen runs in tutorial mode: it shows a Next button and a non-cancellable dialog and hides
 * the back button and the second preview week. In that mode onResume also refreshes the sample
 * labels, their highlight style and the lunar or rokuyo row. Preferences are read from PrefsStore
 * at each use, so values such as isBlackTitle follow the latest saved setting.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ClickAction
import com.veldevex.calendar.adapters.FontListAdapter
import com.veldevex.calendar.adapters.ViewTagMarker
import com.veldevex.calendar.common.ButtonClickListener
import com.veldevex.calendar.common.applyThemeColorOnShow
import com.veldevex.calendar.common.formatDateByPreference
import com.veldevex.calendar.common.isAsianRegion
import com.veldevex.calendar.common.setDialogWidthDefault
import com.veldevex.calendar.databinding.ActivitySettingFontBinding
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.tutorial.MonthDisplaySettingFragment
import com.veldevex.calendar.utils.app.EventLabelStyle
import com.veldevex.calendar.utils.app.FontPreset
import com.veldevex.calendar.utils.app.FontTarget
import com.veldevex.calendar.utils.app.TextSizeOption
import app.calendar.util.CalendarUtils.Companion.getPanelWidth
import com.veldevex.calendar.common.isJapan
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import app.calendar.util.CalendarUtils.Companion.setScaledText
import app.calendar.model.FontSizeModel
import extensions.observeState
import com.veldevex.calendar.utils.app.viewBinding
import app.prefs.PrefsStore
import java.util.Calendar

class SettingFontFragment : BaseCalendarFragment(R.layout.activity_setting_font),
    ViewTagMarker {
    private val binding: ActivitySettingFontBinding by viewBinding(ActivitySettingFontBinding::bind)

    /**
     * Loaded from KEY_TUTORIAL_DONE in onViewCreated; until then it is false, so the tutorial-only
     * branches in onResume and updateLunarNumbers depend on onViewCreated having run first.
     */
    var tutorialDone = false
    /**
     * Set in onResume from context.isJapan() before updateLunarNumbers reads it; it chooses both
     * the preference key and whether the preview labels are replaced with rokuyo text.
     */
    private var japanRokuyoEnabled = false
    /**
     * Kept so onScreenSizeChanged can tell whether the tutorial dialog is open and rebuild it.
     */
    private var settingDialog: AlertDialog? = null

    /**
     * Backing list for the adapter, filled in onViewCreated and passed to the adapter again in
     * onResume during the tutorial.
     */
    val items: ArrayList<FontSizeModel> = arrayListOf()

    val adapter: FontListAdapter = FontListAdapter().apply {
        this.listener = this@SettingFontFragment
        this.items = ArrayList()
    }

    private val isBlackTitle: Boolean
        get() = PrefsStore(requireContext()).getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false) ?: false

    /**
     * Two looks for a sample label: highlighted fills the background with colorRes and uses black
     * or white text, depending on isBlackTitle; otherwise the background is transparent and the
     * text itself takes colorRes.
     */
    fun applyLabelColor(colorRes: Int, view: TextView, highlighted: Boolean) {
        if (highlighted) {
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes))
            view.setTextColor(
                if (isBlackTitle) android.graphics.Color.BLACK
                else android.graphics.Color.WHITE
            )
        } else {
            view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            view.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        }
    }

    private var settingKey = ""

    /** The saved text size and font style (KEY_TEXT_SIZE, KEY_FONT_STYLE) as the view model holds them. */
    private val textSizeIndex get() = settingViewModel.textStyleFlow.value.first
    private val fontStyleIndex get() = settingViewModel.textStyleFlow.value.second

    fun applyTypeface(fontModel: FontSizeModel) {
        // A model without its own style falls back to the LighterDefault preset's style.
        val style = fontModel.fontStyleValue ?: FontPreset.LighterDefault.fontStyleValue
        with(binding.icMonth) {
            // Passing a null typeface keeps the default family and changes only its style (bold,
            // italic and so on).
            tvRegular.setTypeface(null, style)
            tvMeeting.setTypeface(null, style)
            tvLunch.setTypeface(null, style)
            tvGym.setTypeface(null, style)
            tvRegular1.setTypeface(null, style)
            tvRegular2.setTypeface(null, style)
            tvNumber3.setTypeface(null, style)
            tvRegular12.setTypeface(null, style)
        }
    }

    fun applyTextColor(tv: TextView) {
        tv.setTextColor(
            if (isBlackTitle) android.graphics.Color.BLACK else android.graphics.Color.WHITE
        )
    }

    fun applyTextSizes(fontModel: FontSizeModel) {
        // The model holds dimension resource ids, which getDimension turns into pixels; setting
        // them with COMPLEX_UNIT_PX stops the TextView from scaling them a second time.
        val dayTitleSize = resources.getDimension(fontModel.dayTitleSize ?: 0)
        val dimen = resources.getDimension(fontModel.eventTitleSize ?: 0)
        val remindingTimeSize = resources.getDimension(fontModel.eventRemaining ?: 0)
        with(binding.icMonth) {
            // Day-number cells get dayTitleSize, the event labels get eventTitleSize, and only
            // tvNumber3 gets the eventRemaining size.
            tvNumber11.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber12.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber13.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber14.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber15.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber16.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber17.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber18.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber19.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber20.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber21.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber22.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber23.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvNumber24.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTitleSize)
            tvRegular.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            tvRegular1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            tvMeeting.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            tvLunch.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            tvGym.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            tvRegular2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            tvNumber3.setTextSize(TypedValue.COMPLEX_UNIT_PX, remindingTimeSize)
            tvRegular12.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
        }
    }

    // Shows or hides the lunar / rokuyo labels of the preview week.
    fun updateLunarNumbers() {
        // context is null when the fragment is not attached, and then nothing changes.
        val context = context
        // Runs only in tutorial mode, and only for Asian regions or when Japanese rokuyo is
        // enabled.
        if (context != null && (isAsianRegion(context) || japanRokuyoEnabled) && !tutorialDone) {
            val isNotShowLunar =
                PrefsStore(context).getValue(settingKey, Boolean::class.java, null) ?: false
            val visibility = if (isNotShowLunar) View.GONE else View.VISIBLE
            val packageName = requireContext().packageName
            // i runs from 1 to 7, resolving the ids tvLunarNumber11 to tvLunarNumber17 by name and
            // pairing them with tutorialLabels[0] to [6]; for example, i = 3 gives tvLunarNumber13
            // and tutorialLabels[2].
            for (i in 1 until 8) {
                val resId = resources.getIdentifier(
                    "tvLunarNumber1$i",
                    "id",
                    packageName
                )
                // An id that fails to resolve gives no view, so every use of textView below is
                // null-safe.
                val textView = view?.findViewById<TextView>(resId)
                if (visibility == View.VISIBLE) {
                    if (japanRokuyoEnabled && textView != null) {
                        textView.text =
                            (MonthDisplaySettingFragment.tutorialLabels[i - 1])
                    }
                    // The label size follows the activity's appTheme eventRemaining dimension, the
                    // same field that applyTextSizes uses for tvNumber3.
                    val activity = activity as? BaseCalendarActivity
                    val appTheme = activity?.appTheme
                    textView?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(appTheme?.eventRemaining ?: 0)
                    )
                }
                // Applied for both outcomes, so the row is hidden again when the preference turns
                // on.
                textView?.visibility = visibility
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context
        if (context != null) {
            tutorialDone = PrefsStore(context).getValue("KEY_TUTORIAL_DONE", Boolean::class.java, false) ?: false

            // Tutorial mode: only the first preview week stays visible, the back button is hidden,
            // and the user moves on through Next or the dialog.
            if (!tutorialDone) {
                binding.btnNext.visibility = View.VISIBLE
                binding.icMonth.llContentCalendarSecond.visibility = View.GONE
                binding.toolbarFontSizeSetting.btnBackCommon.visibility = View.GONE
                binding.icMonth.tvRegular12.visibility = View.VISIBLE
                binding.icMonth.tvMeeting.setBackgroundColor(
                    ContextCompat.getColor(context, android.R.color.holo_orange_dark)
                )
                // ClickAction receives the number 7, this fragment and the context; its handling
                // is defined in that class.
                binding.btnNext.setOnClickListener(ClickAction(7, this, context))
                showSettingDialog()
            }
        }

        // The list order is fixed: size header, one row per TextSizeOption, style header, then one
        // row per FontPreset; each row's index is the ordinal of its enum constant.
        val typeFontList = FontSizeModel(
            nameFontSizeResource = R.string.setting_font_type_name,
            typeItem = FontTarget.TypeCategoriesFont
        )
        val textSizeList = TextSizeOption.values().map {
            FontSizeModel(
                nameFontSizeResource = it.value.nameFontSizeResource,
                index = it.ordinal,
                typeItem = FontTarget.TypeNameTextSize
            )
        }
        val titleItem = FontSizeModel(
            nameFontSizeResource = R.string.setting_default_font_type,
            typeItem = FontTarget.TypeCategoriesFont
        )
        val fontItems = FontPreset.values().map {
            FontSizeModel(
                nameFontSizeResource = it.nameFont,
                index = it.ordinal,
                typeItem = FontTarget.TypeNameFontStyle
            )
        }
        items.add(typeFontList)
        items.addAll(textSizeList)
        items.add(titleItem)
        items.addAll(fontItems)
        adapter.selectedPosition =
            items.indexOfFirst { it.index == textSizeIndex }
        // indexOfLast searches from the end, so the match lands among the style rows, which come
        // after the size rows with the same ordinals.
        adapter.defaultPosition = items.indexOfLast { it.index == fontStyleIndex }
        adapter.setItems(items, themeColors)
        binding.toolbarFontSizeSetting.tvTitleCommon.text = getString(R.string.setting_font)
        binding.icMonth.tvNumber3.visibility = View.GONE
        // The Next button takes the panel width from getPanelWidth, or 0 while detached;
        // onScreenSizeChanged repeats this calculation.
        binding.btnNext.layoutParams.width = this.context?.let { getPanelWidth(it, true) } ?: 0
        binding.toolbarFontSizeSetting.btnBackCommon.setOnClickListenerWithDelay(ClickHandler(this))
        // With no item animator, rows rebind on a selection change without RecyclerView's default
        // change animation.
        binding.rvFontSize.itemAnimator = null
        binding.rvFontSize.adapter = adapter

        val activity = activity as? BaseCalendarActivity
        // appTheme is a FontSizeModel carrying the activity's current sizes and style, so the
        // preview starts from the saved look; nothing changes if the activity is not a
        // BaseCalendarActivity.
        val fontModel = activity?.appTheme
        fontModel?.let {
            applyTextSizes(it)
            applyTypeface(fontModel)
        }

        observeState(this, settingViewModel.eventMessages, ActivityAttachInitializer(this))
    }

    fun showSettingDialog() {
        // Builds the tutorial dialog from the setting_language_dialog layout with a single OK
        // button; setCancelable(false) means back presses and outside taps do not close it.
        val alertDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTransparent)
        val custom = View.inflate(context, R.layout.setting_language_dialog, null)
        alertDialog.setView(custom)
        alertDialog.setPositiveButton(R.string.share_text_ok, ButtonClickListener(5))
        settingDialog = alertDialog.create()
        settingDialog?.setCancelable(false)
        applyThemeColorOnShow(requireContext(), settingDialog)
        settingDialog?.show()
        // The width is set after show(), when the dialog window exists.
        settingDialog?.let { setDialogWidthDefault(it) }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.root.setBackgroundColor(themeColors.commonColor.backgroundTint)
        // mutate() gives this view its own drawable state, so changing the stroke does not
        // recolour other views that share the same background resource.
        val frameBackground = binding.icMonth.llColorBorder.background.mutate()
        if (frameBackground is GradientDrawable) {
            frameBackground.setStroke(
                resources.getDimensionPixelSize(R.dimen.toolbar_circle_stroke_width),
                themeColors.commonCalendarColor.daySelectedBorderColor
            )
        }

        binding.btnNext.backgroundTintList =
            ColorStateList.valueOf(themeColors.buttonColor.background)
        binding.btnNext.setTextColor(themeColors.buttonColor.text)
        activity?.window?.decorView?.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.icMonth.llContentCalendarFirst.setBackgroundColor(themeColors.commonCalendarColor.daysInMonthBg)
        binding.icMonth.llContentCalendarSecond.setBackgroundColor(themeColors.commonCalendarColor.daysInMonthBg)
        binding.icMonth.vContentLineMiddle.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.icMonth.vContentLineBottom.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        // Direct children of the first week: ConstraintLayout cells get the cell background and
        // text colours, LinearLayout rows have their TextViews recoloured and their other children
        // painted as divider lines, and any other child is treated as a divider.
        for (view in binding.icMonth.llContentCalendarFirst) {
            when (view) {
                is ConstraintLayout -> {
                    view.setBackgroundColor(themeColors.commonCalendarColor.daysInMonthBg)
                    view.findViewById<TextView>(R.id.tv_name_event_text_size)?.setTextColor(themeColors.commonCalendarColor.textDaysInMonthColor)
                    view.findViewById<TextView>(R.id.tv_name_event_font)?.setTextColor(themeColors.commonCalendarColor.textDaysInMonthColor)
                    view.findViewById<TextView>(R.id.tv_week_number)?.setTextColor(themeColors.commonCalendarColor.textDaysInMonthColor)
                    view.findViewById<TextView>(R.id.tv_lunar_number)?.setTextColor(themeColors.commonCalendarColor.textDaysInMonthColor)
                }

                is LinearLayout -> for (layout in view) {
                    when (layout) {
                        is TextView -> {
                            // Day numbers with their own colour keep it.
                            if (layout.id != binding.icMonth.tvNumber11.id && layout.id != binding.icMonth.tvNumber17.id) {
                                layout.setTextColor(themeColors.commonCalendarColor.textDaysInMonthColor)
                            }
                        }

                        else -> layout.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
                    }
                }

                else -> view.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
            }
        }

        binding.icMonth.line1516.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)

        // The second week follows the same rules, except that tvRegular1, tvNumber18 and
        // tvNumber24 keep their own text colour.
        for (view in binding.icMonth.llContentCalendarSecond) {
            when (view) {
                is LinearLayout -> for (layout in view) {
                    when (layout) {
                        is TextView -> {
                            if (layout.id != binding.icMonth.tvRegular1.id && layout.id != binding.icMonth.tvNumber18.id
                                && layout.id != binding.icMonth.tvNumber24.id) {
                                layout.setTextColor(themeColors.commonCalendarColor.textDaysInMonthColor)
                            }
                        }

                        else -> layout.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
                    }
                }

                else -> view.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
            }
        }
    }

    override fun onScreenSizeChanged() {
        // Recalculates the button width for the new size, and rebuilds the dialog if it is open so
        // that setDialogWidthDefault runs again.
        binding.btnNext.layoutParams.width = context?.let { getPanelWidth(it, true) } ?: 0
        if (settingDialog?.isShowing == true) {
            settingDialog?.dismiss()
            showSettingDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        // True only when the label format preference equals LabelOnly; a missing value defaults to
        // Default and so gives false.
        val eventLabelStyle = PrefsStore(context).getValue(
            "KEY_LABEL_FORMAT_SETTING",
            Int::class.java,
            EventLabelStyle.Default.value
        ) == EventLabelStyle.LabelOnly.value

        if (!tutorialDone) {
            // The list is passed to the adapter again on each resume in tutorial mode, along with
            // the current themeColors.
            adapter.setItems(items, themeColors)
            japanRokuyoEnabled = context.isJapan()
            // settingKey must be set before the updateLunarNumbers call at the end of this block,
            // which reads it.
            settingKey = if (japanRokuyoEnabled) "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY"
            else " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY"
            val showStartTime = PrefsStore(context)
                .getValue("KEY_SETTING_DISPLAY_LABEL_START_TIME", Boolean::class.java, null) ?: false
            val labelContext = this.context
            if (labelContext != null) {
                val gymLabel = getString(R.string.sample_event_gym)
                val lunchLabel = getString(R.string.sample_event_lunch)
                if (showStartTime) {
                    // Builds today at 12:00 and at 18:00 (minute 0) and formats both with the
                    // user's time preference, as start-time prefixes for the lunch and gym
                    // samples.
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.HOUR_OF_DAY, 12)
                    val noonTime = formatDateByPreference(calendar, labelContext)
                    calendar.set(Calendar.HOUR_OF_DAY, 18)
                    val eveningTime = formatDateByPreference(calendar, labelContext)
                    val gymText = "$eveningTime $gymLabel"
                    val lunchText = "$noonTime $lunchLabel"
                    // setScaledText receives the prefix length; for example, a formatted time of
                    // "18:00" passes 5, the number of leading characters that make up the time.
                    setScaledText(binding.icMonth.tvGym, gymText, eveningTime.length)
                    setScaledText(binding.icMonth.tvLunch, lunchText, noonTime.length)
                } else {
                    binding.icMonth.tvGym.text = gymLabel
                    binding.icMonth.tvLunch.text = lunchLabel
                }
            }
            // With LabelOnly, the lunch and gym samples become filled chips; otherwise they show
            // coloured text on a transparent background.
            applyLabelColor(R.color.color_bg_regular_day, binding.icMonth.tvLunch, eventLabelStyle)
            applyLabelColor(R.color.color_bg_holiday, binding.icMonth.tvGym, eventLabelStyle)
            updateLunarNumbers()
        }

        applyTextColor(binding.icMonth.tvRegular)
        applyTextColor(binding.icMonth.tvRegular1)
        applyTextColor(binding.icMonth.tvMeeting)
        applyTextColor(binding.icMonth.tvRegular2)
        applyTextColor(binding.icMonth.tvRegular12)
        // Lunch and gym get black or white text only when they are chips, or outside the tutorial;
        // otherwise they keep the colorRes text set by applyLabelColor.
        if (eventLabelStyle || tutorialDone) {
            applyTextColor(binding.icMonth.tvLunch)
            applyTextColor(binding.icMonth.tvGym)
        }

        // Event chip backgrounds are set in both cases below; isBlackTitle already set the text
        // colour above.
        val blackTitle = isBlackTitle
        val colorContext = this.context
        if (colorContext != null) {
            when {
                blackTitle -> {
                    binding.icMonth.tvRegular12.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_regular_light))
                    binding.icMonth.tvRegular.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_regular))
                    binding.icMonth.tvRegular2.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_regular))
                    binding.icMonth.tvRegular1.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_regular_light))
                    binding.icMonth.tvMeeting.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_meeting))
                    // Lunch and gym get a filled background under the same condition as their text
                    // colour, so in tutorial mode without LabelOnly they keep their transparent
                    // background.
                    if (eventLabelStyle || tutorialDone) {
                        binding.icMonth.tvGym.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_bg_holiday))
                        binding.icMonth.tvLunch.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_bg_regular_day))
                    }
                }

                else -> {
                    binding.icMonth.tvRegular12.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_regular_light))
                    binding.icMonth.tvRegular.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_regular))
                    binding.icMonth.tvRegular2.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_regular))
                    binding.icMonth.tvRegular1.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_regular_light))
                    binding.icMonth.tvMeeting.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_event_meeting))
                    if (eventLabelStyle || tutorialDone) {
                        binding.icMonth.tvGym.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_bg_holiday))
                        binding.icMonth.tvLunch.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_bg_regular_day))
                    }
                }
            }
        }
    }
}
