/*
 * Handles a calendar picked on the edit-calendar screen by updating the creation flag and
 * selecting that calendar.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle

class EditCalendarResultCallback(private val fragment: CreateEventFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // A missing id reads as -1.
        val idCal = bundle.getLong("EDIT_CALENDAR_INTENT", -1L)
        val defaultId = fragment.settingsStore?.getValue("KEY_DEFAULT_CALENDAR", Long::class.java, null)
        // isCreating stays true only if it already was and the picked id equals the stored default
        // calendar; any missing value makes it false.
        fragment.isCreating = fragment.settingsStore != null
                && defaultId != null
                && idCal == defaultId
                && fragment.isCreating
        fragment.selectCalendar(idCal)
    }
}
