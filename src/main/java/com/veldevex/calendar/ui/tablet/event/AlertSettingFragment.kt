/*
 * Shows a selectable list of alert offsets and, when the screen closes, reports the result to
 * other fragments through fragment results. onViewCreated reads the mode from the reminder-type
 * argument. The two setting modes edit default alerts loaded from AlarmOffset or ReminderOffset.
 * Any other value edits one event's alerts passed in the arguments and also shows the current
 * defaults as summaries. In the two event kinds, listeners for the default-result keys are
 * registered, and refreshSelection reapplies stored defaults to the list when they still apply.
 * onDestroy posts either a bare default-changed signal or the selected repeats under a key
 * supplied by the caller.
 */
package com.veldevex.calendar.ui.tablet.event

import android.Manifest
import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import android.view.View
import android.widget.TextView
import actions.AlarmOffset
import actions.ReminderOffset
import calendar.repeat.TimeRepeatAdapter
import com.veldevex.calendar.R
import com.veldevex.calendar.common.EventKind
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.databinding.ActivityAlertBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.BaseCalendarActivity
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import app.prefs.PrefsStore
import calendar.util.CalendarUtils.Companion.setFragmentResult
import calendar.util.CalendarUtils.Companion.setFragmentResultListener

class AlertSettingFragment : BaseCalendarFragment(R.layout.activity_alert) {

    private val binding by viewBinding(ActivityAlertBinding::bind)
    /**
     * Created in onViewCreated; refreshSelection assumes it is set, while onDestroy checks
     * isInitialized before reading it.
     */
    lateinit var mItemAlertAdapter: TimeRepeatAdapter
    private val alertRepeats = arrayListOf<TimeRepeat>()
    /**
     * Ids preselected when the rows are built; replaced in onViewCreated from the defaults or the
     * arguments, depending on the mode.
     */
    private var selectedIds = arrayListOf<Int>()
    /**
     * Holds the EventKind value read from the arguments; it decides the list source, title,
     * visible sections and result key.
     */
    var reminderType = 0
    /**
     * Snapshots of the stored default ids, refilled by updateSummaries; refreshSelection compares
     * the adapter selection against them.
     */
    private val normalSelectedIds = arrayListOf<Int>()
    private val allDaySelectedIds = arrayListOf<Int>()

    companion object {

        fun newInstance(eventKind: EventKind) = AlertSettingFragment().apply {
            arguments = Bundle().apply { putInt("EXTRAS_REMINDER_TYPE", eventKind.value) }
        }

        // Reapplies the stored defaults for the given kind only if that kind matches the
        // fragment's own kind and the current selection still equals the cached snapshot, so a
        // custom choice is not overwritten. The comparison uses printed lists, so it is
        // order-sensitive: [1, 3] matches [1, 3] but not [3, 1]. Because updateSummaries
        // overwrites the snapshot, calling this after it compares against the new defaults instead
        // of the previous ones. It needs mItemAlertAdapter, so call it only after onViewCreated.
        fun refreshSelection(fragment: AlertSettingFragment, eventKind: EventKind) {
            val newSelectedIds: ArrayList<Int>? = when {
                eventKind == EventKind.NormalEvent && eventKind.value == fragment.reminderType -> {
                    val currentSelectedIds = fragment.mItemAlertAdapter.getSelectedRepeats().map { it.ordinalEnum }.toString()
                    if (currentSelectedIds != fragment.normalSelectedIds.map { it.toInt() }.toString()) {
                        null // Skip if selection doesn't match
                    } else {
                        // Stored entries are cast to Number, so a non-numeric entry throws; a
                        // missing list yields null and nothing changes.
                        PrefsStore(fragment.requireContext()).getList("KEY_SETTING_REMINDER_NORMAL")?.mapTo(arrayListOf()) { (it as Number).toInt() }
                    }
                }
                eventKind == EventKind.AllDayEvent && eventKind.value == fragment.reminderType -> {
                    val currentSelectedIds = fragment.mItemAlertAdapter.getSelectedRepeats().map { it.ordinalEnum }.toString()
                    if (currentSelectedIds != fragment.allDaySelectedIds.map { it.toInt() }.toString()) {
                        null // Skip if selection doesn't match
                    } else {
                        PrefsStore(fragment.requireContext()).getList("KEY_SETTING_REMINDER_ALL_DAY")?.mapTo(arrayListOf()) { (it as Number).toInt() }
                    }
                }
                else -> null
            }
            // An empty stored list deselects every row; otherwise a row is selected when its
            // ordinalEnum appears in the ids.
            newSelectedIds?.let { ids ->
                fragment.alertRepeats.forEach { repeat ->
                    repeat.isSelect = !ids.isNullOrEmpty() && ids.any { id -> id == repeat.ordinalEnum }
                }
                fragment.mItemAlertAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Refreshes the cached snapshot for the given kind from PrefsStore and writes a readable
     * default summary into the matching row; any kind other than NormalEvent is treated as
     * all-day.
     */
    fun updateSummaries(eventKind: EventKind) {
        if (eventKind == EventKind.NormalEvent) {
            normalSelectedIds.clear()
            // A missing stored list leaves the snapshot empty.
            normalSelectedIds.addAll(PrefsStore(requireContext()).getList("KEY_SETTING_REMINDER_NORMAL")?.mapTo(arrayListOf()) { (it as Number).toInt() } ?: arrayListOf())
            val data = AlarmOffset.getDefaultAlerts(requireContext())
            // The stored values are used as indexes into values(), so an index out of range
            // throws. An empty printed list, "[]", shows the NONE label.
            // Otherwise the brackets are stripped, so [A, B] becomes "A, B".
            val currentValue = if (data.map { AlarmOffset.values()[it].getLabel(requireContext()) }.toString().length > 2) data.map {
                AlarmOffset.values()[it].getLabel(requireContext())
            }.toString().substring(1, data.map { AlarmOffset.values()[it].getLabel(requireContext()) }.toString().length - 1)
            else AlarmOffset.NONE.getLabel(requireContext())
            binding.ciNormalEventReminder.setValue(currentValue)
        } else {
            allDaySelectedIds.clear()
            allDaySelectedIds.addAll(PrefsStore(requireContext()).getList("KEY_SETTING_REMINDER_ALL_DAY")?.mapTo(arrayListOf()) { (it as Number).toInt() } ?: arrayListOf())
            val data1 = ReminderOffset.getDefaultAlerts(requireContext())
            val currentAllDayValue = if (data1.map { ReminderOffset.values()[it].getLabel(requireContext()) }.toString().length > 2) data1.map {
                ReminderOffset.values()[it].getLabel(requireContext())
            }.toString().substring(1, data1.map { ReminderOffset.values()[it].getLabel(requireContext()) }.toString().length - 1)
            else ReminderOffset.NONE.getLabel(requireContext())
            binding.ciAllDayEventReminder.setValue(currentAllDayValue)
        }
    }

    /**
     * Rechecked on every resume, so the text updates when the user comes back to this screen. If
     * the activity is not a BaseCalendarActivity, the check counts as not granted and the
     * open-settings link is shown.
     */
    override fun onResume() {
        super.onResume()
        binding.tvNotificationSetting.text = if ((activity as? BaseCalendarActivity)?.hasPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            ) == true) {
            binding.tvOpenSetting.visibility = View.GONE
            getString(R.string.the_notification_permission_is_enabled)
        } else {
            binding.tvOpenSetting.visibility = View.VISIBLE
            getString(R.string.enable_notification_permission)
        }
    }

    /**
     * Posts the result before super.onDestroy. The setting modes send an empty Bundle that only
     * signals a change. Event mode sends to the key stored under KEY_EXTRA_LISTEN_ALERT, and
     * nothing is sent when that key is absent.
     */
    override fun onDestroy() {
        when {
            reminderType == EventKind.NormalSetting.value -> setFragmentResult(
                this@AlertSettingFragment, "KEY_RESULT_ALERT_NORMAL_DEFAULT", Bundle()
            )
            reminderType == EventKind.AllDaySetting.value -> setFragmentResult(
                this@AlertSettingFragment, "KEY_RESULT_ALERT_ALL_DAY_DEFAULT", Bundle()
            )
            else -> {
                arguments?.let {
                    it.getString("KEY_EXTRA_LISTEN_ALERT")?.let { callback ->
                        setFragmentResult(
                            this@AlertSettingFragment, callback, Bundle().apply {
                                // The view may never have been created, in which case the Bundle
                                // is sent without the list.
                                if (::mItemAlertAdapter.isInitialized) putParcelableArrayList(
                                    "LIST_TIME_ALERT_EXTRA", mItemAlertAdapter.getSelectedRepeats()
                                )
                            }
                        )
                    }
                }
            }
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to 0.
        reminderType = arguments?.getInt("EXTRAS_REMINDER_TYPE", 0) ?: 0

        when {
            // Default notification feature
            reminderType == EventKind.NormalSetting.value -> {
                (binding.layoutTitle.tvTitleCommon as TextView).text = getString(R.string.default_notification_for_event)
                selectedIds = AlarmOffset.getDefaultAlerts(requireContext())
            }
            reminderType == EventKind.AllDaySetting.value -> {
                (binding.layoutTitle.tvTitleCommon as TextView).text = getString(R.string.default_notification_for_all_day_event)
                selectedIds = ReminderOffset.getDefaultAlerts(requireContext())
            }
            // Notification feature
            else -> {
                (binding.layoutTitle.tvTitleCommon as TextView).text = getString(R.string.notification)
                selectedIds = arguments?.getIntegerArrayList("LIST_TIME_ALERT_EXTRA") ?: arrayListOf()
            }
        }

        // Writes each id back through toInt() before the ids are matched against enum ordinals
        // below.
        selectedIds.apply { forEachIndexed { i, _ -> this[i] = get(i).toInt() } }

        // Every entry except NONE becomes a row. Preselection matches the ids against the entry's
        // ordinal, while the row carries getCode() as ordinalEnum, which refreshSelection
        // compares.
        if (reminderType == EventKind.AllDaySetting.value || reminderType == EventKind.AllDayEvent.value) {
            ReminderOffset.entries.forEach {
                if (it != ReminderOffset.NONE) {
                    alertRepeats.add(
                        TimeRepeat(
                            timeString = it.getLabel(requireContext()),
                            ordinalEnum = it.getCode(),
                            value = it.getMinutes(),
                            isSelect = selectedIds.any { id -> id == it.ordinal },
                            isCanSelectAble = false)
                    )
                }
            }
        } else {
            AlarmOffset.entries.forEach {
                if (it != AlarmOffset.NONE) {
                    alertRepeats.add(
                        TimeRepeat(
                            timeString = it.getLabel(requireContext()),
                            ordinalEnum = it.getCode(),
                            value = it.getMinutes(),
                            isSelect = selectedIds.any { id -> id == it.ordinal },
                            isCanSelectAble = false)
                    )
                }
            }
        }

        // The adapter is attached before its repeats are set; notifyDataSetChanged then draws the
        // rows.
        mItemAlertAdapter = TimeRepeatAdapter().apply {
            context = requireContext()
            appTheme = themeColors
            onChanged = SaveAlertsAction(this@AlertSettingFragment)
            onLimitReached = ShowInfoDialogAction(this@AlertSettingFragment)
        }
        binding.rvItemAlert.adapter = mItemAlertAdapter

        mItemAlertAdapter.repeats = alertRepeats
        mItemAlertAdapter.notifyDataSetChanged()

        // Event mode is any type other than the two setting modes; only then are the default
        // summaries shown and filled.
        var isListen = false
        if (reminderType != EventKind.NormalSetting.value && reminderType != EventKind.AllDaySetting.value) {
            isListen = true
        }

        binding.llSettingNotification.visibility = if (isListen) View.VISIBLE else View.GONE
        if (isListen) {
            updateSummaries(EventKind.NormalEvent)
            updateSummaries(EventKind.AllDayEvent)
        }

        binding.ciNormalEventReminder.onItemClick = NormalSettingClickAction(this)
        binding.ciAllDayEventReminder.onItemClick = AllDaySettingClickAction(this)
        binding.layoutTitle.btnBackCommon.setOnClickListenerWithDelay(ViewClickAction(this))
        binding.tvOpenSetting.setOnClickListenerWithDelay(OpenNotificationSettingsAction(this))

        // Only the two event kinds listen for the keys that a setting-mode instance posts from
        // onDestroy.
        if (reminderType == EventKind.AllDayEvent.value || reminderType == EventKind.NormalEvent.value) {
            setFragmentResultListener(this, "KEY_RESULT_ALERT_NORMAL_DEFAULT", NormalEventCallback(this))
            setFragmentResultListener(this, "KEY_RESULT_ALERT_ALL_DAY_DEFAULT", AllDayEventCallback(this))
        }
    }

    /**
     * Recolors the fixed views from themeColors; the open-settings link uses the button background
     * color as its text color.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        with(binding) {
            llContainer.setBackgroundColor(themeColors.commonColor.backgroundTint)
            tvNotificationSetting.setTextColor(themeColors.commonColor.textColorTint)
            viewLine2.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
            viewLine3.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
            tvOptionSelect.setTextColor(themeColors.commonColor.textColorTint)
            ciNormalEventReminder.applyTheme(themeColors)
            ciAllDayEventReminder.applyTheme(themeColors)
            tvOpenSetting.setTextColor(themeColors.buttonColor.background)
        }
    }
}
