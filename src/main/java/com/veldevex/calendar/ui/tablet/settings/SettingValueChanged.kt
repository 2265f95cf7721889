/*
 * Takes a picked value as any Number, converts it to Int and saves it as the day start for the
 * owner's timeSectionKey in a coroutine on the setting view model's scope.
 */
package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.saveDayStartsAt
import kotlinx.coroutines.launch

internal class SettingValueChanged(private val owner: TimeSectionLabelFragment)
    : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null or non-Number value throws ClassCastException here.
        val daysEnum = (value as Number).toInt()
        val settingViewModel = owner.settingViewModel
        settingViewModel.run { viewModelScope.launch { saveDayStartsAt(owner.timeSectionKey, daysEnum) } }
    }
}
