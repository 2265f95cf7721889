package app.util

import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.widgetProvider.upcommingevent.EventEntity

/**
 * Rebuilds an EventEntity from a parcel, reading the fields in the order writeToParcel wrote them.
 */
class ParcelableCreator : Parcelable.Creator<EventEntity> {
    override fun createFromParcel(parcel: Parcel): EventEntity {
        @Suppress("DEPRECATION")
        val model = parcel.readParcelable<EventModel>(EventModel::class.java.classLoader)
        return EventEntity(model, parcel.readLong(), parcel.readString() ?: "", parcel.readByte() != 0.toByte(), parcel.readByte() != 0.toByte())
    }

    override fun newArray(size: Int): Array<EventEntity?> = arrayOfNulls(size)
}
