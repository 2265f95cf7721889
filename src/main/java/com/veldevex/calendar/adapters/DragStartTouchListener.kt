/*
 * Starts an ItemTouchHelper drag of this row as soon as a finger touches the handle, using the
 * helper owned by the fragment that listens to the adapter.
 */
package com.veldevex.calendar.adapters

import android.view.MotionEvent
import android.view.View
import com.veldevex.calendar.ui.calendar.CalendarListFragment

class DragStartTouchListener(
    private val adapter: CalendarAdapter,
    private val holder: EventRowViewHolder
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val callback = adapter.listener as CalendarListFragment
            // Start dragging the row as soon as it is touched
            callback.itemTouchHelper.startDrag(holder)
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false
    }
}
