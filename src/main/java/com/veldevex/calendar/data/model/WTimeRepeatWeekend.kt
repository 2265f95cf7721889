/*
 * Lists the days of the week with codes from 0 for Sunday to 6 for Saturday, the same numbering as
 * the day entries of the monthly suffix enum. getTitleWeek picks the localized day name from
 * string resources, and getItemRepeat wraps the code and that name into a TimeRepeat.
 */
package com.veldevex.calendar.data.model

import android.content.Context
import com.veldevex.calendar.R

/**
 * Model Week (Weekday)
 */
enum class WTimeRepeatWeekend(val code: Int){
    SUNDAY(0), MONDAY(1), TUESDAY(2),
    WEDNESDAY(3), THURSDAY(4), FRIDAY(5),
    SATURDAY(6);

    fun getTitleWeek(context: Context): String{
        return when(this){
            SUNDAY -> context.resources.getString(R.string.cs01Sunday)
            MONDAY -> context.resources.getString(R.string.cs01Monday)
            TUESDAY -> context.resources.getString(R.string.cs01Tuesday)
            WEDNESDAY -> context.resources.getString(R.string.cs01Wednesday)
            THURSDAY -> context.resources.getString(R.string.cs01Thursday)
            FRIDAY -> context.resources.getString(R.string.cs01Friday)
            SATURDAY -> context.resources.getString(R.string.cs01Saturday)
        }
    }

    fun getItemRepeat(context: Context): TimeRepeat {
        // Only code and title are passed, so the other TimeRepeat parameters keep their declared
        // defaults, unlike TimeInterval, which also sets value.
        return TimeRepeat(code, getTitleWeek(context))
    }
}
