package com.veldevex.calendar.ui.tablet.settings

internal class SettingValueChanged(private val owner: TimeSectionLabelFragment)
    : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value must be a Number; null or other types throw. It is stored under the owner's
        // timeSectionKey.
        val daysEnum = (value as Number).toInt()
        val settingViewModel = owner.settingViewModel
        settingViewModel.setDayStartsAt(owner.timeSectionKey, daysEnum)
    }
}
