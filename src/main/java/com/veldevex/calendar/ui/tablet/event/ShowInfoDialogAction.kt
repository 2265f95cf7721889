/*
 * Shows a message dialog with an empty title and a string resource as its text, only while the
 * owner has a context.
 */
package com.veldevex.calendar.ui.tablet.event

import com.veldevex.calendar.common.showMessageDialog

class ShowInfoDialogAction(private val owner: AlertSettingFragment) : () -> Unit {

    override fun invoke() {
        owner.context?.let { showMessageDialog(it, "", owner.getString(2131951723)) {} }
    }
}
