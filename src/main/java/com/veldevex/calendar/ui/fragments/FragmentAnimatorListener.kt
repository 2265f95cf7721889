/*
 * Handles an animation whose mode decides the owner type. In mode 0 the owner is a MonthFragment,
 * and at the end the listener zeroes the month list's bottom margin and clears needsRefresh and
 * the open row. In any other mode the owner is a MonthCalendarFragment: the listener marks the
 * event panel hidden at the start, then clears and redraws the open row at the end. An owner of
 * the wrong type throws ClassCastException.
 */
package com.veldevex.calendar.ui.fragments

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as DayLabelLayoutParams
import com.veldevex.calendar.ui.SettingFragment

class FragmentAnimatorListener(
    val owner: SettingFragment,
    private val mode: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> {
            }

            else -> {
                (owner as MonthCalendarFragment).isEventPanelShown = false
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                val owner = (owner as MonthFragment)
                val params = owner.binding.monthRecyclerView.layoutParams as? DayLabelLayoutParams
                if (params != null) {
                    // Undoes the panelHeight margin that BottomMarginAnimatorListener sets.
                    params.bottomMargin = 0
                    owner.binding.monthRecyclerView.layoutParams = params
                }
                owner.needsRefresh = false
                owner.listEventAdapter.openPosition = -1
            }

            else -> {
                (owner as MonthCalendarFragment).mListEventAdapter.apply {
                    openPosition = -1
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
