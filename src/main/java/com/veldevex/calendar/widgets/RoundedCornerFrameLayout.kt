/*
 * Frame layout whose outline can be switched between a rounded rectangle and square corners.
 */
package com.veldevex.calendar.widgets

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/** Frame for the screen sheet's content; on large screens its corners are rounded (16dp). */
class RoundedCornerFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun setCornerRadius(rounded: Boolean) {
        // The 16dp radius is converted to pixels by display density, so it is 48px at density 3.0,
        // and 0 when not rounded.
        val radius = if (rounded) 16 * resources.displayMetrics.density else 0f
        outlineProvider = object : ViewOutlineProvider() {
            // The outline reads the view's current size each time it is asked for, so it follows
            // later resizes.
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        // Clipping is on only when rounded, so only then is the content cut to the curved outline.
        clipToOutline = rounded
    }
}
