/*
 * Reads the repeat settings sent back as JSON under REPEAT_EVENT_EXTRAS, the key
 * OpenRepeatDialogAction writes. It stores them in repeatEvent, shows their display string in
 * cvRepeat and updates alert visibility.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle
import com.google.gson.Gson
import com.veldevex.calendar.models.RepeatEvent

class RepeatResultListener(private val owner: CreateEventFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        owner.repeatEvent =
            Gson().fromJson(bundle.getString("REPEAT_EVENT_EXTRAS"), RepeatEvent::class.java)
        owner.binding.cvRepeat.setValue(
            owner.repeatEvent.getStringDisplay(owner.requireContext(), owner.objectEvent))
        owner.updateAlertVisibility()
    }
}
