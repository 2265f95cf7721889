/*
 * Saves the alert choices selected in the owner's adapter, as their ordinals, through the settings
 * view model. reminderType picks the normal save or the all-day save, and any other type saves
 * nothing.
 */
package com.veldevex.calendar.ui.tablet.event

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.common.EventKind
import com.veldevex.calendar.ui.tablet.vm.saveAllDayAlertsSettings
import com.veldevex.calendar.ui.tablet.vm.saveNormalAlertsSettings
import kotlinx.coroutines.launch

class SaveAlertsAction(private val owner: AlertSettingFragment) : () -> Unit {

    override fun invoke() {
        if (owner.reminderType == EventKind.NormalSetting.value || owner.reminderType == EventKind.AllDaySetting.value) {
            // The ordinals are taken before launching, so the save uses the selection as it was at
            // click time.
            val reminders = owner.mItemAlertAdapter.getSelectedRepeats().map { derived -> derived.ordinalEnum }
            val vm = owner.settingViewModel
            vm.viewModelScope.launch {
                if (owner.reminderType == EventKind.NormalSetting.value) {
                    vm.saveNormalAlertsSettings(ArrayList(reminders))
                } else {
                    vm.saveAllDayAlertsSettings(ArrayList(reminders))
                }
            }
        }
    }
}
