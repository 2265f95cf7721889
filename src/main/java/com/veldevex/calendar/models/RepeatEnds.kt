/*
 * Describes how a repeating event ends: on a date, after a number of occurrences, or never. It
 * also turns that choice into display text, and its three fields are parcelled in declaration
 * order.
 */
package com.veldevex.calendar.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.R
import com.veldevex.calendar.common.formatDateWithWeekday
import app.calendar.model.RepeatEndsCreator
import java.util.Calendar

class RepeatEnds() : Parcelable {
    // 111: ends on a date, 222: ends after a number of occurrences, otherwise never ends
    @JvmField
    var endType: Int = 333
    @JvmField
    var endDateMillis: Long = Calendar.getInstance().timeInMillis
    @JvmField
    var occurrenceCount: Int = 1

    fun formatEndsText(context: Context, repeatEnds: Int): String {
        // The branch is chosen by the repeatEnds argument, not by endType. For example, 222 with
        // occurrenceCount 5 formats ends_occurrences with "5".
        return when (repeatEnds) {
            111 -> {
                val endDateCalendar = Calendar.getInstance()
                endDateCalendar.timeInMillis = endDateMillis
                formatDateWithWeekday(endDateCalendar, context)
            }
            222 -> {
                context.getString(R.string.ends_occurrences, occurrenceCount.toString())
            }
            else -> {
                context.getString(R.string.no_end)
            }
        }
    }

    /**
     * The order of the writes here must match the reading order used on unparcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(endType)
        parcel.writeLong(endDateMillis)
        parcel.writeInt(occurrenceCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = RepeatEndsCreator()
    }
}
