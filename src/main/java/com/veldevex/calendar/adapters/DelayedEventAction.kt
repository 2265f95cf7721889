/*
 * Runnable that, when run, highlights the day range on the holder and then reports it to the group
 * page's day-item listener.
 */
package com.veldevex.calendar.adapters

import android.view.View

class DelayedEventAction (
    val dayViewHolder: DayViewHolder2,
    val view: View,
    val startPos: Int,
    val endPos: Int,
    val groupPage: ViewHolderGroupPage,
    val startDate: String,
    val mode: Int
) :
    Runnable {
    override fun run() {
        // Mode 0 reports a selection start at endPos; any other mode reports a selection end with
        // both positions.
        when(mode){
            0->{
                dayViewHolder.selectDay(view, startPos, endPos)
                groupPage.dayItemClickListener.onSelectionStart(endPos, startDate)
            }
            else->{
                dayViewHolder.selectDay(view, startPos, endPos)
                groupPage.dayItemClickListener.onSelectionEnd(startPos, endPos, startDate)
            }
        }
    }
}
