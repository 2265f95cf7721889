/*
 * Sizes a MonthFragment's detail panel. Every mode stores the smaller of the root height and the
 * open_event dimension in panelHeight and applies it to detailEvent; mode 0 also reopens the panel
 * for selectedRow when needsRefresh is set.
 */
package com.veldevex.calendar.ui.fragments

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldevex.calendar.R

class ModeHeightRunnable(
    val owner: MonthFragment,
    private val mode: Int
): Runnable {
    // Limits the panel height to the open_event dimension.
    override fun run() {
        when (mode) {
            0 -> {
                // A root of 1800 px with open_event at 600 gives 600, and a root of 400 gives 400.
                // Before layout the root height is 0, and without a context f is 0, so in either
                // case panelHeight becomes 0.
                val h = (owner.binding.root as ConstraintLayout).height
                val f = owner.context?.resources?.getDimension(R.dimen.open_event)?.toInt() ?: 0
                owner.panelHeight = h.coerceAtMost(f)
                owner.binding.detailEvent.layoutParams.height = owner.panelHeight
                if (owner.needsRefresh) {
                    (owner as MonthFragment).showDetailPanel(owner.selectedRow)
                }

            }

            else -> {
                val h = (owner.binding.root as ConstraintLayout).height
                val f = owner.context?.resources?.getDimension(R.dimen.open_event)?.toInt() ?: 0
                owner.panelHeight = h.coerceAtMost(f)
                owner.binding.detailEvent.layoutParams.height = owner.panelHeight
            }
        }
    }
}
