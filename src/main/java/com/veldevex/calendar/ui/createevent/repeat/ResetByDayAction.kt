package com.veldevex.calendar.ui.createevent.repeat

import android.view.View
import java.util.ArrayList
import java.util.Collections

/**
 * Clears every selected day of the by-day repeat and shows the hidden block
 * again; does nothing while the block is visible.
 */
class ResetByDayAction(private val fragment: MonthlyByDayFragment) : () -> Unit {
    
    override fun invoke() {
        // Only acts while the block is GONE, i.e. after VisibilityToggleListener hid it; calling
        // again while visible does nothing.
        if (fragment.binding.cvNone.binding.iconView.visibility == View.GONE) {
            // Reset data
            val adapter = fragment.mByDayAdapter
            adapter.itemCount
            // A new list of 31 false flags, one per day of a month.
            adapter.checkedFlags = ArrayList(Collections.nCopies(31, false))
            adapter.notifyDataSetChanged()
            // Cleared together with the flags so the data and the list agree.
            fragment.selectedDays.items.clear()
            // Show block
            fragment.binding.cvNone.binding.iconView.visibility = View.VISIBLE
        }
    }
}
