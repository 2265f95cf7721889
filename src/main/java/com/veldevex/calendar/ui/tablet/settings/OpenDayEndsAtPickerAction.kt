/*
 * Navigates to a TimeSectionLabelFragment whose EXTRA_TIME_SECTION_LABEL argument is
 * Key_DAY_ENDS_AT.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import navigation.FragmentNavigator

class OpenDayEndsAtPickerAction(
    private val fragment: DetailSettingFragment
) : () -> Unit {
    override fun invoke() {
        val dialogFragment = TimeSectionLabelFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "EXTRA_TIME_SECTION_LABEL",
                    "Key_DAY_ENDS_AT"
                )
            }
        }
        FragmentNavigator.navigateTo(fragment, dialogFragment)
    }
}
