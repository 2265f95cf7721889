package com.veldevex.calendar.listener

import android.view.View

/**
 * A click listener that tells a single click from a double one: a second click within 300 ms is a
 * double click and cancels the pending single click, which otherwise runs 310 ms after the first.
 */
abstract class DoubleClickListener : View.OnClickListener {
    private var lastClickTime = 0L
    private var pending: Runnable? = null

    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        pending?.let { v.removeCallbacks(it) }
        pending = null
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick(v)
        } else {
            pending = Runnable { pending = null; onSingleClick(v) }.also { v.postDelayed(it, DELAY) }
        }
        lastClickTime = clickTime
    }

    abstract fun onSingleClick(v: View)

    abstract fun onDoubleClick(v: View)

    companion object {
        private const val DELAY = 310L
        private const val DOUBLE_CLICK_TIME_DELTA = 300L
    }
}
