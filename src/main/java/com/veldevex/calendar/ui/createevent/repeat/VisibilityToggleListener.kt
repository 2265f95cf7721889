package com.veldevex.calendar.ui.createevent.repeat

import android.view.View

/**
 * Shows the by-day block when position 0 is chosen and hides it otherwise.
 */
class VisibilityToggleListener(private val fragment: MonthlyByDayFragment) : (Int) -> Unit {
    
    /**
     * Position 0 shows the block and any other hides it; ResetByDayAction relies on GONE as its
     * trigger.
     */
    override fun invoke(position: Int) {
        fragment.binding.cvNone.binding.iconView.visibility =
            if (position == 0) View.VISIBLE else View.GONE
    }
}
