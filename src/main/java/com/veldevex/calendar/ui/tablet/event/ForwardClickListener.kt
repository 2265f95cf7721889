/*
 * Click handler that ignores its view and runs the fragment's validateAndSave.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View

class ForwardClickListener(private val fragment: CreateEventFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.validateAndSave()
    }
}
