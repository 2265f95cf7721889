/*
 * Rebuilds a RepeatMonthlyByWeekDay from a Parcel by setting position and then weekDay on a
 * default instance.
 */
package app.calendar.model

import android.os.Parcel
import android.os.Parcelable
import com.veldevex.calendar.models.RepeatMonthlyByWeekDay

class RepeatMonthlyByWeekDayCreator : Parcelable.Creator<RepeatMonthlyByWeekDay?> {
    override fun createFromParcel(parcel: Parcel): RepeatMonthlyByWeekDay {
        val repeatMonthlyByWeekDayModel = RepeatMonthlyByWeekDay()
        // The first int read becomes position and the second weekDay, so swapping these two lines
        // would exchange the values.
        repeatMonthlyByWeekDayModel.position = parcel.readInt()
        repeatMonthlyByWeekDayModel.weekDay = parcel.readInt()
        return repeatMonthlyByWeekDayModel
    }

    override fun newArray(size: Int): Array<RepeatMonthlyByWeekDay?> {
        return arrayOfNulls(size)
    }

}
