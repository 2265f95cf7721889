/*
 * Deletes the fragment's calendar from the device calendar provider, reports the deletion to a
 * result key taken from the fragment arguments, then navigates back.
 */
package com.veldevex.calendar.ui.calendar

import android.os.Bundle
import android.provider.CalendarContract
import androidx.fragment.app.setFragmentResult
import com.veldevex.calendar.ui.CalendarProvider
import navigation.navigateBack

class DeleteCalendarAction(private val fragment: EditCalendarFragment) : () -> Unit {
    override fun invoke() {
        fragment.calendarModel?.let { calendarModel ->
            fragment.hostPane?.takeIf { it.hasCalendarPermissions() }?.apply {
                val uri = CalendarContract.Calendars.CONTENT_URI
                val calendarUri = CalendarProvider.buildAccountUri(uri, calendarModel)
                    .appendPath(calendarModel.id.toString()).build()
                context.contentResolver.delete(calendarUri, null, null)
            }
            fragment.arguments?.getString("KEY_EXTRA_LISTEN_LIST_CALENDAR")?.let {
                val bundle = Bundle().apply {
                    putParcelable("CALENDAR_MODEL_INTENT", calendarModel)
                    putInt("KEY_EXTRA_ACTION_ADD_EDIT", 3)
                }
                fragment.setFragmentResult(it, bundle)
            }
        }
        // Runs even when calendarModel is null, so the screen always closes.
        fragment.navigateBack()
    }
}
