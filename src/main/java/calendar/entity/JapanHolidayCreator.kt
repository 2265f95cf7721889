/*
 * Rebuilds JapanHolidayEntity objects from a Parcel by reading two strings in sequence, using an
 * empty string when a read returns null, and supplies arrays of the requested size.
 */
package calendar.entity

import android.os.Parcel
import android.os.Parcelable

import com.veldevex.calendar.data.database.JapanHolidayEntity

class JapanHolidayCreator : Parcelable.Creator<JapanHolidayEntity> {
    override fun createFromParcel(parcel: Parcel): JapanHolidayEntity {
        return JapanHolidayEntity(parcel.readString() ?: "", parcel.readString() ?: "")
    }

    override fun newArray(size: Int): Array<JapanHolidayEntity?> {
        return arrayOfNulls(size)
    }
}
