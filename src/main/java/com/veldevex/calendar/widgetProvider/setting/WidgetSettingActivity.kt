/*
 * Edits the opacity and font-size settings of one widget type, chosen by the "APPWIDGET_TYPE"
 * intent extra. onCreate first builds the font-size radio buttons, then loads the stored setting
 * so the matching button can be checked by id, then applies theme tints and attaches listeners.
 * Settings are read through WidgetSettingReader. saveSettingData writes them into one JSON array
 * under "KEY_WIDGET_SETTING_DATA", which is shared by every widget type. Both the back key and the
 * back dispatcher end the whole task rather than only this activity.
 */
package com.veldevex.calendar.widgetProvider.setting

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import base.BaseAdActivity

import callback.BackPressedCallback

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.widgetProvider.setting.model.WidgetSettingData

import databinding.ActivityWidgetSettingBinding

import option.SettingOption

import app.prefs.PrefsStore as PreferenceHelper

import util.applyInsetsPadding
import com.veldevex.calendar.utils.app.isDarkTheme

import widgetsetting.FontSizeCheckedListener
import widgetsetting.OpacitySeekBarListener
import widgetsetting.WidgetSettingReader

import widgetstyle.SettingOptionType
import widgetstyle.WidgetFontSize

/**
 * WidgetSettingActivity: Manages the settings for a widget, including opacity and font size.
 *
 * This class extends BaseAdActivity<D> and handles the setup and interaction for widget settings, such as:
 *  - Opacity adjustment using a SeekBar.
 *  - Font size selection using RadioButtons.
 *  - Saving the widget settings as a JSON list in the preferences.
 *
 * The class also customizes the UI components (e.g., RadioButton's text size and tint, SeekBar tint).
 */
class WidgetSettingActivity: BaseAdActivity<ActivityWidgetSettingBinding>() {
    companion object {
        const val defaultValue = 0
    }
    /**
     * Inflated on first access, which happens at setContentView in onCreate, so later binding uses
     * touch the views that are on screen.
     */
    val binding: ActivityWidgetSettingBinding by lazy {
        ActivityWidgetSettingBinding.inflate(layoutInflater)
    }

    /**
     * Re-read from the intent on each access; a null intent or a missing extra gives "Month".
     */
    val appWidgetId: String
        get() = intent?.getStringExtra("APPWIDGET_TYPE") ?: "Month"

    /**
     * When the reader returns null, the default data is used: empty widgetType, opacity 100 and
     * the XSmall font index.
     */
    fun loadSettingData(): WidgetSettingData {
        val sharedPrefsHelper = WidgetSettingReader(this)
        return sharedPrefsHelper.readSetting(appWidgetId) ?: WidgetSettingData()
    }

    fun saveSettingData(data: WidgetSettingData) {
        val preferenceHelper = PreferenceHelper(this)
        val json = preferenceHelper.getValue("KEY_WIDGET_SETTING_DATA", String::class.java, "")
        val listType = object : TypeToken<ArrayList<WidgetSettingData>>() {}.type
        // Gson returns null for the empty default string, so a first save starts from an empty
        // list.
        val savedList: ArrayList<WidgetSettingData>? = Gson().fromJson(json, listType)
        val settings = (savedList ?: ArrayList()).toMutableList()
        // Replace the stored entry of this widget type with the new data
        settings.removeAll { it.widgetType == data.widgetType }
        // Example: stored [Month, TwoWeek] saved with new Month data becomes [TwoWeek, Month], so
        // each type keeps at most one entry.
        settings.add(data)
        preferenceHelper.putValue(Gson().toJson(settings), "KEY_WIDGET_SETTING_DATA")
    }
    /**
     * Consumes only the back key's down event and ends the task; the up event and all other keys
     * go to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            finishAndRemoveTask()
            return true
        }

        return super.dispatchKeyEvent(event)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The buttons must exist before rgFontSize.check, so the stored index can match a child's
        // id.
        setupRadioButtons()

        val setting = loadSettingData()

        binding.apply {
            (header.title as TextView).text = getString(2131952654)
            sbOpacity.progress = setting.opacity
            tvOpacityValue.text = String.format(getString(2131952416), setting.opacity)
            // Works because each radio button's id was set to its WidgetFontSize ordinal, the same
            // value stored as indexFontSize.
            rgFontSize.check(setting.indexFontSize)
        }

        updateUI(binding)

        onBackPressedDispatcher.addCallback(this, BackPressedCallback { finishAndRemoveTask() })
        // Listeners are attached after the initial progress and check are set, so those initial
        // assignments do not reach the listeners.
        setupListener(binding)
    }

    private fun setupRadioButtons() {
        // One option per WidgetFontSize entry, with the entry's ordinal as the option id.
        val list = WidgetFontSize.entries.map {
            SettingOption(titleResId = it.label.resId, id = it.ordinal, type = SettingOptionType.TypeNameTextSize)
        }

        binding.apply {
            // Clears any children already in the group so that button ids are not duplicated.
            rgFontSize.removeAllViews()

            list.forEach { option ->
                val radioButton = RadioButton(this@WidgetSettingActivity).apply {
                    // A null option id falls back to the XSmall ordinal.
                    id = option.id ?: WidgetFontSize.XSmall.ordinal
                    text = getString(option.titleResId)
                    layoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(
                        0,
                        resources.getDimension(R.dimen.widget_setting_item_padding).toInt(),
                        0,
                        resources.getDimension(R.dimen.widget_setting_item_padding).toInt()
                    )
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                    setTextColor(getAppTheme().commonColor.textColorMain)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.widget_setting_item_title_size))

                    // The single empty state set matches every state, so the tint is the same
                    // whether checked or not: green in dark theme, otherwise the current-day
                    // background color.
                    buttonTintList = ColorStateList(
                        arrayOf(intArrayOf()),
                        intArrayOf(if (isDarkTheme()) Color.GREEN else getAppTheme().commonCalendarColor.currentDayBg)
                    )
                }

                rgFontSize.addView(radioButton)
            }
        }
    }

    private fun updateUI(binding: ActivityWidgetSettingBinding) {
        binding.apply {
            root.applyInsetsPadding()
            listOf(tvOpacityLabel, tvFontSizeLabel).forEach { root ->
                root.setTextColor(getAppTheme().commonColor.textColorMain)
            }

            // Same tint rule as the radio buttons, applied to the SeekBar thumb and track.
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(if (isDarkTheme()) Color.GREEN else getAppTheme().commonCalendarColor.currentDayBg)
            )

            sbOpacity.apply {
                thumbTintList = colorStateList
                progressTintList = colorStateList
            }
        }
    }

    private fun setupListener(binding: ActivityWidgetSettingBinding) {
        binding.sbOpacity.setOnSeekBarChangeListener(OpacitySeekBarListener(binding, this@WidgetSettingActivity))
        binding.rgFontSize.setOnCheckedChangeListener(FontSizeCheckedListener(this@WidgetSettingActivity))
    }
}
