package com.veldevex.calendar.listener

import android.view.View

/**
 * Implementation of {@link View.OnClickListener} that filters out repeated clicks.
 *
 * @param interval click within this time interval will be filtered out.
 * @param listenerBlock listen to the initial click event within {@link interval} time,
 *     click events within {@link interval} time will be filtered out.
 */
class DebounceOnClickListener(
    private val interval: Long = 400,
    private val listenerBlock: (View) -> Unit,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Fires only when more than interval ms have passed, or when elapsed time is negative
        // because the clock moved back; lastClickTime starting at 0 lets the first click through.
        if (currentTimeMillis - lastClickTime !in 0..interval) {
            lastClickTime = currentTimeMillis
            listenerBlock.invoke(v)
        }
    }
}
