// Stand-in for the WheelPicker view of the aigestudio wheel-picker library (not served): a wheel of
// text items over the platform NumberPicker, with the members the app calls.
package com.aigestudio.wheelpicker

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.NumberPicker

class WheelPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    fun interface OnItemSelectedListener {
        fun onItemSelected(picker: WheelPicker, data: Any?, position: Int)
    }

    private var data: List<*> = emptyList<Any>()

    /** Shows the items, one per wheel position. */
    fun setData(items: List<*>) {
        data = items
        displayedValues = null
        minValue = 0
        maxValue = maxOf(items.size - 1, 0)
        displayedValues = if (items.isEmpty()) null else items.map { it.toString() }.toTypedArray()
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        setOnValueChangedListener { _, _, position -> listener.onItemSelected(this, data.getOrNull(position), position) }
    }

    fun setSelectedItemPosition(position: Int, animated: Boolean) {
        value = position
    }

    fun setSelectedItemTextColor(color: Int) {
        if (Build.VERSION.SDK_INT >= 29) textColor = color
    }
}
