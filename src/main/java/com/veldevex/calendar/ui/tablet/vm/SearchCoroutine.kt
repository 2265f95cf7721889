/*
 * Filters the loaded events by the query, sorts them by the stored direction, groups them under
 * date header rows and emits the flat list together with the query.
 */
package com.veldevex.calendar.ui.tablet.vm

import com.veldevex.calendar.R
import com.veldevex.calendar.common.reformatDate
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.utils.app.ListItemType
import sorting.SortKeyComparator
import kotlinx.coroutines.delay

internal suspend fun EventSearchViewModel.searchEvents(str: String) {
    delay(200L)
    val results = if (str.isEmpty()) emptyList<EventModel>() else {
        // Matches case-insensitively on name, place or note, and a null note never matches; an
        // empty query skips all of this and emits an empty list.
        events.filter {  it.name.contains(str, ignoreCase = true) ||
                it.note?.contains(str, ignoreCase = true) == true||
                it.place.contains(str, ignoreCase = true)
        }.let {
            if (isAscending()) it.sortedWith(SortKeyComparator(9))
            else it.sortedWith(SortKeyComparator(10))
        }.let {
            val finalList = mutableListOf<EventModel>()
            // groupBy keeps first-seen key order, so the groups follow the sort; e.g. sorted
            // A(Mon), B(Mon), C(Tue) becomes [Mon header, A, B, Tue header, C].
            val groupedByDates = it.groupBy {
                event-> event.startDate.reformatDate(
                    application,
                    event.dateFormat,
                    application.getString(R.string.event_date_header_format)
                )
            }
            // Each date group starts with a copy of its first event acting as the date header.
            groupedByDates.forEach { (dateHeader, eventForDates) ->
                val dateItem = eventForDates.firstOrNull()?.copy().apply {
                    this?.startDate = dateHeader
                    this?.itemType = ListItemType.DateItemType.value
                }
                dateItem?.let { it1 -> finalList.add(it1) }
                finalList.addAll(eventForDates)
            }
            finalList
        }
    }
    // With no collector subscribed, emit returns at once and the result is lost.
    searchResults.emit(
        Pair(str, results)
    )
}
