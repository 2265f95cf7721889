/*
 * Colors the tutorial window's navigation bar with one of two fixed values, picked by whether the
 * current theme is dark; the argument is ignored.
 */
package com.veldevex.calendar.ui.tutorial

import com.veldevex.calendar.utils.app.ThemeColorModel

class NavigationBarColorUpdater(private val activity: TutorialActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.getWindow().setNavigationBarColor(
            if (ThemeColorModel.isDarkThemeId(activity.getThemeColorModel(), activity)) {
                -16777216
            } else {
                -1
            }
        )
    }
}
