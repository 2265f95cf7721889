/*
 * Shows the tablet general-settings screen: it copies stored calendar preferences into switch and
 * value rows, and writes the user's changes back. On view creation, initViews hides the
 * region-specific rows. initSettingValue then copies the current values of view-model flows into
 * the rows once, and setOnClickListener wires each row to one of three things: a view-model setter
 * launched in its viewModelScope, a shared-preferences write, or a sub-screen opened with
 * showFragment. initFlows collects the flows that sub-screens change (font, weekend, interval, day
 * start and end hours, reminders) and rewrites the row labels on each emission. The hour labels
 * read the 24-hour switch's checked state, so that switch must be set before those collectors
 * fire.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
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
import com.veldevex.calendar.databinding.ActivityCs01DetailSettingBinding
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.calendar.ListCalendarFragment
import com.veldevex.calendar.ui.setting.BottomSheetDialog
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.tablet.event.AlertFragment
import com.veldevex.calendar.ui.tablet.vm.saveStartDayOfWeek
import com.veldevex.calendar.ui.tablet.vm.setJapanHolidayDisplay
import com.veldevex.calendar.ui.tablet.vm.setLunarDayDisplay
import com.veldevex.calendar.ui.tablet.vm.setRokuyoDisplay
import com.veldevex.calendar.ui.tablet.vm.setTwentyFourHourFormat
import com.veldevex.calendar.ui.tablet.vm.setVerticalScroll
import com.veldevex.calendar.ui.tablet.vm.setWeekNumberDisplay
import com.veldevex.calendar.utils.app.FontStyleEnum
import com.veldevex.calendar.utils.app.TextSizeEnum
import com.veldevex.calendar.utils.app.collectFlow
import com.veldevex.calendar.utils.app.onClick
import com.veldevex.calendar.utils.app.showFragment
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import kotlinx.coroutines.launch

class GeneralSettingFragment : BaseFragmentLayoutRes(R.layout.activity_cs01_detail_setting) {
    /**
     * Replaced wholesale on each weekendListFlow emission; each entry's ordinalEnum indexes
     * WTimeRepeat.values().
     */
    private var mWeekendSettingValue: ArrayList<TimeRepeat> = arrayListOf()
    /**
     * Latest scheduleIntervalFlow emission; stays null until the first one arrives.
     */
    private var mScheduleTimeIntervalValue: TimeRepeat? = null

    // init value default
    private var startDayOfWeek = 0
    /**
     * Kept so onChangeOrientationScreen can dismiss and recreate the sheet at its current
     * position.
     */
    private var bottomDayOfWeek: BottomSheetDialog? = null

    private val binding: ActivityCs01DetailSettingBinding by viewBinding(ActivityCs01DetailSettingBinding::bind)

    /**
     * initViews must run before initFlows, because the hour collectors read the 24-hour switch
     * state that initSettingValue sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initFlows()
    }

    private fun initViews() {
        // header text
        binding.topCommonBar.apply {
            // The header's right action is hidden because every setting here is saved as soon as
            // it changes.
            rightAction.isVisible = false
            tvTitleCommon.text = getString(R.string.cs01HeaderSection3)
        }

        // visible item lunar day
        binding.itemLunarDay.isVisible = context?.let { it.isShowLunarDay() } == true

        // One check drives both the holiday row and the rokuyo row, so they are always shown or
        // hidden together.
        val isShowJapaneseHolidayAndLunar = context?.let { it.isShowJapanHolidayAndRokuyoDay() } == true
        // visible item japan holiday
        binding.itemJapanHoliday.isVisible = isShowJapaneseHolidayAndLunar
        // visible item japan lunar day
        binding.itemJapanSixDay.isVisible = isShowJapaneseHolidayAndLunar

        // set value default for switch view/item
        initSettingValue()

        // set onClickListener for view/item
        setOnClickListener()
    }

    /**
     * Reads each flow's current value once; rows fed only here do not refresh if the value later
     * changes elsewhere. Nothing is set when the fragment has no context.
     */
    private fun initSettingValue() {
        context?.let { mContext ->
            // vertical scrolling
            binding.ctVerticalScrolling.setCheckedSwitchButton(!settingViewModel.isVerticalScrollFlow.value)

            // start day of week
            startDayOfWeek = settingViewModel.startDayOfWeekFlow.value
            // startDayOfWeek must be a valid index of this array, or the lookup throws.
            val arrayDayOfWeek = resources.getStringArray(R.array.full_day_name_of_week_array)
            arrayDayOfWeek[startDayOfWeek]?.let { binding.ciStartDayOfWeek.setValue(it) }

            // always on all date event
            val alwaysOnAllDayEvent = SharedPrefsImpl(mContext).get("KEY_SETTING_ON_ALL_DAY_EVENT", Boolean::class.java) ?: true
            binding.ciAlwaysTurnOnAllDayEvent.setCheckedSwitchButton(alwaysOnAllDayEvent)

            // display week number
            val isDisPlayNumberWeek = settingViewModel.displayWeekNumberFlow.value
            binding.ciDisplayWeekNumber.setCheckedSwitchButton(isDisPlayNumberWeek)

            // japanese Holiday
            binding.itemJapanHoliday.setCheckedSwitchButton(settingViewModel.showJapanHolidayFlow.value)

            // lunar calendar
            binding.itemLunarDay.setCheckedSwitchButton(settingViewModel.showLunarDayFlow.value)

            // 24 Hours
            binding.ciFormatHours.setCheckedSwitchButton(settingViewModel.formatterHoursFlow.value)
        }
    }

    private fun setOnClickListener() {
        // Each setter is launched in the view model's scope rather than the fragment's, so the
        // write can finish after this screen closes.
        binding.ctVerticalScrolling.setSwipeCallBack { swipeIsChecked ->
            settingViewModel.viewModelScope.launch { settingViewModel.setVerticalScroll(!swipeIsChecked) }
        }

        // Both labels are rebuilt here because the hour collectors in initFlows only re-run when
        // an hour changes, not when the format toggles. For example, start index 3 switches
        // between the 12h and 24h start arrays at index 3.
        binding.ciFormatHours.setSwipeCallBack { swipeIsChecked ->
            settingViewModel.viewModelScope.launch { settingViewModel.setTwentyFourHourFormat(swipeIsChecked) }
            val labelStartTimeSectionResult = getTimeSectionLabel(
                "KEY_DAY_STARTS_AT",
                settingViewModel.dayStartHourFlow.value, swipeIsChecked
            )

            val labelEndTimeSectionResult = getTimeSectionLabel(
                "Key_DAY_ENDS_AT",
                settingViewModel.dayEndHourFlow.value,
                swipeIsChecked
            )

            binding.ciStartsTimeLabel.setValue(labelStartTimeSectionResult)
            binding.ciEndsTimeLabel.setValue(labelEndTimeSectionResult)
        }

        // Setting label format for Calendar
        binding.ctSettingLabelFormat.setOnItemClick {
            showFragment(
                SettingLabelFragment(),
            )
        }

        // start time section
        binding.ciStartsTimeLabel.setOnItemClick {
            showFragment(
                TimeSectionFragment.getInstance(
                    "KEY_DAY_STARTS_AT"
                ),
            )
        }

        binding.ciEndsTimeLabel.setOnItemClick {
            showFragment(
                TimeSectionFragment.getInstance(
                    "Key_DAY_ENDS_AT"
                )
            )
        }

        // back
        binding.topCommonBar.btnBackCommon.onClick {
            onBackPressed()
        }

        // calendar order
        binding.ctCalendarOrder.setOnItemClick {
            val bundle = Bundle()
            bundle.putString("GO_TO_SCREEN_NAME", "OrderCalendar")
            showFragment(ListCalendarFragment.getInstance(bundle))
        }

        // setting font size
        binding.ctSettingFontSize.setOnItemClick {
            showFragment(SettingFontFragment())
        }

        // setting start day week
        binding.ciStartDayOfWeek.setOnItemClick {
            // The sheet opens on the cached index, which updateStartDayOfWeekSettingValue keeps
            // current.
            showBottSheetDayOfWeek(startDayOfWeek)
        }

        // setting weekend
        binding.cvWeekendSettings.setOnItemClick {
            showFragment(SettingWeekendFragment())
        }

        // select default calendar
        binding.ciSelectDefaultCalendar.setOnItemClick {
            val bundle = Bundle()
            bundle.putString("GO_TO_SCREEN_NAME", "SelectDefaultCalendar")
            bundle.putString("KEY_EXTRA_LISTEN_LIST_CALENDAR", "SelectDefaultCalendar")
            // Passed with the screen name so the calendar list knows to update the default
            // calendar used in event creation.
            bundle.putBoolean(
                "UPDATE_CALENDAR_IN_CREATE_EVENT_SCREEN",
                true
            )
            showFragment(ListCalendarFragment.getInstance(bundle))
        }

        // Setting time interval
        binding.ciScheduleTimeInterval.setOnItemClick {
            showFragment(SettingTimeIntervalFragment())
        }

        // not display japan lunar day
        // this settings is exact opposite to view
        binding.itemJapanSixDay.setSwipeCallBack {
            settingViewModel.viewModelScope.launch { settingViewModel.setRokuyoDisplay(it) }
        }

        binding.ciDisplayWeekNumber.setSwipeCallBack {
            settingViewModel.viewModelScope.launch { settingViewModel.setWeekNumberDisplay(it) }
        }

        // display japan holiday
        binding.itemJapanHoliday.setSwipeCallBack {
            settingViewModel.viewModelScope.launch { settingViewModel.setJapanHolidayDisplay(it) }
        }

        // display lunar calendar
        binding.itemLunarDay.setSwipeCallBack { checked ->
            settingViewModel.viewModelScope.launch { settingViewModel.setLunarDayDisplay(checked) }
        }

        // always on all day event
        binding.ciAlwaysTurnOnAllDayEvent.setSwipeCallBack { swipeChecked ->
            SharedPrefsImpl(binding.ciAlwaysTurnOnAllDayEvent.context).put("KEY_SETTING_ON_ALL_DAY_EVENT", swipeChecked)
        }

        // The alert screen opens only from the block passed to checkNotificationPermission.
        // Nothing opens if the activity is not a BaseActivity.
        binding.ciNormalEventReminder.setOnItemClick {
            (activity as? BaseActivity)?.checkNotificationPermission {
                showFragment(AlertFragment.getInstance(ReminderType.NormalSetting))
            }
        }

        // Same as the normal reminder row, but it opens the alert screen for all-day settings.
        binding.ciAllDayEventReminder.setOnItemClick {
            (activity as? BaseActivity)?.checkNotificationPermission {
                showFragment(AlertFragment.getInstance(ReminderType.AllDaySetting))
            }
        }
    }

    private fun initFlows() {
        // The pair holds (size index, style index) into TextSizeEnum and FontStyleEnum; an index
        // out of range throws. The label has the form "<size> , <style> ".
        collectFlow(settingViewModel.textStyleFlow) { pair ->
            val indexSize = pair.first
            val indexStyle = pair.second
            val textSize = TextSizeEnum.values()[indexSize].fontSizeModel.nameFontSizeResource
            val fontStyle = FontStyleEnum.values()[indexStyle].nameFont
            binding.ctSettingFontSize.setValue("${getString(textSize)} , ${getString(fontStyle)} ")
        }

        collectFlow(settingViewModel.weekendListFlow) {
            mWeekendSettingValue = it
            var weekendTextValue = ""
            // The label is built as "Sat, Sun, ", and then trim drops the trailing space.
            // removeRange uses the untrimmed length: for length 10 it removes index 8, the
            // trailing comma, which gives "Sat, Sun". An empty list leaves the label as "".
            context?.let { context ->
                if (mWeekendSettingValue.size > 0) {
                    mWeekendSettingValue.forEach { value ->
                        weekendTextValue += WTimeRepeat.values()[value.ordinalEnum].getTitleWeek(
                            context
                        ) + ", "
                    }
                    weekendTextValue =
                        weekendTextValue.trim().removeRange(weekendTextValue.length - 2, weekendTextValue.length - 1)
                }
                binding.cvWeekendSettings.setValue(weekendTextValue)
            }
        }

        collectFlow(settingViewModel.scheduleIntervalFlow) {
            mScheduleTimeIntervalValue = it
            context?.let { context ->
                val titleTimeInterval = TimeInterval.values()[it.ordinalEnum].getTitleTimeInterval(context)
                binding.ciScheduleTimeInterval.setValue(titleTimeInterval)
            }
        }

        // add setting japan six day
        binding.itemJapanSixDay.setCheckedSwitchButton(!settingViewModel.hideRokuyoDayFlow.value)

        // set time for time section
        // start time section
        collectFlow(settingViewModel.dayStartHourFlow) {
            // The format is read from the switch rather than from formatterHoursFlow, so it
            // reflects whatever the switch shows when the hour is emitted.
            val isFormat24h = binding.ciFormatHours.binding.switchButton.isChecked
            val labelStartTimeSectionResult = getTimeSectionLabel(
                "KEY_DAY_STARTS_AT",
                it,
                isFormat24h
            )
            binding.ciStartsTimeLabel.setValue(labelStartTimeSectionResult)
        }

        // end time section
        collectFlow(settingViewModel.dayEndHourFlow) {
            val isFormat24h = binding.ciFormatHours.binding.switchButton.isChecked
            val labelEndTimeSectionResult = getTimeSectionLabel(
                "Key_DAY_ENDS_AT",
                it,
                isFormat24h
            )
            binding.ciEndsTimeLabel.setValue(labelEndTimeSectionResult)
        }

        // collect event alert normal time
        collectFlow(settingViewModel.reminderNormalFlow) {
            // The emitted value is ignored; the flow only triggers a re-read of the saved
            // selection.
            updateEventReminderValue(ReminderType.NormalEvent)
        }
        // collect event alert all day time
        collectFlow(settingViewModel.reminderAllDayFlow) {
            updateEventReminderValue(ReminderType.AllDayEvent)
        }
    }

    /**
     * Updates the cache, the store and the label together, so reopening the sheet starts on the
     * chosen day.
     */
    private fun updateStartDayOfWeekSettingValue(startDay: Int) {
        startDayOfWeek = startDay
        settingViewModel.viewModelScope.launch { settingViewModel.saveStartDayOfWeek(startDay) }
        val arrayDayOfWeek = resources.getStringArray(R.array.full_day_name_of_week_array)
        binding.ciStartDayOfWeek.setValue(arrayDayOfWeek[startDay])
    }

    /**
     * List.toString gives "[A, B]". A length over 2 means at least one title, and the brackets are
     * stripped to give "A, B". "[]" means nothing is selected, so the NONE title is shown. Any
     * type other than NormalEvent takes the all-day branch.
     */
    private fun updateEventReminderValue(alertType: ReminderType) {
        context?.let { mContext ->
            if (alertType == ReminderType.NormalEvent) {
                val listEventNormal = NormalAlertTimeEnum.getListOrdinalOfTimeSelected(mContext).map {
                    NormalAlertTimeEnum.values()[it].getTitle(mContext)
                }.toString()
                if (listEventNormal.length > 2) {
                    binding.ciNormalEventReminder.setValue(
                        listEventNormal.substring(
                            1,
                            listEventNormal.length - 1
                        )
                    )
                } else {
                    binding.ciNormalEventReminder.setValue(NormalAlertTimeEnum.NONE.getTitle(mContext))
                }
            } else {
                val listEventAllDay = AlertTimeAllDayEnum.getListOrdinalOfTimeSelected(mContext).map {
                    AlertTimeAllDayEnum.values()[it].getTitle(mContext)
                }.toString()
                if (listEventAllDay.length > 2) {
                    binding.ciAllDayEventReminder.setValue(
                        listEventAllDay.substring(
                            1,
                            listEventAllDay.length - 1
                        )
                    )
                } else {
                    binding.ciAllDayEventReminder.setValue(AlertTimeAllDayEnum.NONE.getTitle(mContext))
                }
            }
        }
    }

    /**
     * If the sheet is showing, it is rebuilt at the day the user had highlighted (positionDay),
     * falling back to the saved index, so the choice survives the layout change.
     */
    override fun onChangeOrientationScreen() {
        super.onChangeOrientationScreen()
        if (bottomDayOfWeek?.isAdded == true) {
            val pos = bottomDayOfWeek?.positionDay ?: startDayOfWeek
            bottomDayOfWeek?.dismiss()
            showBottSheetDayOfWeek(pos)
        }
    }

    /**
     * Each call creates a new sheet and replaces the stored reference. The selection callback
     * saves the tapped index through updateStartDayOfWeekSettingValue.
     */
    private fun showBottSheetDayOfWeek(startDay: Int) {
        val arrayDayOfWeek = resources.getStringArray(R.array.full_day_name_of_week_array)
        bottomDayOfWeek =
            BottomSheetDialog(arrayDayOfWeek, startDay, themeColorModel) { positon ->
                updateStartDayOfWeekSettingValue(positon)
            }
        bottomDayOfWeek?.show(
            childFragmentManager,
            bottomDayOfWeek?.tag
        )
    }

    /**
     * Picks one of four label tables by start or end and by 12h or 24h, then returns the hour text
     * at index. index must be within the chosen table's range.
     */
    private fun getTimeSectionLabel(
        keySectionLabel: String,
        index: Int,
        isFormat24h: Boolean
    ): String {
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

    override fun appTheme() {
        super.appTheme()
        // The window's decor view is also tinted so no other colour shows behind this screen.
        binding.clSettingDetail.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        activity?.window?.decorView?.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.layoutContainItemSetting.setBackgroundColor(themeColorModel.commonColor.backgroundTint)

        // Only direct children are themed, and the first matching branch wins. Setting rows use
        // their own theming, plain text views get the background and text colours, and any other
        // child gets the divider colour.
        binding.layoutContainItemSetting.children.forEach { view ->
            when (view) {
                is CustomItemSelect -> {
                    view.applyTheme(themeColorModel)
                }

                is TextView -> {
                    view.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
                    view.setTextColor(themeColorModel.commonColor.textColorTint)
                }

                else -> {
                    view.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                }
            }
        }
    }
}
