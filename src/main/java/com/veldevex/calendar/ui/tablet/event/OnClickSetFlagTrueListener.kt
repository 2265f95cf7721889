/*
 * Click handler that calls checkAndPickEndTime with true, ignoring which view was clicked.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View

class OnClickSetFlagTrueListener(private val fragment: CreateEventFragment) :
    (View) -> Unit {
    override fun invoke(it: View) {
        fragment.checkAndPickEndTime(true)
    }
}
