/*
 * Handles the start-time label switch: saves the choice through the view model's coroutine scope
 * and, without waiting for that save, refreshes the fragment's time labels.
 */
package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.saveDisplayLabelStartTime
import kotlinx.coroutines.launch

class SettingSwitchLambda(private val f: LabelFormatFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val model = f.settingViewModel
        model.viewModelScope.launch { model.saveDisplayLabelStartTime(isChecked) }
        f.updateTimeLabels(isChecked)
    }
}
