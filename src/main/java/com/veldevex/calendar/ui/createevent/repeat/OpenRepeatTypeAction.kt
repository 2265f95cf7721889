/*
 * Click handler that always opens DailyRepeatFragment, whatever the repeat type. It passes the
 * repeat settings chosen by the event's type ordinal. Any ordinal outside 1 to 4, such as 0, puts
 * null under REPEAT_REPEAT_EXTRAS.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import navigation.FragmentNavigator

class OpenRepeatTypeAction(private val repeatFragment: RepeatFragment) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        // Type ordinals 1..4: daily, weekly, monthly, yearly
        bundle.putParcelable(
            "REPEAT_REPEAT_EXTRAS", when (repeatFragment.repeatEvent.type.ordinal) {
                1 -> repeatFragment.repeatEvent.daily.repeat
                2 -> repeatFragment.repeatEvent.weekly.repeat
                3 -> repeatFragment.repeatEvent.monthly.repeat
                4 -> repeatFragment.repeatEvent.yearly.repeat
                else -> null
            })
        val fragment = DailyRepeatFragment().apply {
            arguments = bundle
        }
        FragmentNavigator.navigateTo(repeatFragment, fragment)
    }
}
