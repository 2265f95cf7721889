/*
 * Pairs an optional text size choice and an optional font style choice, both stored as
 * TypeFontSize.
 */
package com.veldevex.calendar.data.model

class FontTextSize(
    var textSize: TypeFontSize? = null,
    var fontStyle: TypeFontSize? = null
)
