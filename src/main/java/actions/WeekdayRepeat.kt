/*
 * Turns a weekday into a TimeRepeat carrying its code and a label from the time_of_week array.
 */
package actions

import android.content.Context
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat

enum class WeekdayRepeat(private val code: Int) {
    SUNDAY(0),
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6);

    fun toTimeRepeat(context: Context): TimeRepeat {
        return TimeRepeat(
            ordinalEnum = code,
            timeString = getLabel(context)
        )
    }

    /**
     * Indexes by code, which runs 0 to 6, so the array needs seven entries in Sunday-first order.
     */
    fun getLabel(context: Context): String {
        val labels = context.resources.getStringArray(R.array.time_of_week)
        return labels[this.code]
    }
}
