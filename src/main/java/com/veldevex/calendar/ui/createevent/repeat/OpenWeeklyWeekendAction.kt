/*
 * Click handler that opens WeekDayFragment. It passes the weekly repeat's selected day list as is
 * under REPEAT_WEEKLY_WEEKEND_EXTRAS.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import navigation.FragmentNavigator

class OpenWeeklyWeekendAction(private val repeatFragment: RepeatFragment) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putIntegerArrayList("REPEAT_WEEKLY_WEEKEND_EXTRAS", repeatFragment.repeatEvent.weekly.weekDaySelection.days)
        val fragment = WeekDayFragment().apply {
            arguments = bundle
        }
        FragmentNavigator.navigateTo(repeatFragment, fragment)
    }
}
