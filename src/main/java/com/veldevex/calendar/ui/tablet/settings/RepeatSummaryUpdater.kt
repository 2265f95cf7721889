package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.data.model.TimeRepeat
import actions.WeekdayRepeat

class RepeatSummaryUpdater(private val owner: DetailSettingFragment) : (ArrayList<TimeRepeat>) -> Unit {
    override fun invoke(value: ArrayList<TimeRepeat>) {
        // The label is left unchanged when the context is null.
        val items = value
        owner.context?.let { ctx ->
            var showFa = ""
            // An empty list sets the summary to "". A non-empty list indexes
            // WeekdayRepeat.values() by ordinalEnum, and an out-of-range value throws.
            if (items.size > 0) {
                items.forEach { item ->
                    showFa += (WeekdayRepeat.values()[item.ordinalEnum].getLabel(ctx) + ", ")
                }
                // Drop the trailing comma left after trimming the final ", "
                showFa = showFa.let {
                    // The offsets come from the untrimmed length, which is one more than the
                    // trimmed length. Example: "Mon, Tue, " is 10 chars and trims to "Mon, Tue,"
                    // (9 chars). Removing index 8 leaves "Mon, Tue".
                    it.trim().removeRange(it.length - 2, it.length - 1)
                }
            }
            owner.binding.weekendItem.setValue(showFa)
        }
    }
}
