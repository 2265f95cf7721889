/*
 * Handles the result of the add/edit calendar screen based on an action code in the result bundle.
 * Code 2 saves the edited calendar's color and order index. Code 3 removes the calendar in a
 * coroutine on the view model's scope. Code 4 saves a new calendar's color with an order index
 * after all existing ones. For every code except 3, the hosting activity then re-queries and
 * reloads its calendars.
 */
package com.veldevex.calendar.ui.calendar

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.data.database.EventColorEntity
import com.veldevex.calendar.ui.viewmodel.RemoveCalendarCoroutine
import kotlinx.coroutines.launch

class CalendarEditResultListener(private val fragment: CalendarListFragment) {
    operator fun invoke(requestKey: String, result: Bundle) {
        val calendarModel: CalendarModel? = result.getParcelable("CALENDAR_MODEL_INTENT")
        val viewModel = (fragment.activity as? BaseCalendarActivity)?.viewModel
        (fragment.activity as? BaseCalendarActivity)?.screen = fragment.goToScreen
        // getInt returns 0 when the key is absent, so a missing action matches no branch and only
        // the refresh below runs.
        when (result.getInt("KEY_EXTRA_ACTION_ADD_EDIT")) {
            2 -> {
                viewModel?.updateEventColor(
                    EventColorEntity(
                        calendarModel?.id,
                        calendarModel?.colorEventText,
                        calendarModel?.indexOder
                    )
                )
            }
            3 -> {
                if (viewModel != null) {
                    val calendarId = calendarModel?.id
                    val activity = fragment.activity as? BaseCalendarActivity
                    viewModel.viewModelScope.launch {
                        RemoveCalendarCoroutine(viewModel, calendarId, activity)
                    }
                }
                // The early return means a removal skips the query and reload below.
                return
            }
            4 -> {
                // A newly added calendar goes after the highest existing order index
                val lastIndex = fragment.calendarModels.maxOfOrNull { it.indexOder ?: 0 }?.let { it+1 }

                viewModel?.updateEventColor(
                    EventColorEntity(
                        calendarModel?.id,
                        calendarModel?.colorEventText,
                        lastIndex
                    )
                )
            }
        }
        (fragment.activity as? BaseCalendarActivity)?.let { baseCalendarActivity ->
            CalendarProvider.refreshAllowed = true
            // Calendars are queried before they are loaded, and the refresh flag is set ahead of
            // both calls.
            baseCalendarActivity.queryCalendars()
            baseCalendarActivity.loadCalendars()
        }
    }
}
