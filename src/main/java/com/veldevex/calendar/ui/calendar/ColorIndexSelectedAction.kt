/*
 * Handles a chosen colour index by setting it as the adapter's mode, calling the fragment's
 * onColorChanged, redrawing the list and showing the matching listColorWheelPicker entry.
 */
package com.veldevex.calendar.ui.calendar

class ColorIndexSelectedAction(private val fragment: EditCalendarFragment) : (Int) -> Unit {
    override fun invoke(colorIndex: Int) {
        fragment.colorAdapter?.apply {
            mode = colorIndex
            (listener as EditCalendarFragment).onColorChanged()
            notifyDataSetChanged()
        }
        fragment.binding.tvTextColorResult.text = fragment.listColorWheelPicker[colorIndex]
    }
}
