/*
 * A NumberPicker whose range and labels follow the chosen unit, with month names for months and
 * year strings for years, and which hides itself when set to -1.
 */
package com.veldevex.calendar.utils.app

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.NumberPicker
import com.veldevex.calendar.R

class DateUnitPicker(
  context: Context,
  attrs: AttributeSet
) : NumberPicker(context, attrs) {

  var unit: DateUnit = DateUnit.Year
    set(value) { field = value; setupPicker() }

  private fun setupPicker() {
    // Cleared first, so labels left from the previous unit are never paired with the new range.
    displayedValues = null
    when (unit) {
      DateUnit.Month ->  {
        minValue = 1
        maxValue = 12
        displayedValues = resources.getStringArray(R.array.month_name)
      }
      DateUnit.Year -> {
        val years = Array(81) { (2000 + it).toString() } // Generate values
        minValue = 2000 // Set minimum value
        maxValue = 2079
        displayedValues = years
      }
      else -> {
        minValue = 1
        maxValue = 31
      }

    }
  }

  override fun setValue(value: Int) {
    super.setValue(value)
    // Only -1 hides the picker, and any other value shows it again.
    visibility = if (value == -1) View.GONE else View.VISIBLE
  }
}
