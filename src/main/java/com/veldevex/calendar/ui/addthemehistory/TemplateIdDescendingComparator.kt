/*
 * Orders templates by id, descending, by swapping the compareValues arguments; for example, ids 3,
 * 7, 5 become 7, 5, 3.
 */
package com.veldevex.calendar.ui.addthemehistory

import com.veldevex.calendar.data.database.TemplatesEntity

import kotlin.comparisons.compareValues

class TemplateIdDescendingComparator : Comparator<TemplatesEntity> {
    override fun compare(v1: TemplatesEntity, v2: TemplatesEntity): Int = compareValues(v2.id, v1.id)
}
