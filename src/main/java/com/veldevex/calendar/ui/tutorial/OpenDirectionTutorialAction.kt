/*
 * A no-argument action that pushes a ThemeColorSettingFragment flagged as the direction tutorial,
 * but only when the fragment's activity is a TutorialActivity; otherwise it does nothing.
 */
package com.veldevex.calendar.ui.tutorial

import android.os.Bundle
import com.veldevex.calendar.ui.tablet.settings.ThemeColorSettingFragment

class OpenDirectionTutorialAction(private val monthDisplayFragment: MonthDisplaySettingFragment) : () -> Unit {
    override fun invoke() {
        (monthDisplayFragment.activity as? TutorialActivity)?.showFragment(
            ThemeColorSettingFragment().apply {
                arguments = Bundle().also { it.putBoolean("EXTRA_IS_DIRECTION_TUTORIAL", true) }
            }
        )
    }
}
