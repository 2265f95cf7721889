/*
 * Opens PrivacyPolicyFragment for the "Term" screen as a child of the given fragment.
 */
package com.veldevex.calendar.ui.tablet.settings

import extensions.navigate2Child

class OpenTermAction(private val fragment: AppInformationFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigate2Child(PrivacyPolicyFragment.newInstanceForScreen("Term"))
    }
}
