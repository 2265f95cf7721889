/*
 * Applies a search result, made of a query and its events, to the search screen. It swaps the
 * adapter data, enables the sort toggle only when there are events, and shows either the list or
 * the nothing-found view. With results, it scrolls the list so that the first date header dated
 * today or later (ascending) or the last one (descending) sits at the top.
 */
package com.veldevex.calendar.ui.tablet

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.utils.app.ListItemType
import app.calendar.util.CalendarUtils
import java.util.Calendar

class SearchResultsHandler(private val searchFragment: TabletSearchFragment) : (Pair<String, List<EventModel>>) -> Unit {

    override fun invoke(p1: Pair<String, List<EventModel>>) {
        val (query, events) = p1

        searchFragment.searchAdapter?.let {
            it.dataSource = events
            it.notifyDataSetChanged()
        }

        searchFragment.binding.changeSort.isEnabled = events.isNotEmpty()
        // With no events, the sort toggle is disabled and the viewSwapDisable overlay is shown.
        searchFragment.binding.viewSwapDisable.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE

        if (events.isEmpty()) {
            searchFragment.binding.rclListEvent.visibility = View.GONE
            // An empty query with no events hides the list but leaves nothingFound as it was.
            if (query.isNotEmpty()) {
                searchFragment.binding.nothingFound.visibility = View.VISIBLE
            }
        } else {
            val adapter = searchFragment.searchAdapter
            // Stays -1 when there is no adapter or no header qualifies, and the list then keeps
            // its scroll position.
            var position = -1
            if (adapter != null) {
                val ascending = searchFragment.viewModel.isAscending()
                // Midnight of today, so an event starting earlier today still counts as upcoming;
                // for example, a header whose startOrigin is exactly that midnight qualifies.
                val nowCal = Calendar.getInstance().also { CalendarUtils.clearTime(it) }
                val startOfDayMillis = nowCal.timeInMillis
                var index = 0
                // This is the event list assigned just above.
                val list = adapter.dataSource as List<EventModel>
                if (ascending) {
                    // first upcoming date row
                    for (i in list) {
                        if (i.startOrigin >= startOfDayMillis && i.itemType == ListItemType.DateItemType.value) {
                            position = index
                            break
                        }
                        index++
                    }
                } else {
                    // last upcoming date row, searched from the end
                    val src = list.listIterator(list.size)
                    while (src.hasPrevious()) {
                        val model = src.previous()
                        if (model.startOrigin >= startOfDayMillis && model.itemType == ListItemType.DateItemType.value) {
                            // After previous(), nextIndex() is the index of the element just
                            // returned; in a five-item list, the first previous() returns item 4
                            // and nextIndex() is 4.
                            position = src.nextIndex()
                            break
                        }
                    }
                }
            }
            if (position >= 0) {
                // Offset 0 puts the chosen header flush with the top; layout managers that are not
                // linear are left alone.
                searchFragment.binding.rclListEvent.layoutManager
                    .let { it as? LinearLayoutManager }
                    ?.scrollToPositionWithOffset(position, 0)
            }
            searchFragment.binding.rclListEvent.visibility = View.VISIBLE
            searchFragment.binding.nothingFound.visibility = View.GONE
        }
    }
}
