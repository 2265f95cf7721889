package com.veldevex.calendar.ui.tablet.settings

/** Updates the "day ends at" label from the selected hour and the switch state. */
internal class DayEndsAtUpdater(
    private val fragment: DetailSettingFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val endHour = (value as Number).toInt()
        // The label format depends on the switch's checked state at the moment the hour arrives.
        val isAmPm = fragment.binding.hourFormatItem.binding.switchButton.isChecked
        val label = fragment.resolveLabel("Key_DAY_ENDS_AT", endHour, isAmPm)
        fragment.binding.dayEndsAtItem.setValue(label)
    }
}
