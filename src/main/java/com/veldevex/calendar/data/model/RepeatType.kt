/*
 * Repeat frequencies from none to yearly. getString maps each one to its localized label from
 * string resources.
 */
package com.veldevex.calendar.data.model

import android.content.Context

import com.veldevex.calendar.R

enum class RepeatType {
    NONE,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY;

    /**
     * This when is an expression over all five constants, so Kotlin requires it to be exhaustive.
     * Adding a constant means adding a branch here, or the code will not compile.
     */
    fun getString(context: Context): String {
        return when (this) {
            NONE -> context.resources.getString(R.string.CI01RepeatFrequencyNeverTitle)
            DAILY -> context.resources.getString(R.string.CI01RepeatFrequencyDailyTitle)
            WEEKLY -> context.resources.getString(R.string.CI01RepeatFrequencyWeeklyTitle)
            MONTHLY -> context.resources.getString(R.string.CI01RepeatFrequencyMonthlyTitle)
            YEARLY -> context.resources.getString(R.string.CI01RepeatFrequencyYearlyTitle)
        }
    }
}
