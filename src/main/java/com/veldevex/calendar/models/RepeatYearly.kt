/*
 * Holds the yearly repeat interval, labelled with the every-year string resources.
 */
package com.veldevex.calendar.models

import com.veldevex.calendar.R

class RepeatYearly {
    var repeat: RepeatRepeat = RepeatRepeat(R.string.CI01RepeatFrequencyEveryYear, R.string.CI01RepeatFrequencyEveryYearFormat)
}
