/*
 * Stores a recurrence interval zero-based along with two string resources for its label, and
 * passes all three through a Parcel in the order singular, plural, interval. An interval of 0
 * means every period: getIntervalRule writes INTERVAL=1 and getIntervalText uses the singular
 * string. An interval of 2 writes INTERVAL=3 and passes "3" to the plural string.
 */
package com.veldevex.calendar.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

class RepeatRepeat(val singularResId: Int, val pluralResId: Int) : Parcelable {
    var interval: Int = 0

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()) {
        interval = parcel.readInt()
    }

    fun getIntervalRule(): String {
        return "INTERVAL=${interval + 1};"
    }

    fun getIntervalText(m: Int, context: Context): String {
        return if (m == 0) {
            context.getString(singularResId)
        } else {
            context.getString(pluralResId, (m + 1).toString())
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(singularResId)
        parcel.writeInt(pluralResId)
        parcel.writeInt(interval)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun parseInterval(rRule: String) {
        // substring(9) skips INTERVAL=; a non-numeric value keeps the current interval.
        interval = rRule.substring(9).toIntOrNull()?.minus(1) ?: interval
    }

    companion object CREATOR : Parcelable.Creator<RepeatRepeat> {
        override fun createFromParcel(parcel: Parcel): RepeatRepeat {
            return RepeatRepeat(parcel)
        }

        override fun newArray(size: Int): Array<RepeatRepeat?> {
            return arrayOfNulls(size)
        }
    }
}
