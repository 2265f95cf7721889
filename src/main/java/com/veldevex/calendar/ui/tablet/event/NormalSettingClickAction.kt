package com.veldevex.calendar.ui.tablet.event

import com.veldevex.calendar.common.EventKind
import nav.navigateTo

class NormalSettingClickAction(private val owner: AlertSettingFragment) : () -> Unit {

    override fun invoke() {
        // Opens another AlertSettingFragment set up for normal-event alert settings.
        owner.navigateTo(AlertSettingFragment.newInstance(EventKind.NormalSetting))
    }
}
