/*
 * Holds a monthly nth-weekday choice as two indexes and carries it through a Parcel. position 0
 * means no choice and otherwise indexes WeekPosition, while weekDay indexes DayChoice. The parcel
 * constructor reads the two ints in the same order writeToParcel writes them.
 */
package com.veldevex.calendar.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.R
import actions.DayChoice
import actions.WeekPosition

class RepeatMonthlyByWeekDay (): Parcelable {
    var position = 0
    var weekDay = 0
    constructor(parcel: Parcel) : this() {
        position = parcel.readInt()
        weekDay = parcel.readInt()
    }

    /**
     * Indexes both enums directly, so a position or weekDay beyond their sizes throws
     * ArrayIndexOutOfBoundsException.
     */
    fun toDisplayText(context: Context): String {
        return if(position == 0) context.getString(R.string.none)
        else "${WeekPosition.values()[position].getLabel(context)} " +
                "${DayChoice.values()[weekDay].getLabel(context)}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeInt(weekDay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RepeatMonthlyByWeekDay> {
        override fun createFromParcel(parcel: Parcel): RepeatMonthlyByWeekDay {
            return RepeatMonthlyByWeekDay(parcel)
        }

        override fun newArray(size: Int): Array<RepeatMonthlyByWeekDay?> {
            return arrayOfNulls(size)
        }
    }
}
