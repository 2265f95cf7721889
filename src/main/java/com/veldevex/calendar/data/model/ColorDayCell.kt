/*
 * Holds one colored day entry: an id, a renameable name, and fill and border colors.
 */
package com.veldevex.calendar.data.model

data class ColorDayCell(
    val id: Int,
    var name: String = "",
    val color: Int = 0,
    val borderColor: Int = 0
)
