package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.SetVerticalScroll
import kotlinx.coroutines.launch

class ToggleAnalyticsAction(
    private val fragment: DetailSettingFragment
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        val vm = fragment.getViewModel()
        // The stored flag is the inverse of the switch: on saves false.
        vm.viewModelScope.launch(block = SetVerticalScroll(vm, !booleanValue, null))
    }
}
