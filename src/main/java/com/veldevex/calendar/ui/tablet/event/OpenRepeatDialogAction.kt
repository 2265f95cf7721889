/*
 * Opens RepeatFragment as a child screen. It passes the current repeat settings as Gson JSON
 * together with a listen key built from goToScreen.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle
import com.google.gson.Gson
import com.veldevex.calendar.ui.createevent.repeat.RepeatFragment
import java.util.Calendar

class OpenRepeatDialogAction(private val owner: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        // startCalendar falls back to the current time, so repeatEvent always has a start time
        // before it is serialized.
        owner.repeatEvent.setStartTime(owner.startCalendar ?: Calendar.getInstance())
        val fragment = owner
        val args = Bundle().apply {
            // The key is prefixed with goToScreen's string, so each screen gets its own key.
            putString(
                "KEY_EXTRA_LISTEN_REPEAT",
                fragment.goToScreen.toString() + "KEY_EXTRA_LISTEN_REPEAT"
            )
            putString("REPEAT_EVENT_EXTRAS", Gson().toJson(fragment.repeatEvent))
        }
        fragment.openChildScreen(RepeatFragment().apply { arguments = args })
    }
}
