/*
 * Orders calendar models by account name, descending, by swapping the compareValues arguments, so
 * a null name sorts last.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.models.CalendarModel

import kotlin.comparisons.compareValues

class AccountNameDescendingComparator : Comparator<CalendarModel> {
    override fun compare(v1: CalendarModel, v2: CalendarModel): Int =
        compareValues(v2.accountName, v1.accountName)
}
