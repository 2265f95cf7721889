/*
 * Click handler that calls checkAndPickStartTime with false, ignoring which view was clicked.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View

class OnClickSetFalseListener(private val fragment: CreateEventFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.checkAndPickStartTime(false)
    }
}
