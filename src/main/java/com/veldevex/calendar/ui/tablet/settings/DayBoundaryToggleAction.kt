package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.SetTwentyFourHourFormat
import kotlinx.coroutines.launch

/**
 * 切替後に開始・終了ラベルを再計算
 */
class DayBoundaryToggleAction(
    private val fragment: DetailSettingFragment
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        val vm = fragment.getViewModel()
        // The coroutine may not have saved the new format yet, so both labels take booleanValue
        // directly rather than reading it back.
        vm.viewModelScope.launch(block = SetTwentyFourHourFormat(vm, booleanValue, null))
        // Start and end keys must match the ones the picker actions put in their arguments, case
        // included.
        val startLabel = DetailSettingFragment.resolveLabel(
            fragment,
            "KEY_DAY_STARTS_AT",
            fragment.getViewModel().dayStartHourFlow.value.toInt(),
            booleanValue
        )
        val endLabel = DetailSettingFragment.resolveLabel(
            fragment,
            "Key_DAY_ENDS_AT",
            fragment.getViewModel().dayEndHourFlow.value.toInt(),
            booleanValue
        )
        // Both rows are refreshed here, so neither waits for its picker to reopen before showing
        // the new format.
        fragment.getBinding().itemDayStartsAt.setValue(startLabel)
        fragment.getBinding().itemDayEndsAt.setValue(endLabel)
    }
}
