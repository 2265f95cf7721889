/*
 * Pairs the every-day label and format string resources in one RepeatRepeat.
 */
package com.veldevex.calendar.models

import com.veldevex.calendar.R

class RepeatDaily {
    var repeat = RepeatRepeat(R.string.CI01RepeatFrequencyEveryDay, R.string.CI01RepeatFrequencyEveryDayFormat)
}
