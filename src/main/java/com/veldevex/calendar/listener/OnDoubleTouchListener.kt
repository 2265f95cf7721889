/*
 * Tells single taps from double taps: a finger lift within 300 ms of the previous one is a double
 * tap and cancels the single tap still waiting on its 310 ms timer.
 */
package com.veldevex.calendar.listener

import android.view.MotionEvent
import android.view.View
import java.util.Timer
import java.util.TimerTask

abstract class OnDoubleTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val clickTime = System.currentTimeMillis()
        if (event?.action == MotionEvent.ACTION_UP) {
            // The first lift is measured from 0, so it always counts as single.
            if (clickTime - mLastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                processDoubleClickEvent(v)
            } else {
                processSingleClickEvent(v, arrayOf(event.rawX, event.rawY))
            }
            mLastClickTime = clickTime
        }
        return false
    }

    abstract fun onSingleClick(v: View?, location: Array<Float>)

    abstract fun onDoubleClick(v: View?)

    // The single click is delayed so that a following second tap can cancel it
    open fun processSingleClickEvent(v: View?, location: Array<Float>) {
        val timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                try {
                    // Runs on the Timer's own thread, not the UI thread.
                    onSingleClick(v, location)
                } finally {
                    // Cancelling here ends that thread after its one run.
                    timer.cancel()
                }
            }
        }
        mTimer = timer
        mTimer?.schedule(task, DELAY)
    }

    open fun processDoubleClickEvent(v: View?) {
        // The 310 ms delay outlasts the 300 ms window, so a second tap arrives before the first
        // one fires.
        mTimer?.cancel()
        mTimer?.purge()
        onDoubleClick(v)
    }

    private var mTimer: Timer? = null
    private var mLastClickTime: Long = 0

    companion object {
        private const val DELAY = 310L
        private const val DOUBLE_CLICK_TIME_DELTA: Long = 300
    }
}
