package com.veldevex.calendar.ui.tablet.settings

import actions.RepeatInterval
import com.veldevex.calendar.data.model.TimeRepeat

/** Maps a [TimeRepeat] to its human-readable label via [RepeatInterval]'s enum value list. */
internal class RepeatLabelUpdater(
    private val fragment: DetailSettingFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val timeRepeat = value as TimeRepeat
        // Nothing is updated while the fragment has no context, for example when it is detached.
        fragment.context?.let { context ->
            val intervals = RepeatInterval.values()
            // ordinalEnum indexes RepeatInterval.values() directly, so an out-of-range value
            // throws here.
            val label = intervals[timeRepeat.ordinalEnum].getLabel(context)
            fragment.binding.scheduleItem.setValue(label)
        }
    }
}
