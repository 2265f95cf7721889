/*
 * Click handler that opens RepeatEndsFragment with the event's current RepeatEnds. That fragment
 * restores it in onViewCreated and returns it when destroyed.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import navigation.FragmentNavigator

class OpenRepeatEndsAction(private val repeatFragment: RepeatFragment) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putParcelable("REPEAT_ENDS_EXTRAS", repeatFragment.repeatEvent.ends)
        val fragment = RepeatEndsFragment().apply {
            arguments = bundle
        }
        FragmentNavigator.navigateTo(repeatFragment, fragment)
    }
}
