/*
 * Shows a selectable list of alert times in one of four modes, chosen by the reminder type integer
 * in the arguments. In NormalSetting and AllDaySetting mode it edits the stored default alerts and
 * saves them through settingViewModel on each item click. In the event modes it starts from the
 * ordinals passed in and returns the selected TimeRepeat items under a caller-given result key
 * when destroyed. NormalEvent and AllDayEvent instances also show rows that open a setting
 * instance of this fragment; when that instance is destroyed it sends an empty result, which
 * refreshes the row text and may re-sync the selection.
 */
package com.veldevex.calendar.ui.tablet.event

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.veldevex.calendar.ui.tablet.vm.saveNormalAlertsSettings
import com.veldevex.calendar.ui.tablet.vm.saveAllDayAlertsSettings
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.veldevex.calendar.R
import com.veldevex.calendar.common.ReminderType
import com.veldevex.calendar.common.showAlert
import com.veldevex.calendar.data.model.AlertTimeAllDayEnum
import com.veldevex.calendar.data.model.NormalAlertTimeEnum
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.databinding.ActivityAlertBinding
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.createevent.alert.ItemAlertAdapter
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.onClick
import com.veldevex.calendar.utils.app.showFragment
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class AlertFragment : BaseFragmentLayoutRes(R.layout.activity_alert) {

    companion object {
        const val LIST_TIME_ALERT_EXTRA = "LIST_TIME_ALERT_EXTRA"
        const val KEY_RESULT_ALERT_NORMAL_DEFAULT = "KEY_RESULT_ALERT_NORMAL_DEFAULT"
        const val KEY_RESULT_ALERT_ALL_DAY_DEFAULT = "KEY_RESULT_ALERT_ALL_DAY_DEFAULT"
        const val KEY_EXTRA_LISTEN_ALERT = "KEY_EXTRA_LISTEN_ALERT"

        /**
         * The caller's bundle can carry EXTRAS_REMINDER_TYPE, LIST_TIME_ALERT_EXTRA and
         * KEY_EXTRA_LISTEN_ALERT; if the type is missing, onViewCreated falls back to 0.
         */
        fun getInstance(bundle: Bundle): AlertFragment {
            val f = AlertFragment()
            f.arguments = bundle
            return f
        }

        /**
         * Sets only the reminder type, so an event-mode instance built here starts with nothing
         * selected and sends no result on destroy, since it has no listen key.
         */
        fun getInstance(reminderType: ReminderType): AlertFragment {
            return AlertFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRAS_REMINDER_TYPE", reminderType.value)
                }
            }
        }
    }

    private val binding: ActivityAlertBinding by viewBinding(ActivityAlertBinding::bind)
    private lateinit var mItemAlertAdapter: ItemAlertAdapter
    /**
     * Holds a ReminderType.value and is compared against those values throughout, so it must be
     * set before any other setup runs.
     */
    private var reminderType = 0
    private var listTimeRepeatSelected = arrayListOf<TimeRepeat>()
    /**
     * Enum ordinals that start selected; setDataForListAlert matches each enum value's ordinal
     * against this list.
     */
    private var listOrdinalEnumAlert = arrayListOf<Int>()
    /**
     * Snapshot of the stored normal default from the last updateEventReminderValue call, used to
     * tell whether the user has changed the selection since then.
     */
    private val listSettingNormalNotifications = ArrayList<Int>()
    private val listSettingAllDayNotifications = ArrayList<Int>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initView, because the title, the data source and the enum used for the rows
        // all depend on it.
        reminderType = arguments?.getInt("EXTRAS_REMINDER_TYPE", 0) ?: 0
        initView()
        initViewListener()
        // Only NormalEvent and AllDayEvent instances listen for default changes; setting instances
        // and any other type register no listener.
        if (reminderType == ReminderType.AllDayEvent.value ||
            reminderType == ReminderType.NormalEvent.value) {
            onFragmentResultListeners()
        }
    }

    private fun onFragmentResultListeners(){
        setFragmentResultListener(KEY_RESULT_ALERT_NORMAL_DEFAULT) { _, _ ->
            setListSelectedAfterSettingNotifications(ReminderType.NormalEvent)
            updateEventReminderValue(ReminderType.NormalEvent)
        }

        setFragmentResultListener(KEY_RESULT_ALERT_ALL_DAY_DEFAULT) { _, _ ->
            setListSelectedAfterSettingNotifications(ReminderType.AllDayEvent)
            updateEventReminderValue(ReminderType.AllDayEvent)
        }
    }

    override fun onDestroy() {
        // Setting instances send an empty result that only signals a change; the listening event
        // fragment reads the new values from SharedPrefsImpl itself.
        if (reminderType == ReminderType.NormalSetting.value){
            setFragmentResult(KEY_RESULT_ALERT_NORMAL_DEFAULT, Bundle())
        }
        else if (reminderType == ReminderType.AllDaySetting.value){
            setFragmentResult(KEY_RESULT_ALERT_ALL_DAY_DEFAULT, Bundle())
        }else{
            // Without a listen key in the arguments, the selection is dropped and no result is
            // sent.
            val key = arguments?.getString(KEY_EXTRA_LISTEN_ALERT)
            if (key != null) {
                val bundle = Bundle().apply {
                    putParcelableArrayList(LIST_TIME_ALERT_EXTRA, mItemAlertAdapter.getListItemSelected())
                }
                setFragmentResult(key, bundle)
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back from the system notification settings updates
        // the text and hides or shows the settings link.
        binding.tvOptionSelect.text =
            if (activity?.baseActivity()?.isPermissionGranted(
                    arrayOf("android.permission.POST_NOTIFICATIONS")
                ) == true) {
                binding.tvOpenSetting.visibility = View.GONE
                getString(R.string.CI01ChooseMultipleAlarmDescription)
            } else {
                binding.tvOpenSetting.visibility = View.VISIBLE
                getString(R.string.notificationPermissionAlert)
            }
    }

    private fun initView() {
        if (reminderType == ReminderType.NormalSetting.value) {
            binding.layoutTitle.tvTitleCommon.text = getString(R.string.CI01RepeatNormal)
            // The setting modes preselect the currently stored defaults.
            listOrdinalEnumAlert = NormalAlertTimeEnum.getListOrdinalOfTimeSelected(requireContext())
        } else if (reminderType == ReminderType.AllDaySetting.value) {
            binding.layoutTitle.tvTitleCommon.text = getString(R.string.CI01RepeatAllDay)
            listOrdinalEnumAlert = AlertTimeAllDayEnum.getListOrdinalOfTimeSelected(requireContext())
        } else {
            binding.layoutTitle.tvTitleCommon.text = getString(R.string.CI01AlarmTitle)
            val listTimeAlertTemp = arguments?.getIntegerArrayList(LIST_TIME_ALERT_EXTRA)
            //ko duoc = null
            listOrdinalEnumAlert = listTimeAlertTemp ?: arrayListOf()
        }
        // Must run after listOrdinalEnumAlert is assigned, because each row's selected flag is
        // read from it.
        setDataForListAlert()
        // onClickItem saves at once, and saveReminder does nothing outside the setting modes;
        // onCountFullConsumer shows the selection-limit warning.
        mItemAlertAdapter = ItemAlertAdapter(
            mContext = requireContext(),
            mThemeColorModel = themeColorModel,
            onClickItem = {
                saveReminder()
            },
            onCountFullConsumer = {
                showDialogWarning()
            }
        )
        binding.rvItemAlert.run {
            adapter = mItemAlertAdapter
        }
        mItemAlertAdapter.setListItem(listTimeRepeatSelected)
        // The default-setting rows are hidden on setting screens, so a setting instance cannot
        // open another one.
        val showNotification = reminderType != ReminderType.NormalSetting.value &&
                reminderType != ReminderType.AllDaySetting.value
        binding.llSettingNotification.visibility = if (showNotification) View.VISIBLE else View.GONE
        if (showNotification) {
            // Fills both row texts and both default snapshots at startup, so the first
            // default-change comparison has a baseline.
            updateEventReminderValue(ReminderType.NormalEvent)
            updateEventReminderValue(ReminderType.AllDayEvent)
        }
    }

    private fun initViewListener() {
        binding.ciNormalEventReminder.setOnItemClick {
            goToAlertActivity(ReminderType.NormalSetting)
        }
        binding.ciAllDayEventReminder.setOnItemClick {
            goToAlertActivity(ReminderType.AllDaySetting)
        }
        binding.layoutTitle.btnBackCommon.onClick {
            onBackPressed()
        }
        binding.tvOpenSetting.onClick {
            // The app notification settings action is used only on API 26 and above; on older
            // versions the click does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent().apply {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("android.provider.extra.APP_PACKAGE", it.context.packageName)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(this)
                }
            }
        }
    }

    override fun appTheme() {
        super.appTheme()
        binding.llContainer.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.tvOptionSelect.setTextColor(themeColorModel.commonColor.textColorTint)
        binding.viewLine2.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        binding.viewLine3.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        binding.tvNotificationSetting.setTextColor(themeColorModel.commonColor.textColorTint)
        binding.ciNormalEventReminder.applyTheme(themeColorModel)
        binding.ciAllDayEventReminder.applyTheme(themeColorModel)
        binding.tvOpenSetting.setTextColor(themeColorModel.buttonColor.background)
    }

    private fun saveReminder() {
        // Saves after every item click, so the setting screens need no confirm step; the launch is
        // scoped to the ViewModel rather than to this fragment's view.
        if (reminderType == ReminderType.NormalSetting.value || reminderType == ReminderType.AllDaySetting.value) {
            // Stores only the ordinals of the selected items, e.g. two selected rows with ordinals
            // 1 and 4 are saved as [1, 4].
            val mapOrdinal = ArrayList(mItemAlertAdapter.getListItemSelected().map { it.ordinalEnum })
            settingViewModel.viewModelScope.launch {
                if (reminderType == ReminderType.NormalSetting.value) {
                    settingViewModel.saveNormalAlertsSettings(ArrayList(mapOrdinal))
                } else {
                    settingViewModel.saveAllDayAlertsSettings(ArrayList(mapOrdinal))
                }
            }
        }
    }

    /**
     * Builds one row per enum value except NONE, appending to listTimeRepeatSelected; both all-day
     * modes use AlertTimeAllDayEnum and every other type uses NormalAlertTimeEnum. For example,
     * with listOrdinalEnumAlert = [2], only the value whose ordinal is 2 starts selected.
     */
    private fun setDataForListAlert() {
        if (reminderType == ReminderType.AllDaySetting.value ||
            reminderType == ReminderType.AllDayEvent.value) {
            AlertTimeAllDayEnum.values().forEach {
                if (it != AlertTimeAllDayEnum.NONE) {
                    listTimeRepeatSelected.add(
                        TimeRepeat(
                            it.code,
                            it.getTitle(requireContext()),
                            listOrdinalEnumAlert.contains(it.ordinal),
                            false,
                            it.minutes
                        )
                    )
                }
            }
        }  else {
            NormalAlertTimeEnum.values().forEach {
                if (it != NormalAlertTimeEnum.NONE) {
                    listTimeRepeatSelected.add(
                        TimeRepeat(
                            it.code,
                            it.getTitle(requireContext()),
                            listOrdinalEnumAlert.contains(it.ordinal),
                            false,
                            it.minutes
                        )
                    )
                }
            }
        }
    }

    private fun showDialogWarning() {
        // The alert is shown with an empty title and only the selection-error message.
        context?.let { it.showAlert("", getString(R.string.CI01SelectionError)) }
    }

    /**
     * The parameter shadows the reminderType field, so it picks which row to refresh, not this
     * fragment's mode. The snapshot is read from the raw preference key, while the row text comes
     * from getListOrdinalOfTimeSelected.
     */
    private fun updateEventReminderValue(reminderType: ReminderType){
        val alertString: String
        if (reminderType == ReminderType.NormalEvent){
            listSettingNormalNotifications.clear()
            listSettingNormalNotifications.addAll(
                SharedPrefsImpl(requireContext()).getListObject("KEY_SETTING_REMINDER_NORMAL") ?: arrayListOf()
            )
            // Each stored ordinal indexes values() directly, e.g. ordinal 3 becomes the title of
            // NormalAlertTimeEnum.values()[3].
            val alertList = NormalAlertTimeEnum.getListOrdinalOfTimeSelected(requireContext())
                .map { NormalAlertTimeEnum.values()[it].getTitle(requireContext()) }
            val alertListString = alertList.toString()
            // Joins the titles by stripping the list's brackets, e.g. ["5 minutes", "1 hour"]
            // becomes "5 minutes, 1 hour". An empty list prints as "[]" and shows the NONE title.
            alertString = if (alertListString.length > 2) {
                alertListString.substring(1, alertListString.length - 1)
            } else {
                NormalAlertTimeEnum.NONE.getTitle(requireContext())
            }
            binding.ciNormalEventReminder.setValue(alertString)
        }
        else{
            listSettingAllDayNotifications.clear()
            listSettingAllDayNotifications.addAll(
                SharedPrefsImpl(requireContext()).getListObject("KEY_SETTING_REMINDER_ALL_DAY") ?: arrayListOf()
            )
            // Same steps as the normal branch, but using the all-day preference key, enum and row.
            val alertList = AlertTimeAllDayEnum.getListOrdinalOfTimeSelected(requireContext())
                .map { AlertTimeAllDayEnum.values()[it].getTitle(requireContext()) }
            val alertListString = alertList.toString()
            alertString = if (alertListString.length > 2) {
                alertListString.substring(1, alertListString.length - 1)
            } else {
                AlertTimeAllDayEnum.NONE.getTitle(requireContext())
            }
            binding.ciAllDayEventReminder.setValue(alertString)
        }
    }

    private fun goToAlertActivity(type: ReminderType){
        // Opens a setting-mode instance whose onDestroy result is what triggers the listeners
        // registered in onFragmentResultListeners.
        showFragment(getInstance(type))
    }

    // Follows the new default setting only while the current selection still matches the previous default
    private fun setListSelectedAfterSettingNotifications(reminderType: ReminderType) {
        // A branch applies only when the changed default matches this fragment's own type, so an
        // AllDayEvent screen ignores changes to the normal default. The lists are compared by
        // their text form, so order counts: a selection of [1, 3] against a snapshot of [1, 3]
        // follows the new default, while [1] or [3, 1] keeps the user's choice.
        val listValue = when {
            reminderType == ReminderType.NormalEvent
                    && reminderType.value == this.reminderType -> {
                if (mItemAlertAdapter.getListItemSelected().map {
                        it.ordinalEnum }.toString() == listSettingNormalNotifications.toString()) {
                    SharedPrefsImpl(requireContext())
                        .getListObject<Number>("KEY_SETTING_REMINDER_NORMAL")?.map { it.toInt() }
                } else null
            }
            reminderType == ReminderType.AllDayEvent
                    && reminderType.value == this.reminderType -> {
                if (mItemAlertAdapter.getListItemSelected().map {
                        it.ordinalEnum }.toString() == listSettingAllDayNotifications.toString()) {
                    SharedPrefsImpl(requireContext())
                        .getListObject<Number>("KEY_SETTING_REMINDER_ALL_DAY")?.map { it.toInt() }
                } else null
            }
            else -> null
        }
        // A null value means the user's own selection is kept unchanged.
        listValue?.let {
            listTimeRepeatSelected.forEach {
                // Every row, including ones already selected, is reset to exactly the membership
                // of the new default.
                it.isSelect = listValue.contains(it.ordinalEnum)
            }
            mItemAlertAdapter.notifyDataSetChanged()
        }
    }
}
