/*
 * Says which occurrence of a weekday a monthly repeat uses, from NONE through LAST. Each value
 * equals the constant's ordinal, 0 to 6.
 */
package com.veldevex.calendar.data.model

import android.content.Context
import com.veldevex.calendar.R

enum class RepeatMonthlyByWeekDayPrefix(val value: Int) {
    NONE(0),
    FIRST(1),
    SECOND(2),
    THIRD(3),
    FOURTH(4),
    FIFTH(5),
    LAST(6);

    /**
     * The when is exhaustive, so a new constant needs its own branch here. NONE returns the
     * never-repeat title instead of an ordinal word.
     */
    fun getStringNumber(context: Context): String {
        return when (this) {
            FIRST -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRulePrefixFirstTitle)
            SECOND -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRulePrefixSecondTitle)
            THIRD -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRulePrefixThirdTitle)
            FOURTH -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRulePrefixFourthTitle)
            FIFTH -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRulePrefixFifthTitle)
            LAST -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRulePrefixLastTitle)
            NONE -> context.resources.getString(R.string.CI01RepeatFrequencyNeverTitle)
        }
    }
}
