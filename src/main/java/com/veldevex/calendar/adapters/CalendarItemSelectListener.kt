/*
 * Handles taps on a row of the calendar list by moving the adapter's selection to the tapped row
 * and then reporting the tap to the fragment in the adapter's current mode.
 */
package com.veldevex.calendar.adapters

import android.view.View
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.utils.app.CalendarCategoryMode

class CalendarItemSelectListener(
    private val itemData: CalendarModel,
    private val adapter: CalendarAdapter,
    private val position: Int,
    private val holder: EventRowViewHolder
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (itemData.itemType != CalendarCategoryMode.NewCalendar.value) {
            // Rebinds the previously selected row before the index moves. The new row gets its
            // icon set directly below rather than through a rebind, and NewCalendar rows never
            // become selected.
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.selectedPosition = position
            (holder.binding.iconView as android.widget.ImageView).setImageResource(com.veldevex.calendar.R.drawable.ic_select)
        }
        (adapter.listener as CalendarListFragment).onCalendarAction(itemData, adapter.mode)
    }
}
