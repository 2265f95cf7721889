/*
 * Immutable holder passing one FontTextSize value; it has no behavior.
 */
package com.veldevex.calendar.ui.createevent.repeat.event

import com.veldevex.calendar.data.model.FontTextSize

class FontStyleEvent(
    val fontStyle: FontTextSize
)
