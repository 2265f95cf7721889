/*
 * Applies a deferred selection or scroll to a calendar list when run, with value carrying the
 * index. Branches 6 and 7 mark a cell in a day grid or a time grid, redraw it and, when the
 * adapter's context is a MainActivity, store the chosen date there with the all-day flag set or
 * cleared. Branch 8 makes a month page clickable again and clears its selected event, and branch 9
 * scrolls a month list once.
 */
package app.listeners

import android.view.View
import com.veldevex.calendar.adapters.DayGridAdapter
import com.veldevex.calendar.adapters.TimeGridAdapter
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.createevent.multiple_day.MonthRowAdapter
import com.veldevex.calendar.ui.createevent.multiple_day.MonthPageFragment
import com.veldevex.calendar.ui.fragments.MonthFragment
import java.util.Calendar

/**
 * functionName selects the branch (6 to 9), and target must have that branch's type or the cast
 * throws. Any other value does nothing.
 */
class DeferredAction(val target: Any, val value: Int,
                     val functionName: Int
) :
    Runnable {

    override fun run() {

        when(functionName){

            6 -> {

                val dayGridAdapter = target as DayGridAdapter

                dayGridAdapter.selectedPosition = value
                dayGridAdapter.notifyDataSetChanged()
                dayGridAdapter.callback.clearSelection("FROM_ALL_DAY")
                val context = dayGridAdapter.context
                val mainActivity = if (context is MainActivity) context else null

                mainActivity?.let {

                    val instance = Calendar.getInstance()
                    val calendar = dayGridAdapter.getDateAt(value)
                    // getDateAt can return null, and then no hour is set and selectedCalendar
                    // becomes null. Otherwise the date keeps its day and takes the current hour,
                    // so a cell picked at 14:20 gets hour 14.
                    calendar?.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY))
                    mainActivity.selectedCalendar = calendar
                    it.isAllDaySelected = true

                }
            }

            7 -> {

                val timeGridAdapter = target as TimeGridAdapter

                timeGridAdapter.clickCallback.clearSelection("")
                timeGridAdapter.highlightedIndex = value
                timeGridAdapter.notifyDataSetChanged()

                val context = timeGridAdapter.context
                val mainActivity = if (context is MainActivity) context else null

                mainActivity?.let {

                    it.selectedCalendar = timeGridAdapter.getDateTimeAt(value)
                    it.isAllDaySelected = false

                }
            }

            8 -> {
                val monthPageFragment = target as MonthPageFragment
                monthPageFragment.canClick = true
                val adapter = monthPageFragment.recyclerView?.adapter
                (adapter as? MonthRowAdapter)?.selectedEventId = 0L
                monthPageFragment.recyclerView?.adapter?.
                    notifyItemChanged(value)
            }

            9 -> {

                val monthFragment = target as MonthFragment
                // Scrolls only when value is at least the first visible position, and only before
                // the first scroll. A missing layout manager counts as 0 and makes the scroll a
                // no-op.
                if (((monthFragment.layoutManager?.findFirstVisibleItemPosition()) ?: 0) <= value
                    && (!monthFragment.hasScrolled)) {

                    monthFragment.layoutManager?.scrollToPosition(value)
                }

                // hasScrolled is set even when no scroll happened, so every later run of branch 9
                // leaves the list where it is.
                monthFragment.hasScrolled = true
            }

        }

    }

}
