package com.veldevex.calendar.data.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import calendar.entity.JapanHolidayCreator

/**
 * One Japanese public holiday: the date as the holiday server writes it and the holiday's name.
 */
@Entity(tableName = "japan_holiday")
data class JapanHolidayEntity(
    @PrimaryKey val date: String,
    val name: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = JapanHolidayCreator()
    }
}
