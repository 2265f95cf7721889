/*
 * A no-argument callback that, when invoked, navigates from the given fragment to a
 * PrivacyPolicyFragment created for the "PrivacyPolicyTerm" screen.
 */
package com.veldevex.calendar.utils.app

import com.veldevex.calendar.ui.BaseCalendarFragment
import navigation.FragmentNavigator
import com.veldevex.calendar.ui.tablet.settings.PrivacyPolicyFragment

class PolicyPageAction(private val goToPolicyPage: BaseCalendarFragment) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.navigateTo(goToPolicyPage, PrivacyPolicyFragment.newInstanceForScreen("PrivacyPolicyTerm"))
    }
}
