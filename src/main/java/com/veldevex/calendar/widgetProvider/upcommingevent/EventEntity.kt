/*
 * Carries one schedule-widget row across process boundaries as a Parcelable: an optional event
 * model plus a start time, a label, and holiday and system flags. The start time and label default
 * from the model, or to 0 and "" when there is none.
 */
package com.veldevex.calendar.widgetProvider.upcommingevent

import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.models.EventModel
import app.util.ParcelableCreator

data class EventEntity(
    val model: EventModel? = null,
    val startTimeForScheduleWidget: Long = model?.startOrigin ?: 0L,
    var labelForScheduleWidget: String = model?.name ?: "",
    val isHoliday: Boolean = false,
    val isSystemEvent: Boolean = false,
) : Parcelable {

    /**
     * Writes the model, start time and label, then the two flags as 1/0 bytes, and any reader must
     * take them back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(model, flags)
        parcel.writeLong(startTimeForScheduleWidget)
        parcel.writeString(labelForScheduleWidget)
        parcel.writeByte(if (isHoliday) 1 else 0)
        parcel.writeByte(if (isSystemEvent) 1 else 0)
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR = ParcelableCreator()
    }
}
