/*
 * Gives each day choice, the seven weekdays plus three grouped options, its localized label from a
 * string resource.
 */
package actions

import android.content.Context
import com.veldevex.calendar.R

enum class DayChoice(private val code: Int) {
    SUNDAY(0),
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6),
    WEEKDAY(7),
    WEEKEND(8),
    DAY(9)
    ;

    /**
     * The when is an expression covering every constant, so adding a constant without a branch
     * fails to compile; the label comes from the resource, not from the code or ordinal.
     */
    fun getLabel(context: Context): String {
        return when (this) {
            SUNDAY -> context.getString(R.string.ntLabelF)
            MONDAY -> {
                context.getString(R.string.ntLabelG)
            }
            TUESDAY -> {
                context.getString(R.string.ntLabelJ)
            }
            WEDNESDAY -> {
                context.getString(R.string.ntLabelK)
            }
            THURSDAY -> {
                context.getString(R.string.ntLabelH)
            }
            FRIDAY -> {
                context.getString(R.string.ntLabelI)
            }
            SATURDAY -> {
                context.getString(R.string.ntLabelL)
            }
            WEEKDAY -> {
                context.getString(R.string.ntLabelR)
            }
            WEEKEND -> {
                context.getString(R.string.ntLabelS)
            }
            DAY -> {
                context.getString(R.string.ntLabelT)
            }
        }
    }
}
