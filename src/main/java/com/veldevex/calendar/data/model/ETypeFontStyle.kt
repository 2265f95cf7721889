/*
 * Two font styles with codes 0 and 1, each with a localized label. getItemStyle packs the code and
 * label into the same TypeFontSize type that the sizes use.
 */
package com.veldevex.calendar.data.model

import android.content.Context

import com.veldevex.calendar.R

enum class ETypeFontStyle(val code: Int) {
    BOLD(0),
    LIGHTER(1);

    fun getTitleStyle(context: Context): String {
        return when (this) {
            BOLD -> context.resources.getString(R.string.CT01BoldLabelTitle)
            LIGHTER -> context.resources.getString(R.string.CT01RegularLabelTitle)
        }
    }

    fun getItemStyle(context: Context): TypeFontSize {
        return TypeFontSize(this.code, getTitleStyle(context))
    }
}
