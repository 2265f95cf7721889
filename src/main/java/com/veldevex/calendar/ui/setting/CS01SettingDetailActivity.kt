/*
 * Shows the detail settings screen: it reads each stored preference through SharedPrefsImpl, shows
 * it in a CustomItemSelect row, and writes changes back when a row is toggled. Rows that need a
 * sub-screen start an activity with a request code. onActivityResult then re-reads the stored
 * value and refreshes only that row. onCreate runs initViews, which sets region-specific
 * visibility, then initSettingValue fills every row, and only then does setOnClickListener attach
 * handlers. The three fields hold the loaded weekend, interval and first-day values. They are
 * handed to the sub-screens and the picker dialog as their current selection.
 */
package com.veldevex.calendar.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.common.ARRAY_TIME_ENDS_LABEL_FORMAT_12H
import com.veldevex.calendar.common.ARRAY_TIME_ENDS_LABEL_FORMAT_24H
import com.veldevex.calendar.common.ARRAY_TIME_STARTS_LABEL_FORMAT_12H
import com.veldevex.calendar.common.ARRAY_TIME_STARTS_LABEL_FORMAT_24H
import com.veldevex.calendar.common.ReminderType
import com.veldevex.calendar.common.isShowJapanHolidayAndRokuyoDay
import com.veldevex.calendar.common.isShowLunarDay
import com.veldevex.calendar.data.model.AlertTimeAllDayEnum
import com.veldevex.calendar.data.model.NormalAlertTimeEnum
import com.veldevex.calendar.data.model.TimeInterval
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.data.model.WTimeRepeatWeekend as WTimeRepeat
import com.veldevex.calendar.ui.calendar.ListCalendarActivity
import com.veldevex.calendar.ui.createevent.alert.AlertActivity
import com.veldevex.calendar.utils.app.FontStyleEnum
import com.veldevex.calendar.utils.app.TextSizeEnum
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class CS01SettingDetailActivity : SettingActivity() {
    /**
     * Filled only by updateWeekendSettingValue from stored JSON or the region default, and sent as
     * JSON to SettingWeekendActivity so it opens with the current selection.
     */
    private var mWeekendSettingValue: ArrayList<TimeRepeat> = arrayListOf()
    /**
     * Stays null until updateScheduleTimeIntervalValue runs during initSettingValue; after that it
     * always holds the stored interval or the five-minute default, which the click handler
     * serializes.
     */
    private var mScheduleTimeIntervalValue: TimeRepeat? = null
    /**
     * Index into full_day_name_of_week_array; it is both the label shown and the preselected entry
     * in the picker dialog, so it must stay within that array's bounds.
     */
    private var mStartDayOfWeekValue: Int = 0

    /**
     * These share one when in onActivityResult with the DetailSetting codes, and the DetailSetting
     * branches are tested first, so a value equal to one of those would never reach its own branch
     * here.
     */
    companion object {
        // Request code for the day-start label screen
        const val REQUEST_CODE_TIME_STARTS_LABEL = 100
        // Request code for the day-end label screen
        const val REQUEST_CODE_TIME_ENDS_LABEL = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because every row is found with findViewById
        // and the !! calls throw if a view is missing.
        setContentView(R.layout.activity_cs01_detail_setting)
        initViews()
    }

    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
    }

    private fun initViews() {
        findViewById<TextView>(R.id.rightAction)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.cs01HeaderSection3)

        // Hide region-specific options, then show the ones that apply
        findViewById<CustomItemSelect>(R.id.itemJapanHoliday)!!.visibility = View.GONE
        // All three regional rows start hidden, so a row is visible only when its region check
        // passes.
        findViewById<CustomItemSelect>(R.id.itemJapanSixDay)!!.visibility = View.GONE
        findViewById<CustomItemSelect>(R.id.itemLunarDay)!!.visibility = View.GONE
        if (this.isShowLunarDay()) {
            findViewById<CustomItemSelect>(R.id.itemLunarDay)!!.visibility = View.VISIBLE
        }
        if (this.isShowJapanHolidayAndRokuyoDay()) {
            findViewById<CustomItemSelect>(R.id.itemJapanHoliday)!!.visibility = View.VISIBLE
            findViewById<CustomItemSelect>(R.id.itemJapanSixDay)!!.visibility = View.VISIBLE
        }

        // Values load before listeners are attached, so the first toggle a user makes is the first
        // write back to preferences.
        initSettingValue()
        setOnClickListener()
    }

    private fun initSettingValue() {
        // Scroll direction
        val isVerticalScroll = SharedPrefsImpl(this).get("KEY_SETTING_IS_VERTICAL_SCROLL", Boolean::class.java) ?: false
        // The stored flag is the inverse of the switch: a stored true (vertical scrolling) shows
        // the switch off, and the listener writes the negated switch state back, keeping the two
        // in step.
        findViewById<CustomItemSelect>(R.id.ctVerticalScrolling)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = !isVerticalScroll

        // Display timer start
        val isDisplayTimeStart = SharedPrefsImpl(this).get("KEY_SETTING_DISPLAY_LABEL_START_TIME", Boolean::class.java) ?: false
        findViewById<CustomItemSelect>(R.id.ctDisplayStartTime)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = isDisplayTimeStart

        // Set value font size and style
        updateFontSizeAndStyleValue()

        // Calendar starts the week on
        mStartDayOfWeekValue = SharedPrefsImpl(this).get("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java) ?: 0
        // The stored index is used directly as an array index, so a value outside the day-name
        // array would throw here.
        findViewById<CustomItemSelect>(R.id.ciStartDayOfWeek)!!
            .setValue(resources.getStringArray(R.array.full_day_name_of_week_array)[mStartDayOfWeekValue])

        // Weekend settings
        updateWeekendSettingValue()

        // Time interval for schedules
        updateScheduleTimeIntervalValue()

        // Always turn on all day event
        val isAllDayEvent = SharedPrefsImpl(this).get("KEY_SETTING_ON_ALL_DAY_EVENT", Boolean::class.java) ?: true
        // Unlike the other switches this one defaults to on when the key has never been written.
        findViewById<CustomItemSelect>(R.id.ciAlwaysTurnOnAllDayEvent)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = isAllDayEvent

        // Reminder
        updateEventReminderValue(ReminderType.NormalEvent)
        updateEventReminderValue(ReminderType.AllDayEvent)

        // Japan Holiday
        val isShowJapanHoliday = SharedPrefsImpl(this).get("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java) ?: false
        // The key stores "not show", so a missing key (false) shows the switch on; the listener
        // stores the negation of isChecked, which keeps this mapping.
        findViewById<CustomItemSelect>(R.id.itemJapanHoliday)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = !isShowJapanHoliday

        // Japan Rokuyo Day
        val isShowJapanRokuyoDay = SharedPrefsImpl(this).get("KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY", Boolean::class.java) ?: false
        findViewById<CustomItemSelect>(R.id.itemJapanSixDay)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = !isShowJapanRokuyoDay

        // Lunar Day
        val isShowLunarDay = SharedPrefsImpl(this).get(" KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY", Boolean::class.java) ?: false
        findViewById<CustomItemSelect>(R.id.itemLunarDay)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = !isShowLunarDay

        // Format hours
        val isFormatHours = SharedPrefsImpl(this).get("KEY_FORMATTER_HOURS", Boolean::class.java) ?: false
        // The format-hours switch must be set before the start and end labels below, because those
        // label methods read this switch's checked state, not the stored preference.
        findViewById<CustomItemSelect>(R.id.ciFormatHours)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked = isFormatHours

        // Display timer Start label
        setValueTimeSectionStartsLabel()

        // Display timer End label
        setValueTimeSectionEndsLabel()
    }

    private fun setOnClickListener() {
        // Hour format
        findViewById<CustomItemSelect>(R.id.ciFormatHours)!!.setSwipeCallBack { isChecked ->
            SharedPrefsImpl(this).put("KEY_FORMATTER_HOURS", isChecked)
            // Both labels are rebuilt because they take the hour format from the switch, which has
            // just changed.
            setValueTimeSectionStartsLabel()
            setValueTimeSectionEndsLabel()
        }

        // Calendar display order
        findViewById<CustomItemSelect>(R.id.ctCalendarOrder)!!.setOnItemClick {
            val intent = Intent(this, ListCalendarActivity::class.java)
            // The same list activity serves two modes; the GO_TO_SCREEN_NAME extra picks which one
            // opens.
            intent.putExtra("GO_TO_SCREEN_NAME", "OrderCalendar")
            startActivity(intent)
        }

        // Display timer start
        findViewById<CustomItemSelect>(R.id.ctDisplayStartTime)!!.setSwipeCallBack { isChecked ->
            SharedPrefsImpl(this).put("KEY_SETTING_DISPLAY_LABEL_START_TIME", isChecked)
        }

        // Scroll direction
        findViewById<CustomItemSelect>(R.id.ctVerticalScrolling)!!.setSwipeCallBack {
            // The negated switch state is stored, matching the inverted read during
            // initSettingValue.
            SharedPrefsImpl(this).put("KEY_SETTING_IS_VERTICAL_SCROLL", !
                findViewById<CustomItemSelect>(R.id.ctVerticalScrolling)!!
                    .findViewById<Switch>(R.id.swEnabled)!!.isChecked)
        }

        // Font size setting
        findViewById<CustomItemSelect>(R.id.ctSettingFontSize)!!.setOnItemClick {
            val intent = Intent(this, SettingFontActivity::class.java)
            intent.putExtra("FROM_SETTING_SCREEN_EXTRAS", true)
            // The font screen's result comes back through onActivityResult with RESULT_OK, which
            // reloads the size and style label.
            startActivityForResult(intent, DetailSetting.FontSetting.value)
        }

        // Calendar starts the week on
        findViewById<CustomItemSelect>(R.id.ciStartDayOfWeek)!!.setOnItemClick {
            val listDayOfWeek = resources.getStringArray(R.array.full_day_name_of_week_array)
            // The dialog opens on the current index, and its callback both persists the choice and
            // relabels the row through updateStartDayOfWeekSettingValue.
            val dialogSelectStartDayOfWeek = BottomSheetDialog(listDayOfWeek, mStartDayOfWeekValue, mThemeColorModel) { dayOfWeek ->
                updateStartDayOfWeekSettingValue(dayOfWeek)
            }
            dialogSelectStartDayOfWeek.show(supportFragmentManager, dialogSelectStartDayOfWeek.tag)
        }

        // Weekend settings
        findViewById<CustomItemSelect>(R.id.cvWeekendSettings)!!.setOnItemClick {
            val intent = Intent(this, SettingWeekendActivity::class.java)
            // The current list is passed as JSON; the weekend screen's result triggers a fresh
            // read of KEY_LIST_TIME_WEEKEND rather than reading this extra back.
            intent.putExtra("LIST_DAY_WEEKEND", Gson().toJson(mWeekendSettingValue))
            startActivityForResult(intent, DetailSetting.WeekendSetting.value)
        }

        // Default calendar settings
        findViewById<CustomItemSelect>(R.id.ciSelectDefaultCalendar)!!.setOnItemClick {
            val intent = Intent(this, ListCalendarActivity::class.java)
            intent.putExtra("GO_TO_SCREEN_NAME", "SelectDefaultCalendar")
            startActivity(intent)
        }

        // Time interval for schedules
        findViewById<CustomItemSelect>(R.id.ciScheduleTimeInterval)!!.setOnItemClick {
            val intent = Intent(this, SettingTimeIntervalActivity::class.java)
            intent.putExtra("TIME_INTERVAL", Gson().toJson(mScheduleTimeIntervalValue))
            startActivityForResult(intent, DetailSetting.ScheduleTimeInterval.value)
        }

        // Japan Rokuyo Day setting
        findViewById<CustomItemSelect>(R.id.itemJapanSixDay)!!.setSwipeCallBack { isChecked ->
            SharedPrefsImpl(this).put("KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY", !isChecked)
            // Each of the three regional toggles also sets KEY_SETTING_VALUE_CHANGE to true;
            // nothing on this screen resets it.
            SharedPrefsImpl(this).put("KEY_SETTING_VALUE_CHANGE", true)
        }
        // Japan Holiday setting
        findViewById<CustomItemSelect>(R.id.itemJapanHoliday)!!.setSwipeCallBack { isChecked ->
            SharedPrefsImpl(this).put("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", !isChecked)
            SharedPrefsImpl(this).put("KEY_SETTING_VALUE_CHANGE", true)
        }

        // Lunar Day setting
        findViewById<CustomItemSelect>(R.id.itemLunarDay)!!.setSwipeCallBack { isChecked ->
            SharedPrefsImpl(this).put(" KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY", !isChecked)
            SharedPrefsImpl(this).put("KEY_SETTING_VALUE_CHANGE", true)
        }

        // Always turn on all day event
        findViewById<CustomItemSelect>(R.id.ciAlwaysTurnOnAllDayEvent)!!.setSwipeCallBack { _ ->
            SharedPrefsImpl(this).put("KEY_SETTING_ON_ALL_DAY_EVENT",
                findViewById<CustomItemSelect>(R.id.ciAlwaysTurnOnAllDayEvent)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked)
        }

        // Default Normal Event Reminder
        findViewById<CustomItemSelect>(R.id.ciNormalEventReminder)!!.setOnItemClick {
            goToAlertActivity(ReminderType.NormalSetting)
        }

        // Default All-Day Event Reminder
        findViewById<CustomItemSelect>(R.id.ciAllDayEventReminder)!!.setOnItemClick {
            goToAlertActivity(ReminderType.AllDaySetting)
        }

        findViewById<CustomItemSelect>(R.id.ctSettingLabelFormat)!!.setOnItemClick {
            val intent = Intent(this, SettingLabelFormatActivity::class.java)
            startActivity(intent)
        }

        findViewById<CustomItemSelect>(R.id.ciStartsTimeLabel)!!.setOnItemClick {
            val intent = Intent(this, TimeSectionLabelActivity::class.java)
            // The extra is also the preference key that setValueTimeSectionStartsLabel reads back
            // after RESULT_OK.
            intent.putExtra("EXTRA_TIME_SECTION_LABEL", "KEY_DAY_STARTS_AT")
            startActivityForResult(intent, REQUEST_CODE_TIME_STARTS_LABEL)
        }
        findViewById<CustomItemSelect>(R.id.ciEndsTimeLabel)!!.setOnItemClick {
            val intent = Intent(this, TimeSectionLabelActivity::class.java)
            // This key's casing differs from the start key and must match the string used in
            // setValueTimeSectionEndsLabel exactly; getTimeSectionLabel sends any key other than
            // the start key to the end arrays.
            intent.putExtra("EXTRA_TIME_SECTION_LABEL", "Key_DAY_ENDS_AT")
            startActivityForResult(intent, REQUEST_CODE_TIME_ENDS_LABEL)
        }
    }

    /**
     * Go to Event Reminder setting screen
     */
    private fun goToAlertActivity(reminderType: ReminderType) {
        val intent = Intent(this, AlertActivity::class.java)
        intent.putExtra("EXTRAS_REMINDER_TYPE", reminderType.value)
        // NormalSetting maps to the NormalEventReminder code and every other type to
        // AllDayEventReminder; onActivityResult handles those codes only when the result code is
        // 1236.
        startActivityForResult(intent,
            if (reminderType == ReminderType.NormalSetting) DetailSetting.NormalEventReminder.value
            else DetailSetting.AllDayEventReminder.value)
    }

    private fun updateWeekendSettingValue() {
        // The default applies only when nothing is stored: Saturday and Sunday when the Japan
        // holiday check passes, otherwise Sunday alone.
        var timeRepeat = arrayListOf(WTimeRepeat.SATURDAY.getItemRepeat(this), WTimeRepeat.SUNDAY.getItemRepeat(this))
        if (!this.isShowJapanHolidayAndRokuyoDay()) {
            timeRepeat = arrayListOf(WTimeRepeat.SUNDAY.getItemRepeat(this))
        }
        val listJsonString = SharedPrefsImpl(this).get("KEY_LIST_TIME_WEEKEND", String::class.java) ?: Gson().toJson(timeRepeat)
        val listTimeRepeatType = object : TypeToken<ArrayList<TimeRepeat>?>() {}.type
        // The stored string, or the serialized default, is parsed back into a list of TimeRepeat,
        // replacing the previous field value.
        mWeekendSettingValue = Gson().fromJson(listJsonString, listTimeRepeatType)

        // Create list weekend
        var listWeekendString = ""
        if (mWeekendSettingValue.size > 0) {
            // Each ordinalEnum picks a WTimeRepeat entry by position, and every title gets ", "
            // after it.
            mWeekendSettingValue.forEach { timeRepeatWeek ->
                listWeekendString += "${WTimeRepeat.values()[timeRepeatWeek.ordinalEnum].getTitleWeek(this)}, "
            }
            // The trailing space is trimmed, then the final comma is removed using the untrimmed
            // length; for example "Sat, Sun, " (10 chars) trims to "Sat, Sun," and removeRange(8,
            // 9) leaves "Sat, Sun". An empty list leaves the row text empty.
            listWeekendString = listWeekendString.trim().removeRange(listWeekendString.length - 2, listWeekendString.length - 1)
        }
        findViewById<CustomItemSelect>(R.id.cvWeekendSettings)!!.findViewById<TextView>(R.id.tvValue)!!.text = listWeekendString
    }

    private fun updateScheduleTimeIntervalValue() {
        val defaultTimeInterval = TimeInterval.FIVE_MINUTES.getItemInterval(this)
        // The interval is stored as a whole TimeRepeat object; when the key is missing, the
        // five-minute item is used.
        mScheduleTimeIntervalValue = SharedPrefsImpl(this).getObject("KEY_SETTING_SCHEDULE_TIME_INTERVAL", TimeRepeat::class.java) ?: defaultTimeInterval
        // The stored ordinalEnum indexes TimeInterval.values() to get the display title.
        findViewById<CustomItemSelect>(R.id.ciScheduleTimeInterval)!!.findViewById<TextView>(R.id.tvValue)!!.text =
            TimeInterval.values()[mScheduleTimeIntervalValue!!.ordinalEnum].getTitleTimeInterval(this)
    }

    private fun updateFontSizeAndStyleValue() {
        val sizeIdx = SharedPrefsImpl(this).get("KEY_TEXT_SIZE", Int::class.java) ?: 0
        val styleNameIdx = SharedPrefsImpl(this).get("KEY_FONT_STYLE", Int::class.java) ?: 0
        // Both preferences hold enum positions, so a missing key shows the first TextSizeEnum and
        // FontStyleEnum entries.
        val nameFontSizeResource = TextSizeEnum.values()[sizeIdx].fontSizeModel.nameFontSizeResource
        val nameFont = FontStyleEnum.values()[styleNameIdx].nameFont
        findViewById<CustomItemSelect>(R.id.ctSettingFontSize)?.findViewById<TextView>(R.id.tvValue)?.text =
            "${getString(nameFontSizeResource)} , ${getString(nameFont)} "
    }

    /**
     * Called from the picker callback; it keeps the field, the stored preference and the row label
     * in step.
     */
    fun updateStartDayOfWeekSettingValue(dayOfWeek: Int) {
        mStartDayOfWeekValue = dayOfWeek
        SharedPrefsImpl(this).put("KEY_SETTING_START_DAY_OF_WEEK", dayOfWeek)
        findViewById<CustomItemSelect>(R.id.ciStartDayOfWeek)!!.setValue(resources.getStringArray(R.array.full_day_name_of_week_array)[dayOfWeek])
    }

    private fun updateEventReminderValue(type: ReminderType) {
        if (type == ReminderType.NormalEvent) {
            // A missing list turns into the string "null" (4 chars) and an empty one into "[]" (2
            // chars), so both fall to the NONE title; a list whose titles are A and B becomes "[A,
            // B]", and the substring strips the brackets to "A, B".
            var listReminderString: String = SharedPrefsImpl(this).getListObject<Int>("KEY_SETTING_REMINDER_NORMAL")
                ?.map { NormalAlertTimeEnum.values()[it].getTitle(this) }
                .toString()
            if (listReminderString.length > 4) {
                listReminderString = listReminderString.substring(1, listReminderString.length - 1)
                findViewById<CustomItemSelect>(R.id.ciNormalEventReminder)!!.setValue(listReminderString)
            } else {
                findViewById<CustomItemSelect>(R.id.ciNormalEventReminder)!!.setValue(NormalAlertTimeEnum.NONE.getTitle(this))
            }
        } else {
            // Same derivation for all-day reminders, indexing AlertTimeAllDayEnum instead.
            var listReminderString: String = SharedPrefsImpl(this).getListObject<Int>("KEY_SETTING_REMINDER_ALL_DAY")
                ?.map { AlertTimeAllDayEnum.values()[it].getTitle(this) }
                .toString()
            if (listReminderString.length > 4) {
                listReminderString = listReminderString.substring(1, listReminderString.length - 1)
                findViewById<CustomItemSelect>(R.id.ciAllDayEventReminder)!!.setValue(listReminderString)
            } else {
                findViewById<CustomItemSelect>(R.id.ciAllDayEventReminder)!!.setValue(AlertTimeAllDayEnum.NONE.getTitle(this))
            }
        }

    }

    /**
     * Results are handled in two independent checks: RESULT_OK refreshes font, weekend, interval
     * and time-label rows, while the reminder rows refresh only when the result code is 1236.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                DetailSetting.FontSetting.value -> {
                    updateFontSizeAndStyleValue()
                }

                DetailSetting.WeekendSetting.value -> {
                    updateWeekendSettingValue()
                }

                DetailSetting.ScheduleTimeInterval.value -> {
                    updateScheduleTimeIntervalValue()
                }
                REQUEST_CODE_TIME_STARTS_LABEL -> {
                    setValueTimeSectionStartsLabel()
                }
                REQUEST_CODE_TIME_ENDS_LABEL -> {
                    setValueTimeSectionEndsLabel()
                }
                else -> {
                    // Any other request code returned with RESULT_OK is passed to the superclass,
                    // including a reminder request that returns RESULT_OK instead of 1236.
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }

        // Result code returned from the reminder screen
        if (resultCode == 1236) {
            // A request code not listed here is ignored when the result code is 1236.
            when (requestCode) {
                DetailSetting.NormalEventReminder.value -> {
                    updateEventReminderValue(ReminderType.NormalEvent)
                }

                DetailSetting.AllDayEventReminder.value -> {
                    updateEventReminderValue(ReminderType.AllDayEvent)
                }
            }
        }
    }

    private fun setValueTimeSectionStartsLabel() {
        // The stored index falls back to 9 both through the default argument and the elvis
        // operator; the hour format comes from the format-hours switch.
        findViewById<CustomItemSelect>(R.id.ciStartsTimeLabel)!!.setValue(
            getTimeSectionLabel(
                "KEY_DAY_STARTS_AT",
                SharedPrefsImpl(this).get("KEY_DAY_STARTS_AT", Int::class.java, 9) ?: 9,
                findViewById<CustomItemSelect>(R.id.ciFormatHours)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked
            )
        )
    }
    /**
     * Mirrors the start label, but uses the differently cased end key and a fallback index of 5.
     */
    private fun setValueTimeSectionEndsLabel() {

        findViewById<CustomItemSelect>(R.id.ciEndsTimeLabel)!!.setValue(
            getTimeSectionLabel(
                "Key_DAY_ENDS_AT",
                SharedPrefsImpl(this).get("Key_DAY_ENDS_AT", Int::class.java, 5) ?: 5,
                findViewById<CustomItemSelect>(R.id.ciFormatHours)!!.findViewById<Switch>(R.id.swEnabled)!!.isChecked
            )
        )
    }

    /**
     * The key chooses start or end arrays, and isFormat24h chooses the 24H or 12H variant; for
     * example the start key with index 9 and the switch on returns
     * ARRAY_TIME_STARTS_LABEL_FORMAT_24H[9].hour. The index must lie within the chosen array.
     */
    private fun getTimeSectionLabel(keySectionLabel: String, index: Int, isFormat24h: Boolean): String {
        return if (keySectionLabel == "KEY_DAY_STARTS_AT") {
            if (isFormat24h) {
                ARRAY_TIME_STARTS_LABEL_FORMAT_24H[index].hour
            } else {
                ARRAY_TIME_STARTS_LABEL_FORMAT_12H[index].hour
            }
        } else {
            if (isFormat24h) {
                ARRAY_TIME_ENDS_LABEL_FORMAT_24H[index].hour
            } else {
                ARRAY_TIME_ENDS_LABEL_FORMAT_12H[index].hour
            }
        }
    }
}
