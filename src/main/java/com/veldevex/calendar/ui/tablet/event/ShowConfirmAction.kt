/*
 * Marks a calendar visible and saves it through the repository if one is set. After a one-second
 * delay on the main thread, it checks the event title. An empty title shows an error alert, logs
 * an analytics event and skips the callback; otherwise the callback runs.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Handler
import android.os.Looper
import com.veldevex.calendar.R
import com.veldevex.calendar.common.showAlert
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper

internal class ShowConfirmAction(
    private val calendarModel: CalendarModel,
    private val fragment: CreateEventFragment,
    private val callbacks: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        calendarModel.visible = true
        fragment.reminderRepository?.updateCalendar(calendarModel, null)
        Handler(Looper.getMainLooper()).apply {
            postDelayed({
                // The delayed task can run after the fragment is detached, so it returns before
                // touching binding or context.
                if (!fragment.isAdded || fragment.view == null) return@postDelayed
                if (fragment.binding.edtTitle.text.toString()
                        .isEmpty()
                ) {
                    fragment.context?.showAlert(
                        title = "",
                        message = fragment.getString(R.string.CI01NoTitleErrorMessage),
                        callback = { /* ignore */ },
                    )
                    LogEventHelper(fragment.requireContext()).logEventFireBase(EventTitle.show_enter_a_title_dialog)
                    return@postDelayed
                }

                callbacks.invoke()
            }, 1000)
        }
    }
}
