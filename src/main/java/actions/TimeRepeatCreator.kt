/*
 * Rebuilds a TimeRepeat from a parcel by reading fields positionally: an int, a string with null
 * turned into empty, two bytes as booleans where nonzero is true, then an int.
 */
package actions

import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.data.model.TimeRepeat

class TimeRepeatCreator : Parcelable.Creator<TimeRepeat> {
    override fun newArray(size: Int) = arrayOfNulls<TimeRepeat?>(size)

    override fun createFromParcel(parcel: Parcel) = with(parcel) {
        TimeRepeat(
            readInt(),
            readString() ?: "",
            readByte() != 0.toByte(),
            readByte() != 0.toByte(),
            readInt()
        )
    }
}
