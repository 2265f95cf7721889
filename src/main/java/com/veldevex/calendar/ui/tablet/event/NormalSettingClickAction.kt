/*
 * Click action that navigates from the owner to a new AlertSettingFragment opened for the normal
 * setting kind.
 */
package com.veldevex.calendar.ui.tablet.event

import com.veldevex.calendar.common.EventKind
import navigation.FragmentNavigator

class NormalSettingClickAction(private val owner: AlertSettingFragment) : () -> Unit {

    override fun invoke() {
        FragmentNavigator.navigateTo(owner, AlertSettingFragment.newInstance(EventKind.NormalSetting))
    }
}
