/*
 * Maps each suffix of a monthly "by weekday" repeat rule to a numeric code and to a localized
 * label. Codes 0 to 6 run Sunday first through Saturday, and 7, 8 and 9 follow for weekday,
 * weekend and plain day. getDayString reads the label from string resources through the given
 * Context.
 */
package com.veldevex.calendar.data.model

import android.content.Context
import com.veldevex.calendar.R

/**
 * Suffix Weekly Monthly
 *
 */
enum class RepeatMonthlyByWeekDaySuffix(val code: Int){
    SUNDAY(0), MONDAY(1), TUESDAY(2), WEDNESDAY(3),
    THURSDAY(4), FRIDAY(5), SATURDAY(6),
    WEEKDAY(7), // Weekdays
    WEEKEND(8), // Weekends
    DAY(9); // day

    fun getDayString(context: Context): String {
        return when (this) {
            SUNDAY -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixSundayTitle)
            MONDAY -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixMondayTitle)
            TUESDAY -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixTuesdayTitle)
            WEDNESDAY -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixWednesdayTitle)
            THURSDAY -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixThursdayTitle)
            FRIDAY -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixFridayTitle)
            SATURDAY -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixSaturdayTitle)
            // WEEKDAY takes its label from the weekly repeat-rule string, while every other entry
            // uses a monthly suffix string.
            WEEKDAY -> context.resources.getString(R.string.CI01RepeatFrequencyWeeklyRepeatRuleWeekdayTitle)
            WEEKEND ->  context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixWeekendTitle)
            DAY ->  context.resources.getString(R.string.CI01RepeatFrequencyMonthlyRuleSuffixDayTitle)
        }
    }
}
