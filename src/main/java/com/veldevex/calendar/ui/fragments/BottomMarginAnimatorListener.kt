/*
 * Listens to an animation on a MonthFragment. When the animation ends, it sets the month list's
 * bottom margin to the fragment's panelHeight and then queues a DeferredAction carrying the
 * fragment and offset. Start, cancel and repeat do nothing.
 */
package com.veldevex.calendar.ui.fragments

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as DayLabelLayoutParams
import app.listeners.DeferredAction

class BottomMarginAnimatorListener(
    val fragment: MonthFragment,
    private val offset: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Only ConstraintLayout params get the new margin; any other type skips the resize but
        // still queues the action.
        val params =
            fragment.binding.monthRecyclerView.layoutParams as? DayLabelLayoutParams
        if (params != null) {
            params.bottomMargin = fragment.panelHeight
            fragment.binding.monthRecyclerView.layoutParams = params
        }
        // Posted to the list's queue rather than run inline, so it runs after this callback
        // returns.
        fragment.binding.monthRecyclerView.post(DeferredAction(fragment,offset, 9))
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
