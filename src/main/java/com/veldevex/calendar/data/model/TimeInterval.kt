/*
 * Lists the selectable time steps, each with a stable code and a value (5 for FIVE_MINUTES). The
 * title puts that value into a localized format string, and getItemInterval packs code, title and
 * value into a TimeRepeat.
 */
package com.veldevex.calendar.data.model

import android.content.Context
import com.veldevex.calendar.R

/**
 * Time interval
 */
enum class TimeInterval(val code: Int, val value: Int) {
    ONE_MINUTES(0,1),
    FIVE_MINUTES(1,5),
    TEN_MINUTES(2, 10),
    FIFTEEN_MINUTES(3, 15),
    THIRTY_MINUTES(4, 30),
    ;

    fun getTitleTimeInterval(context: Context): String {
        return String.format(context.getString(R.string.cs12EventTimeIntervalFormat), value)
    }

    fun getItemInterval(context: Context): TimeRepeat{
        return TimeRepeat(code, getTitleTimeInterval(context), value = this.value)
    }
}
