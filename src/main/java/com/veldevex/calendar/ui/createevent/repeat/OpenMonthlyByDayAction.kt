/*
 * Click handler that opens MonthlyByDayFragment with a new ArrayList of the event's monthly by-day
 * values. That fragment reads the list back under the same extras key.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import navigation.FragmentNavigator

class OpenMonthlyByDayAction(private val repeatFragment: RepeatFragment) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putIntegerArrayList("REPEAT_MONTHLY_BY_DAY_EXTRAS", ArrayList(repeatFragment.repeatEvent.monthly.byDay.value))
        val fragment = MonthlyByDayFragment().apply {
            arguments = bundle
        }
        FragmentNavigator.navigateTo(repeatFragment, fragment)
    }
}
