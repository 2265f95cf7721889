/*
 * Pairs the every-month label and format string resources with new RepeatMonthlyByDay and
 * RepeatMonthlyByWeekDay instances.
 */
package com.veldevex.calendar.models

import com.veldevex.calendar.R

class RepeatMonthly {
    var repeat = RepeatRepeat(R.string.CI01RepeatFrequencyEveryMonth, R.string.CI01RepeatFrequencyEveryMonthFormat)
    var byDay = RepeatMonthlyByDay()
    var byWeekDay = RepeatMonthlyByWeekDay()
}
