/*
 * Runnable that adjusts the month screen's layout after posting, chosen by mode.
 */
package com.veldevex.calendar.ui.fragments

import android.widget.LinearLayout
import app.binding.ConstraintPanelBinding
import kotlin.math.min

/**
 * Mode 0 uses laid-out heights and also attaches the adapter. Mode 2 uses only measured heights.
 * Mode 1 refreshes settings. Any other mode, such as 3 posted by AnimationListener, marks the
 * event panel as shown.
 */
class LayoutHeightUpdater(private val fragment: MonthCalendarFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val b = fragment.binding
                val h1 = b.rvMonthCalendar.height
                val h2 = b.llIncludeDayOfWeek.root.height
                // The panel height is the grid plus the weekday header, capped at topInset. For
                // example, 600 + 40 = 640 with a topInset of 500 gives 500.
                fragment.panelHeight = min(h1 + h2, fragment.topInset)
                b.vDetailEvent.layoutParams.height = fragment.panelHeight
                b.rvListEvent.adapter = fragment.mListEventAdapter
                if (fragment.isEventPanelShown) {
                    // The panel is shown again at the new height, with an empty completion action.
                    fragment.showEventPanel(NoOpAction.NO_OP)
                }
            }
            1 -> {
                fragment.refreshSettings()
            }
            2 -> {
                val b = fragment.binding
                // Measured heights are used here, so this branch can run before layout has
                // assigned final sizes.
                val h1 = b.rvMonthCalendar.measuredHeight
                val h2 = b.llIncludeDayOfWeek.root.measuredHeight
                fragment.panelHeight = min(h1 + h2, fragment.topInset)
                b.vDetailEvent.layoutParams.height = fragment.panelHeight
            }
            else -> fragment.isEventPanelShown = true
        }
    }
}
