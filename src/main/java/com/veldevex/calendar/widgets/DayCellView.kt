/*
 * Inflates a day-cell layout into itself and keeps its day, lunar-day and more-events texts, four
 * dividers and four edge lines as fields. The init block looks up every child once, and the !!
 * makes construction fail if the layout lacks any of them. setLineColors colors and shows each
 * edge line that gets a non-null color and hides the rest. setDividerColor paints all four
 * dividers with one color.
 */
package com.veldevex.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.veldevex.calendar.R

class DayCellView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val tvDay: TextViewColor
    val tvMoreEvent: TextView
    val tvLunarDay: TextViewColor

    val vDividerTop: View
    val vDividerBottom: View
    val vDividerStart: View
    val vDividerEnd: View

    val vLineStart: View
    val vLineEnd: View
    val vLineTop: View
    val vLineBottom: View

    init {
        // attachToRoot true puts the inflated children directly under this ConstraintLayout, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_day_cell, this, true)
        tvDay = findViewById<TextViewColor>(R.id.tvDay)!!
        tvMoreEvent = findViewById<TextView>(R.id.tvMoreEvent)!!
        tvLunarDay = findViewById<TextViewColor>(R.id.tvLunarDay)!!
        vDividerTop = findViewById<View>(R.id.vDividerTopCell)!!
        vDividerBottom = findViewById<View>(R.id.vDividerBottomCell)!!
        vDividerStart = findViewById<View>(R.id.vDividerStartCell)!!
        vDividerEnd = findViewById<View>(R.id.vDividerEndCell)!!

        vLineStart = findViewById<View>(R.id.vLineStart)!!
        vLineEnd = findViewById<View>(R.id.vLineEnd)!!
        vLineTop = findViewById<View>(R.id.vLineTop)!!
        vLineBottom = findViewById<View>(R.id.vLineBottom)!!
    }

    /**
     * A null side hides that line. For example, setLineColors(red, null, null, null) leaves only
     * the start line visible, in red, and the other three become GONE.
     */
    fun setLineColors(start: Int?, top: Int?, end: Int?, bottom: Int?) {
        if (top != null) {
            vLineTop.setBackgroundColor(top)
        }
        vLineTop.isVisible = top != null

        if (bottom != null) {
            vLineBottom.setBackgroundColor(bottom)
        }
        vLineBottom.isVisible = bottom != null

        if (start != null) {
            vLineStart.setBackgroundColor(start)
        }
        vLineStart.isVisible = start != null

        // The end line uses if/else, but it ends in the same states as the other sides: isVisible
        // = false and isGone = true both set GONE.
        if (end != null) {
            vLineEnd.setBackgroundColor(end)
            vLineEnd.isVisible = true
        } else {
            vLineEnd.isGone = true
        }
    }

    fun setDividerColor(color: Int) {
        vDividerTop.setBackgroundColor(color)
        vDividerBottom.setBackgroundColor(color)
        vDividerStart.setBackgroundColor(color)
        vDividerEnd.setBackgroundColor(color)
    }
}
