/*
 * Orders calendar models by the wrapped comparator first and uses indexOder only to break its
 * ties; e.g. with equal primary keys, indexOder 1 sorts before 2.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.models.CalendarModel

import kotlin.comparisons.compareValues

class IndexOderThenByComparator(private val thenByComparator: Comparator<CalendarModel>) : Comparator<CalendarModel> {

    override fun compare(p0: CalendarModel, p1: CalendarModel): Int {
        val previousCompare = thenByComparator.compare(p0, p1)
        return if (previousCompare != 0) previousCompare else compareValues(
            p0.indexOder,
            p1.indexOder
        )
    }
}
