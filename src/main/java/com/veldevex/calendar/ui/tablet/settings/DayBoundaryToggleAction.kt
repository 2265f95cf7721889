/*
 * Applies the 24-hour-format switch: the new value is saved through the view model in a coroutine,
 * and the start and end rows get labels rebuilt for the current hours.
 */
package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.setTwentyFourHourFormat
import kotlinx.coroutines.launch

/**
 * 切替後に開始・終了ラベルを再計算
 */
class DayBoundaryToggleAction(
    private val fragment: DetailSettingFragment
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        val vm = fragment.getSettingViewModel()
        // The launch returns before saving finishes, so the labels below use booleanValue directly
        // instead of reading the setting back.
        vm.viewModelScope.launch { vm.setTwentyFourHourFormat(booleanValue) }
        val startLabel = fragment.resolveLabel(
            "KEY_DAY_STARTS_AT",
            fragment.getSettingViewModel().dayStartHourFlow.value.toInt(),
            booleanValue
        )
        val endLabel = fragment.resolveLabel(
            "Key_DAY_ENDS_AT",
            fragment.getSettingViewModel().dayEndHourFlow.value.toInt(),
            booleanValue
        )
        fragment.binding.dayStartsAtItem.setValue(startLabel)
        fragment.binding.dayEndsAtItem.setValue(endLabel)
    }
}
