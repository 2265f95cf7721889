/*
 * Parcelable creator for EventModel; EventModel's own Parcel constructor reads each instance, and
 * new arrays start with null slots.
 */
package app.calendar.model

import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.models.EventModel

class EventModelCreator : Parcelable.Creator<EventModel?> {
    override fun createFromParcel(parcel: Parcel): EventModel {
        return EventModel(parcel)
    }

    override fun newArray(size: Int): Array<EventModel?> {
        return arrayOfNulls(size)
    }

}
