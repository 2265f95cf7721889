/*
 * Orders calendar models by the wrapped comparator first and uses itemType only to break its ties;
 * e.g. with equal primary keys, the smaller itemType sorts first.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.models.CalendarModel

import kotlin.comparisons.compareValues

class ItemTypeThenByComparator(private val thenByComparator: Comparator<CalendarModel>) :
    Comparator<CalendarModel> {
    override fun compare(v1: CalendarModel, v2: CalendarModel): Int {
        val previousCompare = thenByComparator.compare(v1, v2)
        return if (previousCompare != 0) previousCompare else compareValues(
            v1.itemType,
            v2.itemType
        )
    }
}
