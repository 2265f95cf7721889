/*
 * Handles a selected index by showing that ThemeColor's title on themeItem, then refreshes
 * themeColorModel from a BaseCalendarActivity host and reapplies the colours.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.ThemeColor

class OnLanguageSelectedAction(private val settingsFragment: SettingsFragment) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // The input must be a Number within the range of ThemeColor.values(), or the cast or the
        // lookup throws.
        val index = (p1 as Number).toInt()
        settingsFragment.binding.themeItem.setValue(settingsFragment.getString(ThemeColor.values()[index].titleRes))
        val activity = settingsFragment.activity
        (activity as? BaseCalendarActivity)?.let {
            settingsFragment.themeColorModel = it.getThemeColorModel()
        }
        settingsFragment.applyThemeColors()
    }
}
