/*
 * Animation listener that acts only when an animation ends. It runs the bind callback at once,
 * then sets the fragment's show-event-detail flag true 500 ms later.
 */
package com.veldevex.calendar.ui.fragments

import android.animation.Animator
import android.os.Handler

class ShowEventDetailListener(
    private val  bindViewCallback: () -> Unit,
    private val fragment: VerticalMonthCalendarFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Handler() binds to the looper of the thread running onAnimationEnd, so the delayed flag
        // write runs on that same thread.
        val handler = Handler()
        handler.postDelayed({
            fragment.mIsShowEventDetail = true
        }, 500)
        bindViewCallback.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
