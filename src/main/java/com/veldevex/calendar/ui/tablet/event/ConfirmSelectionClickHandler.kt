/*
 * Sends the chosen extra days back to the screen's caller and then closes the screen.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle
import android.view.View
import calendar.util.CalendarUtils
import navigation.navigateBack

class ConfirmSelectionClickHandler(private val fragment: MultipleDayFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // The start day is removed first, so the returned array holds only the days added beyond
        // it.
        fragment.daysAdded.remove(fragment.dayStartMillis)
        // With no arguments or no listener key, no result is sent, but the screen still navigates
        // back.
        fragment.arguments?.also {
            val key = it.getString("KEY_EXTRA_LISTEN_MULTIPLE_DAY")
            key?.also { keyTwo ->
                CalendarUtils.setFragmentResult(
                    fragment, keyTwo,
                    Bundle().apply {
                        putLongArray("KEY_EXTRA_RESULT_MULTIPLE_DAY", fragment.daysAdded.toLongArray())
                    }
                )
            }
        }
        fragment.navigateBack()
    }
}
