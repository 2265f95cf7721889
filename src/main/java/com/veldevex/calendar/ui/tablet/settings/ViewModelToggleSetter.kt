/*
 * Sends the lunar-day display switch state to the settings view model. The setter is launched as a
 * coroutine in viewModelScope.
 */
package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.setLunarDayDisplay
import kotlinx.coroutines.launch

internal class ViewModelToggleSetter(
    private val fragment: DetailSettingFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val checked = value as Boolean
        val model = fragment.settingViewModel
        // viewModelScope keeps the write running if the fragment's view goes away and cancels it
        // only when the view model is cleared.
        model.viewModelScope.launch { model.setLunarDayDisplay(checked) }
    }
}
