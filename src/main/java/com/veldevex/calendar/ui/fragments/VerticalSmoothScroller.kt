/*
 * Smooth scroller that, for vertical scrolls, lines the target item's top up with the list's top
 * edge.
 */
package com.veldevex.calendar.ui.fragments

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class VerticalSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
