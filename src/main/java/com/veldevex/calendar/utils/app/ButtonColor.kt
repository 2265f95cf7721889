/*
 * Pairs a button's background and text colour values as plain Ints.
 */
package com.veldevex.calendar.utils.app

data class ButtonColor(
    val background: Int,
    val text: Int
)
