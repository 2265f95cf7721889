/*
 * Offers fixed repeat intervals in minutes and packs the chosen one into a TimeRepeat along with
 * its label.
 */
package actions

import android.content.Context
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat

enum class RepeatInterval(
    private val code: Int,
    private val value: Int
) {
    ONE_MINUTES(0, 1),
    FIVE_MINUTES(1, 5),
    TEN_MINUTES(2, 10),
    FIFTEEN_MINUTES(3, 15),
    THIRTY_MINUTES(4, 30);

    fun toTimeRepeat(context: Context): TimeRepeat {
        return TimeRepeat(
            ordinalEnum = code, value = value,
            timeString = getLabel(context)
        )
    }

    /**
     * The format string must take one integer, e.g. FIVE_MINUTES fills it with 5; formatting uses
     * the default locale.
     */
    fun getLabel(context: Context): String {
        val format = context.getString(R.string.ntLabelRepeatIntervalDefaultValue)
        return String.format(format, value)
    }
}
