/*
 * Event display modes; Default and LabelOnly both carry code 1.
 */
package com.veldevex.calendar.utils.app

enum class DisplayEventType(val value: Int) {
    Default(1),
    LabelAndColorLetter(0),
    LabelOnly(1)
}
