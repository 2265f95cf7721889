/*
 * Pairs each font style's string resource id with its matching Typeface style, bold or normal.
 */
package com.veldevex.calendar.utils.app

import android.graphics.Typeface

import com.veldevex.calendar.R

enum class FontStyleEnum(val nameFont: Int, val fontStyleValue: Int) {
    Bold(R.string.CT01BoldLabelTitle, Typeface.BOLD),
    LighterDefault(R.string.CT01RegularLabelTitle, Typeface.NORMAL);
}
