/*
 * Handles long presses on day-header and time-grid cells by opening the event-from-template
 * screen, with the pressed date passed under CURRENT_SELECTED_CALENDAR_EXTRAS.
 */
package com.veldevex.calendar.adapters

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.ScreenName
import app.calendar.util.CalendarUtils

class DayLongClickListener(
    private val parent: RecyclerView.Adapter<*>,
    private val position: Int,
    private val type: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Type 0 reads the date from a DayGridAdapter, and any other value expects a
        // TimeGridAdapter and takes its date-time.
        val activity = when (type) {
            0 -> { (parent as DayGridAdapter).context as? BaseCalendarActivity }
            else -> { (parent as TimeGridAdapter).context as? BaseCalendarActivity }
        }

        // If the context is not a BaseCalendarActivity, the long press is still consumed but nothing
        // opens.
        activity?.let {
            val bundle = Bundle().apply {
                val extra = when (type) {
                    0 -> (parent as DayGridAdapter).getDateAt(position)
                    else -> (parent as TimeGridAdapter).getDateTimeAt(position)
                }

                putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", extra)
            }

            CalendarUtils.openScreenOnce(it, bundle, ScreenName.CreateEventFromTemplate)
        }

        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
