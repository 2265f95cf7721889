/*
 * Checks switchItem exactly when the received text is non-empty; input that is not a String throws
 * ClassCastException.
 */
package com.veldevex.calendar.ui.tablet.settings

class OnSwitchTextChangedAction(private val settingsFragment: SettingsFragment) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val text = p1 as String
        settingsFragment.binding.switchItem.setCheckedSwitchButton(text.isNotEmpty())
    }

}
