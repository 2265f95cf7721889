package com.veldevex.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A day cell's text that can be marked as carrying the day's own colour (a holiday drawn red). */
class TextViewColor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var hasDayColor = false

    fun setIsTextColor(value: Boolean) {
        hasDayColor = value
    }
}
