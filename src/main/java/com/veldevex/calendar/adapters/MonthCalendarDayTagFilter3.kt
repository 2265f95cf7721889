/*
 * Returns true only for views tagged with the day_item string obtained through the holder's
 * context.
 */
package com.veldevex.calendar.adapters

import android.view.View

import com.veldevex.calendar.R

class MonthCalendarDayTagFilter3(private val holder: DayViewHolder2) : Function1<View, Boolean> {
    override fun invoke(v: View): Boolean {
        return v.tag == holder.context.getString(R.string.day_item)
    }
}
