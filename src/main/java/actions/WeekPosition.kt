/*
 * Maps a week position, from none through fifth and last, to its localized label.
 */
package actions

import android.content.Context
import com.veldevex.calendar.R

enum class WeekPosition(private val value: Int) {
    NONE(0),
    FIRST(1),
    SECOND(2),
    THIRD(3),
    FOURTH(4),
    FIFTH(5),
    LAST(6);

    /**
     * Exhaustive when expression: a new constant needs its own branch or the code won't compile;
     * labels come from string resources, not from value.
     */
    fun getLabel(context: Context): String {
        return when (this) {
            NONE -> context.getString(R.string.ntLabelNoseven)
            FIRST -> context.getString(R.string.ntLabelA)
            SECOND -> context.getString(R.string.ntLabelB)
            THIRD -> context.getString(R.string.ntLabelQ)
            FOURTH -> context.getString(R.string.ntLabelC)
            FIFTH -> context.getString(R.string.ntLabelE)
            LAST -> context.getString(R.string.ntLabelD)
        }
    }
}
