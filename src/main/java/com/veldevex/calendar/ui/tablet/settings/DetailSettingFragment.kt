/*
 * Shows the detailed calendar settings screen. onViewCreated sets which rows are visible for the
 * current region and fills switches and values from the current values of the setting view model's
 * flows and from PrefsStore. It then wires each row to a view-model setter launched in
 * viewModelScope, a child fragment, a dialog or an action class. It also observes flows so that
 * labels follow later changes. The start-day-of-week choice lives in selectedIndex and dialog,
 * which onOrientationChanged uses to reopen the picker at the same position. resolveLabel and
 * updateSummary turn stored indexes into display text.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import actions.AlarmOffset
import actions.ReminderOffset
import actions.WeekdayRepeat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.R
import com.veldevex.calendar.common.EventKind
import com.veldevex.calendar.common.LunarNames
import com.veldevex.calendar.common.isAsianRegion
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.tablet.vm.saveDayStartsAt
import com.veldevex.calendar.ui.tablet.vm.saveStartDayOfWeek
import com.veldevex.calendar.utils.app.viewBinding
import navigation.navigateBack
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.ui.tablet.vm.setJapanHolidayDisplay
import com.veldevex.calendar.ui.tablet.vm.setLunarDayDisplay
import com.veldevex.calendar.ui.tablet.vm.setRokuyoDisplay
import com.veldevex.calendar.ui.tablet.vm.setTwentyFourHourFormat
import com.veldevex.calendar.ui.tablet.vm.setVerticalScroll
import com.veldevex.calendar.ui.tablet.vm.setWeekNumberDisplay
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.setting.WheelPickerDialog
import extensions.navigate2Child
import extensions.observe
import kotlinx.coroutines.launch
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils

class DetailSettingFragment : BaseCalendarFragment(R.layout.activity_cs01_detail_setting) {
    val binding by viewBinding(DetailSettingBindingFactory)
    /**
     * This is an index into R.array.week_days_list for the start day of the week. It is seeded
     * from startDayOfWeekFlow and updated whenever the picker reports a choice.
     */
    var selectedIndex = 0
    /**
     * This list is refilled with the week-day labels on each start-day click, but
     * showSelectionDialog reads the array from resources itself, not from this list.
     */
    private var items: ArrayList<String> = arrayListOf()
    /**
     * This holds the picker currently or most recently shown. It lets a repeat click be ignored
     * while the picker is attached, and lets a rotation reopen it.
     */
    private var dialog: WheelPickerDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.apply {
            leftPanel.isVisible = false
            rightPanel.text = getString(R.string.detail_setting)
        }

        // A null context, as when the fragment is detached, hides the lunar-day row, as it does
        // for the two Japan-only rows below.
        binding.lunarDayItem.setVisibility(if (context?.let { isAsianRegion(it) } == true) View.VISIBLE else View.GONE)
        binding.japanHolidayItem.setVisibility(if (context?.isJapan() == true) View.VISIBLE else View.GONE)

        binding.rokuyoItem.setVisibility(if (context?.isJapan() == true) View.VISIBLE else View.GONE)

        context?.run {
            // The switch shows the inverse of isVerticalScrollFlow, and its callback inverts the
            // value again before saving, so these two places must change together.
            binding.verticalScrollItem.setCheckedSwitchButton(!getSettingViewModel().isVerticalScrollFlow.value)

            selectedIndex = getSettingViewModel().startDayOfWeekFlow.value
            // selectedIndex is used directly as an array index, so startDayOfWeekFlow must hold a
            // value within week_days_list or this lookup throws.
            resources.getStringArray(R.array.week_days_list)[selectedIndex]?.let {
                binding.startHourItem.setValue(it)
            }

            val prefs = PrefsStore(this)
            // A missing all-day preference counts as on. The allDayItem callback below writes the
            // same key directly, bypassing the view model.
            binding.allDayItem.setCheckedSwitchButton(prefs.getValue("KEY_SETTING_ON_ALL_DAY_EVENT", Boolean::class.java, null) ?: true)

            val isDisplayWeekNumber = getSettingViewModel().displayWeekNumberFlow.value
            binding.weekNumberItem.setCheckedSwitchButton(isDisplayWeekNumber)

            binding.japanHolidayItem.setCheckedSwitchButton(getSettingViewModel().showJapanHolidayFlow.value)
            binding.lunarDayItem.setCheckedSwitchButton(getSettingViewModel().showLunarDayFlow.value)
            binding.hourFormatItem.setCheckedSwitchButton(getSettingViewModel().formatterHoursFlow.value)
        }

        binding.hourFormatItem.setSwipeCallBack {
            val value = it as? Boolean ?: return@setSwipeCallBack
            // Saves run in the view model's scope, so a save is tied to the view model's lifetime
            // and not to this fragment's view.
            getSettingViewModel().run { viewModelScope.launch { setTwentyFourHourFormat(value) } }
        }

        binding.orderItem.setOnItemClick {
            navigate2Child(CategorySettingFragment())
        }

        binding.verticalScrollItem.setSwipeCallBack {
            val isVerticalScroll = it as? Boolean ?: return@setSwipeCallBack
            getSettingViewModel().run { viewModelScope.launch { setVerticalScroll(!isVerticalScroll) } }
        }

        binding.requestPermissionItem.setOnItemClick {
            (activity as? MainActivity)?.requestNotificationPermission()
        }

        binding.startHourItem.setOnItemClick {
            // A click while the picker is still attached is ignored, so two pickers are never
            // stacked.
            if(dialog?.isAdded == true) return@setOnItemClick
            items = arrayListOf<String>().apply {
                addAll(resources.getStringArray(R.array.week_days_list))
            }
            showSelectionDialog(selectedIndex)
        }

        binding.weekendItem.setOnItemClick {
            navigate2Child(WeekendSettingFragment())
        }

        binding.defaultCalendarItem.setOnItemClick {
            val bundle = Bundle().apply {
                putString("GO_TO_SCREEN_NAME", "SelectDefaultCalendar")
                putString("KEY_EXTRA_LISTEN_LIST_CALENDAR", "SelectDefaultCalendar")
                putBoolean("UPDATE_CALENDAR_IN_CREATE_EVENT_SCREEN", true)
            }
            val listCalendarFragment = CalendarListFragment().apply {
                arguments = bundle
            }
            navigate2Child(listCalendarFragment)
        }

        binding.scheduleItem.setOnItemClick {
            navigate2Child(TimeIntervalFragment())
        }
        // These two rows take action objects built with this fragment instead of inline lambdas.
        binding.fontItem.setOnItemClick(OpenRequestPermissionAction(this))
        binding.labelFormatItem.setOnItemClick(OpenDefaultDialogAction(this))

        binding.rokuyoItem.setSwipeCallBack {
            val value = it as? Boolean ?: return@setSwipeCallBack
            val viewModel = getSettingViewModel()
            viewModel.viewModelScope.launch { viewModel.setRokuyoDisplay(value) }

        }

        binding.weekNumberItem.setSwipeCallBack {
            val value = it as? Boolean ?: return@setSwipeCallBack
            getSettingViewModel().run { viewModelScope.launch { setWeekNumberDisplay(value) } }
        }

        binding.japanHolidayItem.setSwipeCallBack {
            val value = it as? Boolean ?: return@setSwipeCallBack
            getSettingViewModel().run { viewModelScope.launch { setJapanHolidayDisplay(value) } }
        }

        binding.lunarDayItem.setSwipeCallBack {
            val value = it as? Boolean ?: return@setSwipeCallBack
            getSettingViewModel().run { viewModelScope.launch { setLunarDayDisplay(value) } }
        }
        binding.allDayItem.setSwipeCallBack {
            val value = it as? Boolean ?: return@setSwipeCallBack
            context?.run {
                // The value is stored only if the fragment still has a context, and it is the same
                // key read when the screen was filled.
                PrefsStore(this).putValue(value, "KEY_SETTING_ON_ALL_DAY_EVENT")
            }
        }

        binding.reminderNormalItem.setOnItemClick {
            OpenNormalSettingAction(this@DetailSettingFragment)()
        }

        binding.reminderAllDayItem.setOnItemClick {
            SetAllDaySettingAction(this@DetailSettingFragment)()
        }

        binding.defaultDialogItem.setOnItemClick {
            DefaultEventDialog().show(childFragmentManager, DEFAULT_EVENT_TAG)
        }

        binding.dayStartsAtItem.setOnItemClick {
            // The title comes from the header's left panel, which is hidden on this screen. The
            // key string serves as the stored setting, the value lookup key and the dialog tag.
            WheelTimePickerDialog(
                binding.header.leftPanel.text.toString(),
                getCurrentTime("KEY_DAY_STARTS_AT"),
                "KEY_DAY_STARTS_AT"
            ).show(childFragmentManager, "KEY_DAY_STARTS_AT")
        }

        binding.dayEndsAtItem.setOnItemClick {
            // The "Key_DAY_ENDS_AT" spelling must match the checks in resolveLabel and
            // getCurrentTime only in that it differs from "KEY_DAY_STARTS_AT", because those
            // methods treat any other key as the end hour.
            WheelTimePickerDialog(
                binding.header.leftPanel.text.toString(),
                getCurrentTime("Key_DAY_ENDS_AT"),
                "Key_DAY_ENDS_AT",
            ).show(childFragmentManager, "Key_DAY_ENDS_AT")
        }

        CalendarUtils.setOnClickListenerWithDelay(binding.header.btnBackCommon) {
            navigateBack()
        }

        observe(getSettingViewModel().formatterHoursFlow) {
            // Index 1 of analog_clock_format is shown for the 24-hour format and index 0
            // otherwise.
            binding.hourFormatItem.setValue(resources.getStringArray(R.array.analog_clock_format)[if (it) 1 else 0])
        }
        observe(getSettingViewModel().weekendListFlow) {
            val days = arrayListOf<String>()

            // Each day's ordinalEnum indexes WeekdayRepeat.values(), and the list's toString keeps
            // the brackets. For example, labels "Sat" and "Sun" display as "[Sat, Sun]".
            it.forEach { day -> days.add(WeekdayRepeat.values()[day.ordinalEnum].getLabel(requireContext())) }
            binding.weekendItem.setValue(days.toString())
        }
        observe(getSettingViewModel().scheduleIntervalFlow) {
            binding.scheduleItem.setValue(
                resources.getStringArray(R.array.repeat_intervals)[it.ordinalEnum]
            )
        }
        observe(getSettingViewModel().textStyleFlow, SummaryTextUpdater(this))
        // This value is read once and not observed, so later changes to hideRokuyoDayFlow do not
        // move the switch. It is inverted because the flow stores "hide".
        binding.rokuyoItem.setCheckedSwitchButton(!getSettingViewModel().hideRokuyoDayFlow.value)
        observe(getSettingViewModel().dayStartHourFlow) {
            // The hour format is sampled when dayStartHourFlow emits. This block runs again only
            // when the start hour emits, not when the format changes.
            binding.dayStartsAtItem.setValue(resolveLabel("KEY_DAY_STARTS_AT", it, getSettingViewModel().formatterHoursFlow.value))
        }
        observe(getSettingViewModel().dayEndHourFlow) {
            binding.dayEndsAtItem.setValue(resolveLabel("Key_DAY_ENDS_AT", it, getSettingViewModel().formatterHoursFlow.value))
        }
        observe(getSettingViewModel().reminderNormalFlow) {
            // A null or empty list leaves the summary as it is. Otherwise updateSummary rebuilds
            // the text from AlarmOffset.getDefaultAlerts, not from the emitted value.
            if (it.isNullOrEmpty()) return@observe
            updateSummary(EventKind.NormalEvent)
        }
        observe(getSettingViewModel().reminderAllDayFlow) {
            if (it.isNullOrEmpty()) return@observe
            updateSummary(EventKind.AllDayEvent)
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()

        binding.rootLayout.setBackgroundColor(themeColors.commonColor.backgroundMain)
        activity?.window?.decorView?.setBackgroundColor(themeColors.commonColor.backgroundMain)
        binding.layoutContainItemSetting.setBackgroundColor(themeColors.commonColor.backgroundMain)
        for(child in binding.layoutContainItemSetting.children) {
            if (child is CustomItemSelect) {
                child.applyTheme(themeColors)
            } else if(child is TextView) {
                child.setBackgroundColor(themeColors.commonColor.backgroundMain)
                child.setTextColor(themeColors.commonColor.textColorMain)
            }
            else {
                child.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
            }
        }
    }

    override fun onOrientationChanged() {
        // Only an open picker is recreated. Its live selection is carried over from
        // dialog.selectedIndex, with the fragment's field as the fallback.
        if (dialog?.isAdded == true) {
            val selected = dialog?.selectedIndex ?: selectedIndex
            dialog?.apply { dismiss() }
            showSelectionDialog(selected)
        }
    }

    fun showSelectionDialog(selectedIndex: Int) {
        // Each call creates a new picker and replaces the dialog field. Choosing an entry stores
        // the index, saves it through the view model and updates the row label at once, without
        // waiting for the flow.
        dialog = WheelPickerDialog(
            resources.getStringArray(R.array.week_days_list),
            selectedIndex,
            themeColors
        ) { index ->
            this.selectedIndex = index
            val viewModel = getSettingViewModel()
            viewModel.viewModelScope.launch { viewModel.saveStartDayOfWeek(index) }
            binding.startHourItem.setValue(resources.getStringArray(R.array.week_days_list)[index])
        }.also {
            it.show(childFragmentManager, it.tag)
        }
    }

    internal fun resolveLabel(key: String, index: Int, is24HourFormat: Boolean): String =
        if (key == "KEY_DAY_STARTS_AT") {
            if (is24HourFormat) LunarNames.startTimes24h[index].hour
            else LunarNames.startTimes12h[index].hour
        } else {
            if (is24HourFormat) LunarNames.endTimes24h[index].hour
            else LunarNames.endTimes12h[index].hour
        }

    private fun getCurrentTime(key: String) =
        if (key == "KEY_DAY_STARTS_AT") getSettingViewModel().dayStartHourFlow.value else getSettingViewModel().dayEndHourFlow.value

    fun handleSettingClick() = navigateBack()

    fun updateSummary(eventKind: EventKind) {
        // A detached fragment has no context and the call returns without changing anything.
        val context = context ?: return
        if (eventKind == EventKind.NormalEvent) {
            // The returned values are indexes into AlarmOffset.values(). Their labels are joined
            // by list toString and the outer brackets are removed, so labels "A" and "B" become
            // "[A, B]" and then "A, B".
            val reminders = AlarmOffset.getDefaultAlerts(context)
            val values = reminders.map {
                val oldValue = AlarmOffset.values()[it]
                oldValue.getLabel(context)
            }
            val labels = values.toString()
            // An empty list prints as "[]", which has length 2, so it falls to the NONE label
            // instead of showing a blank value.
            if (labels.length > 2) {
                binding.reminderNormalItem.setValue(labels.substring(1, labels.length - 1))
            } else {
                binding.reminderNormalItem.setValue(AlarmOffset.NONE.getLabel(context))
            }
        } else {
            // This branch follows the same steps as the normal-event branch, but uses
            // ReminderOffset and the all-day row.
            val reminders = ReminderOffset.getDefaultAlerts(context)
            val values = reminders.map {
                val oldValue = ReminderOffset.values()[it]
                oldValue.getLabel(context)
            }
            val labels = values.toString()
            if (labels.length > 2) {
                binding.reminderAllDayItem.setValue(labels.substring(1, labels.length - 1))
            } else {
                binding.reminderAllDayItem.setValue(ReminderOffset.NONE.getLabel(context))
            }
        }
    }
}
