/*
 * Rebuilds a RepeatEnds from a Parcel by filling a default instance field by field.
 */
package app.calendar.model

import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.models.RepeatEnds

class RepeatEndsCreator : Parcelable.Creator<RepeatEnds?> {
    override fun createFromParcel(parcel: Parcel): RepeatEnds {
        val repeatEndsModel = RepeatEnds()
        // Reads int, long, int in this order; the writing side must use the same order, or the
        // fields get the wrong values.
        repeatEndsModel.endType = parcel.readInt()
        repeatEndsModel.endDateMillis = parcel.readLong()
        repeatEndsModel.occurrenceCount = parcel.readInt()
        return repeatEndsModel
    }

    override fun newArray(size: Int): Array<RepeatEnds?> {
        return arrayOfNulls(size)
    }

}
