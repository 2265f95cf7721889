/*
 * Holds app-wide color Ints for the title bar's text, icon and background, main and tint
 * backgrounds and text, divider lines and buttons.
 */
package com.veldevex.calendar.utils.app

data class CommonColor(val textTittleColor: Int,
                       val iconTittleColor: Int,
                       val titleBackground: Int,
                       val backgroundMain: Int,
                       val backgroundTint: Int,
                       val commonDivideLinesColor: Int,
                       val textColorMain: Int,
                       val textColorTint: Int,
                       val buttonAndIconBg: Int)
