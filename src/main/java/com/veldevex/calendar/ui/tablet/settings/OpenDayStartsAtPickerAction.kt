/*
 * Navigates to a TimeSectionLabelFragment whose EXTRA_TIME_SECTION_LABEL argument is
 * KEY_DAY_STARTS_AT.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import navigation.FragmentNavigator

class OpenDayStartsAtPickerAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        val sectionFragment = TimeSectionLabelFragment().apply {
            arguments = Bundle().apply {
                // This matches the key DayBoundaryToggleAction uses for the start label.
                putString("EXTRA_TIME_SECTION_LABEL", "KEY_DAY_STARTS_AT")
            }
        }
        FragmentNavigator.navigateTo(fragment, sectionFragment)
    }
}
