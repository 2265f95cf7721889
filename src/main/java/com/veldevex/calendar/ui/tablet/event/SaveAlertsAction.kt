package com.veldevex.calendar.ui.tablet.event

import com.veldevex.calendar.common.EventKind

class SaveAlertsAction(private val owner: AlertSettingFragment) : () -> Unit {

    override fun invoke() {
        // Any other reminder type saves nothing.
        if (owner.reminderType == EventKind.NormalSetting.value || owner.reminderType == EventKind.AllDaySetting.value) {
            // Stores each selected repeat's ordinalEnum, copied into a new ArrayList.
            val reminders = owner.mItemAlertAdapter.selectedRepeats.map { derived -> derived.ordinalEnum }
            if (owner.reminderType == EventKind.NormalSetting.value) {
                owner.settingViewModel.saveNormalAlertSetting(ArrayList(reminders))
            } else {
                owner.settingViewModel.saveAllDayAlertSetting(ArrayList(reminders))
            }
        }
    }
}
