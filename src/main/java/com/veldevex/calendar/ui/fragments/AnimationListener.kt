package com.veldevex.calendar.ui.fragments

import android.animation.Animator
import android.os.Handler
import progress.ProgressRingState
import progress.ProgressRingView

/**
 * The constructor fixes the role: mode 0 runs an action when an animation ends, mode 1 drives a
 * progress ring on each repeat.
 */
class AnimationListener : Animator.AnimatorListener {
    private val mode: Int
    private val host: Any
    private val extra: Any

    constructor(action: () -> Unit, fragment: MonthCalendarFragment) {
        mode = 0
        extra = action
        host = fragment
    }

    constructor(ring: ProgressRingView, state: ProgressRingState) {
        mode = 1
        host = ring
        extra = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                // The action runs at once; mode 3 marks the event panel shown 500 ms later on this
                // thread's looper.
                Handler().postDelayed(LayoutHeightUpdater(host as MonthCalendarFragment, 3), 500)
                (extra as () -> Unit).invoke()
            }
            else -> {}
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {}
            else -> (host as ProgressRingView).rotationCount = 0f
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            0 -> {}
            else -> {
                val ring = host as ProgressRingView
                val state = extra as ProgressRingState
                ring.updateRing(1f, state, true)
                // This cycle's end values become the next cycle's starting values.
                state.startingStartTrim = state.startTrim
                state.startingEndTrim = state.endTrim
                state.startingRotation = state.rotation
                // E.g. with 3 colors, index 2 wraps to 0.
                state.selectColor((state.colorIndex + 1) % state.colors.size) // cycle to next color
                // When finishing, the animation restarts with a 1332 ms duration instead of
                // counting another rotation.
                if (ring.finishing) {
                    ring.finishing = false
                    animation.cancel()
                    animation.duration = 1332L
                    animation.start()
                    if (state.showArrow) {
                        state.showArrow = false
                    }
                } else {
                    ring.rotationCount += 1f
                }
            }
        }
    }

    private fun dispatchBegin(animation: Animator?) {
    }

    private fun dispatchFinish(animation: Animator?) {
    }
}
