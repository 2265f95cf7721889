/*
 * Pairs a font size code, MEDIUM by default, with text and a selection flag.
 */
package com.veldevex.calendar.data.model

data class TypeFontSize(
    var idItem: Int = ETypeFontSize.MEDIUM.code,
    var timeString: String,
    var isSelect: Boolean = false
)
