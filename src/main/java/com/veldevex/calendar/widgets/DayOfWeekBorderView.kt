/*
 * Draws vertical border lines that split the view into seven equal day columns. Each onDraw reads
 * the theme when the context is a BaseCalendarActivity. It uses the theme's weekday-bar border
 * color unless setBorderColor has already set a color.
 */
package com.veldevex.calendar.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.veldevex.calendar.ui.BaseCalendarActivity as ThemeProvider

import com.veldevex.calendar.R

import com.veldevex.calendar.utils.app.ThemeColorModel as ThemeData

class DayOfWeekBorderView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private var theme: ThemeData? = null

    private var hasExplicitColor = false

    /**
     * theme is still null when this initializer runs, so the paint starts gray until onDraw
     * applies a theme color.
     */
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.border_width_width).toFloat()
        color = theme?.weekdaysBarColor?.borderColor ?: Color.GRAY
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val ac = context
        if (ac is ThemeProvider) {
            theme = ac.getThemeColorModel()
            if (!hasExplicitColor) {
                theme?.weekdaysBarColor?.borderColor?.let { borderPaint.color = it }
            }
        }

        val totalWidth = width.toFloat()
        val height = height.toFloat()
        val dayWidth = totalWidth / 7f

        // 0..7 draws eight lines, including both outer edges. With a width of 700, x runs 0, 100,
        // …, 700, and coerceIn keeps the last line inside the width.
        for (i in 0..7) {
            val x = (i * dayWidth).coerceIn(0f, totalWidth)
            canvas.drawLine(x.toFloat(), 0f, x.toFloat(), height, borderPaint)
        }
    }

    fun setBorderColor(color: Int) {
        // The flag is set before the color so that later onDraw calls keep this color instead of
        // replacing it with the theme's.
        hasExplicitColor = true
        borderPaint.color = color
        invalidate()
    }
}
