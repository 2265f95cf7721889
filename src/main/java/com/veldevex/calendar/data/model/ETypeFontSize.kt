/*
 * Five font size levels with integer codes 0 to 4, each mapped to a localized label taken from
 * string resources.
 */
package com.veldevex.calendar.data.model

import android.content.Context

import com.veldevex.calendar.R

enum class ETypeFontSize(val code: Int) {
    SMALLER(0),
    SMALL(1),
    MEDIUM(2),
    LARGE(3),
    LARGER(4);

    fun getTitleSize(context: Context): String {
        return when (this) {
            SMALLER -> context.resources.getString(R.string.CT01ExtraSmallLabelTitle)
            SMALL -> context.resources.getString(R.string.CT01SmallLabelTitle)
            MEDIUM -> context.resources.getString(R.string.CT01NormalLabelTitle)
            LARGE -> context.resources.getString(R.string.CT01BigLabelTitle)
            LARGER -> context.resources.getString(R.string.CT01ExtraBigLabelTitle)
        }
    }

    /**
     * Packs the code and label into a TypeFontSize. For example, MEDIUM gives code 2 with the
     * CT01NormalLabelTitle string.
     */
    fun getItemSize(context: Context): TypeFontSize {
        return TypeFontSize(this.code, getTitleSize(context))
    }
}
