/*
 * Refreshes a CalendarListFragment from a new list of calendars. It stores a copy of the list and
 * its visible subset on the fragment, and resets the selected calendar ID if that calendar is
 * gone. It enables the activity action only when more than one calendar exists and sets the
 * selected row on the two selection screens. Finally it pushes items, mode and colors to the
 * adapter.
 */
package com.veldevex.calendar.ui.calendar

import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.ScreenName

class RefreshCalendarListAction(
    private val fragment: CalendarListFragment,
    private val calendarModels: ArrayList<CalendarModel>,
) {
    operator fun invoke() {
        // ArrayList.clone makes a shallow copy, so later changes to the passed list do not alter
        // the fragment's list.
        fragment.calendarModels = calendarModels.clone() as ArrayList<CalendarModel>
        fragment.originalCalendars = fragment.calendarModels.filter { it.visible } as ArrayList<CalendarModel>

        // Fall back to the activity's default calendar when the selected one is gone
        if (fragment.calendarModels.all { it.id != fragment.calendarModelId }) {
            fragment.calendarModelId = (fragment.activity as? BaseCalendarActivity)?.defaultCalendar?.id
        }

        (fragment.activity as? BaseCalendarActivity)?.setActionEnabled(fragment.calendarModels.size > 1)

        when (fragment.goToScreen){
            ScreenName.SelectDefaultCalendar ->  {
                // indexOf compares by equals. If the default calendar is not in the list, or there
                // is no base calendar activity, the position is -1.
                fragment.listCalendarAdapter.selectedPosition =
                    fragment.calendarModels.indexOf(
                        (fragment.activity as? BaseCalendarActivity)?.defaultCalendar
                    )
            }

            ScreenName.ListCalendarForSelectCalendar ->{
                // Matches by ID, so a calendarModelId not found in the list gives -1.
                fragment.listCalendarAdapter.selectedPosition =
                    fragment.calendarModels.map { it.id }.indexOf(fragment.calendarModelId)
            }

            else -> {}
        }
        val screen = fragment.goToScreen
        // With no screen set, the adapter is left untouched.
        if (screen != null){
            val adapter = fragment.listCalendarAdapter
            adapter.items = fragment.calendarModels
            adapter.mode = screen
            adapter.colorScheme = fragment.themeColors
            adapter.notifyDataSetChanged()
        }
    }
}
