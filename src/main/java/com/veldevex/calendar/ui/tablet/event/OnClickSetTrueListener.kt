/*
 * Click handler calling checkAndPickStartTime with true, ignoring which view was clicked.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View

class OnClickSetTrueListener(private val fragment: CreateEventFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.checkAndPickStartTime(true)
    }
}
