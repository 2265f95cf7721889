/*
 * Callback that ignores its Int argument, copies theme colors from the host activity into the
 * fragment, then reapplies them and reloads the adapter.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.ui.BaseCalendarActivity

class ActivityAttachInitializer(private val fragment: SettingFontFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val context = fragment.activity
        // With any other host type, the fragment keeps the theme model it already has.
        if (context is BaseCalendarActivity) {
            val themeColors = context.themeColorModel
                fragment.themeColorModel = themeColors
        }
        fragment.applyThemeColors()
        fragment.adapter.setItems(fragment.items, fragment.getThemeColors())
    }
}
