/*
 * Listens for the end of an animation on the month screen. When it ends, it runs a caller-supplied
 * action at once and schedules the fragment's panel-shown flag to be set half a second later.
 * Start, cancel and repeat are ignored.
 */
package com.veldevex.calendar.ui.fragments

import android.animation.Animator
import android.os.Handler

/**
 * Runs an action when the event panel's animation ends (mode 0; the merged progress-ring mode that
 * nothing constructs is left out).
 */
class AnimationListener : Animator.AnimatorListener {
    /**
     * Always 0, because the only constructor sets it to 0.
     */
    private val mode: Int
    /**
     * Stored as Any and cast back to MonthCalendarFragment in onAnimationEnd.
     */
    private val host: Any
    private val extra: Any

    constructor(action: () -> Unit, fragment: MonthCalendarFragment) {
        mode = 0
        extra = action
        host = fragment
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                Handler().postDelayed(LayoutHeightUpdater(host as MonthCalendarFragment, 3), 500)
                (extra as () -> Unit).invoke()
            }
            else -> {}
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    private fun dispatchBegin(animation: Animator?) {
    }

    private fun dispatchFinish(animation: Animator?) {
    }
}
