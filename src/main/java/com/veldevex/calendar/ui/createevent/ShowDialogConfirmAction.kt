/*
 * Acts as a no-argument callback that saves the calendar model as visible through the activity's
 * resolver. It then waits one second on a Handler before checking the title field. If the title is
 * empty it shows a warning and logs an analytics event; otherwise it runs the callbacks it was
 * given.
 */
package com.veldevex.calendar.ui.createevent

import android.os.Handler
import android.widget.EditText
import com.veldevex.calendar.R
import com.veldevex.calendar.common.showAlert
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper

// Makes the calendar visible, then after a delay either warns about a missing title or runs the callbacks
internal class ShowDialogConfirmAction(
    private val calendarModel: CalendarModel,
    private val activity: CreateEventActivity,
    private val callbacks: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The flag is set before updateCalendar so the stored calendar is written as visible; a
        // null resolver skips the write without error.
        calendarModel.visible = true
        activity.calendarContentResolver?.updateCalendar(null, calendarModel)
        // Handler() without a Looper binds to the calling thread's looper, so the delayed block
        // runs on the thread that invoked this action.
        with(Handler()) {
            postDelayed({
                // Text containing only whitespace counts as a title here, so only a truly empty
                // field stops the callbacks.
                if (activity.findViewById<EditText>(R.id.edtTitle).text.toString().isEmpty()) {
                    activity.showAlert("", activity.getString(R.string.CI01NoTitleErrorMessage), NoTitleAlertDismissCallback)
                    LogEventHelper(activity).logEventFireBase(EventTitle.show_enter_a_title_dialog)
                } else {
                    callbacks()
                }
            }, 1000)
        }
    }
}
