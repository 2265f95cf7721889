package com.veldevex.calendar.ui.tablet.event

import android.os.Handler
import android.os.Looper
import com.veldevex.calendar.models.CalendarModel

class CalendarVisibilityAction(
    private val calendarModel: CalendarModel,
    private val fragment: CreateEventFragment,
    private val callbacks: SaveEventAction
) : () -> Unit {
    override fun invoke() {
        calendarModel.visible = true
        fragment.reminderRepository?.updateCalendar(calendarModel, null)
        // Saving runs one second later on the main thread, after the calendar was marked visible
        // and updated; the save checks the title first, then runs callbacks.
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.validateAndSave()
        }, 1000)
    }
}
