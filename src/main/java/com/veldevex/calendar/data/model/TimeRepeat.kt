package com.veldevex.calendar.data.model

import android.os.Parcel
import android.os.Parcelable
import actions.TimeRepeatCreator

/**
 * One choosable row (interval, weekday, alert offset): its enum code, label, selection and value.
 * Written to a Parcel in the order TimeRepeatCreator reads it.
 */
data class TimeRepeat(
    var ordinalEnum: Int = 0,
    var timeString: String = "",
    var isSelect: Boolean = false,
    var isCanSelectAble: Boolean = false,
    var value: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinalEnum)
        parcel.writeString(timeString)
        parcel.writeByte(if (isSelect) 1 else 0)
        parcel.writeByte(if (isCanSelectAble) 1 else 0)
        parcel.writeInt(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = TimeRepeatCreator()
    }
}
