/*
 * Recreates CalendarModel instances from a Parcel, leaving all field reading to CalendarModel's
 * Parcel constructor.
 */
package app.calendar.model

import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.models.CalendarModel

class CalendarModelCreator : Parcelable.Creator<CalendarModel?> {
    override fun createFromParcel(parcel: Parcel): CalendarModel {
        return CalendarModel(parcel)
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<CalendarModel?> {
        return arrayOfNulls(size)
    }
}
