/*
 * Saves the inverse of the switch as the vertical-scroll setting in a view model coroutine: true
 * stores false, and false stores true.
 */
package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.setVerticalScroll
import kotlinx.coroutines.launch

class ToggleAnalyticsAction(
    private val fragment: DetailSettingFragment
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        val vm = fragment.getSettingViewModel()
        vm.viewModelScope.launch { vm.setVerticalScroll(!booleanValue) }
    }
}
