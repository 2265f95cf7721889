/*
 * Adds drag-to-reorder to the templates list, and creating an instance is enough to switch it on
 * because the constructor attaches an ItemTouchHelper to the given RecyclerView. Vertical drag is
 * always offered in the movement flags. Swipe uses swipeFlags, which starts at 0, and swipe is
 * forced to 0 on the templates tab unless the host's sortMode is USING. Each long-press check
 * first refreshes and resets the adapter's open row. Drag is then allowed only when the host is
 * not on the templates tab in a mode other than SORT. Moves are applied to the adapter's items by
 * adjacent swaps, and swipes do nothing.
 */
package com.veldevex.calendar.ui.addthemehistory

import com.veldevex.calendar.data.model.ETemplateAction as TemplateAction
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.utils.app.CalendarItemTouchCallback
import java.util.Collections

class ReorderTouchCallback(
    private val fragment: TemplatesHistoryFragment,
    recyclerView: RecyclerView
) : ItemTouchHelper.Callback() {

    private var swipeFlags = 0
    private var dragFlags =
        ItemTouchHelper.UP or ItemTouchHelper.DOWN

    /**
     * Attaching in the constructor means callers never need to wire the helper themselves.
     */
    init {
        ItemTouchHelper(this)
            .attachToRecyclerView(recyclerView)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {

        val host = fragment.getHistoryHost()

        // Swiping is turned off on the templates tab unless the list is in USING mode.
        val throttledSwipeFlags =
            if (
                host != null &&
                host.currentTab == "Templates" &&
                host.sortMode != TemplateAction.USING
            ) {
                0
            } else {
                swipeFlags
            }

        return makeMovementFlags(
            dragFlags,
            throttledSwipeFlags
        )
    }

    /**
     * ItemTouchHelper calls this whenever it needs to know if a long press may start a drag, so
     * each call also redraws the row at openPosition and resets openPosition to -2.
     */
    override fun isLongPressDragEnabled(): Boolean {

        val historyFragment = fragment
        val historyAdapter = historyFragment.adapter

        historyAdapter?.run {
            notifyItemChanged(openPosition)
            openPosition = -2
        }

        val host = historyFragment.getHistoryHost()

        return when {
            (
                host != null &&
                host.currentTab == "Templates" &&
                host.sortMode != TemplateAction.SORT
            ) -> false

            (this as Any) is CalendarItemTouchCallback -> false

            else -> true
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {

        // Rows of different view types are never swapped, and returning false leaves the list as
        // it was.
        if (viewHolder.itemViewType != target.itemViewType) {
            return false
        }

        fragment.adapter?.run {

            val from = viewHolder.absoluteAdapterPosition
            val to = target.absoluteAdapterPosition

            // Move the dragged item one step at a time to its new position.
            if (from < to) {

                // For from=1 and to=4, the swaps (1,2), (2,3) and (3,4) carry the dragged item to
                // index 4 while the items at 2 to 4 each shift up one place.
                for (i in from until to) {
                    Collections.swap(items, i, i + 1)
                }
            } else {

                for (i in from downTo to + 1) {
                    Collections.swap(items, i, i - 1)
                }
            }

            // This is reported as a single move so the RecyclerView animates the row rather than
            // redrawing the whole list.
            notifyItemMoved(from, to)
        }

        return true
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
    }
}
