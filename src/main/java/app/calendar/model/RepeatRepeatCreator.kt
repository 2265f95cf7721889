/*
 * Rebuilds a RepeatRepeat from a Parcel by reading three ints.
 */
package app.calendar.model

import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.models.RepeatRepeat

class RepeatRepeatCreator : Parcelable.Creator<RepeatRepeat?> {
    override fun createFromParcel(parcel: Parcel): RepeatRepeat {
        // Kotlin evaluates arguments left to right, so the first two ints fill the first and
        // second constructor parameters, and the third becomes interval.
        val repeatRepeatModel = RepeatRepeat(parcel.readInt(),parcel.readInt())
        repeatRepeatModel.interval = parcel.readInt()
        return repeatRepeatModel
    }

    override fun newArray(size: Int): Array<RepeatRepeat?> {
        return arrayOfNulls(size)
    }

}
