/*
 * Holds one font size option: a name string resource plus optional size and style values.
 */
package com.veldevex.calendar.models

import com.veldevex.calendar.utils.app.FontSizeItemType

/**
 * Every field except nameFontSizeResource is null when not given.
 */
data class FontSizeModel(
        var nameFontSizeResource: Int,
        var dayTitleSize: Int? = null,
        var eventTitleSize: Int? = null,
        var eventRemaining: Int? = null,
        var fontStyleValue: Int? = null,
        var fontStyleName: Int? = null,
        var index: Int? = null,
        var typeItem: FontSizeItemType? = null
)
