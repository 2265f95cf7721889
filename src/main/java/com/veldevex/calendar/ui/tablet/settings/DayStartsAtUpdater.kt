package com.veldevex.calendar.ui.tablet.settings

/** Updates the "day starts at" label from the selected hour and the switch state. */
internal class DayStartsAtUpdater(
    private val fragment: DetailSettingFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The hour arrives untyped; any Number is accepted and truncated to an Int.
        val startHour = (value as Number).toInt()
        val isAmPm = fragment.binding.hourFormatItem.binding.switchButton.isChecked
        val label = fragment.resolveLabel("KEY_DAY_STARTS_AT", startHour, isAmPm)
        fragment.binding.dayStartsAtItem.setValue(label)
    }
}
