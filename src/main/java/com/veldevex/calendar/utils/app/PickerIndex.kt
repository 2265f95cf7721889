/*
 * Names three picker positions with their zero-based index values.
 */
package com.veldevex.calendar.utils.app

enum class PickerIndex(val value: Int) {
    First(0), Second(1), Third(2)
}
