/*
 * On long press, highlights the day range, then tells the day-item listener to cancel and then
 * change the selection, and returns true so the long press counts as handled.
 */
package com.veldevex.calendar.adapters

import android.view.View

class EventLongClickListener(
    val startPos: Int,

    val endPos: Int,
    val view: View,
    val groupPage: ViewHolderGroupPage,
    val dayViewHolder: DayViewHolder2,
    val startDate: String
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        dayViewHolder.selectDay(view, startPos, endPos)
        with(groupPage.dayItemClickListener) {
            onSelectionCancel(endPos, startDate)
            onSelectionChange(startPos, endPos, startDate)
        }
        return true
    }
}
