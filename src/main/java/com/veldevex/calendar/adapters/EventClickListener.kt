/*
 * Handles a tap from an EventAdapter row. Action 0 closes whichever swipe row is open and reaches
 * the listener only when no row is open, while any other action passes the event straight to the
 * listener.
 */
package com.veldevex.calendar.adapters

import android.view.View

import com.veldevex.calendar.models.EventModel

class EventClickListener(val adapter: EventAdapter, val event: EventModel, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                adapter.apply {
                    if (openPosition > -1) {
                        viewBinderHelper.closeLayout(openPosition.toString())
                    } else {
                        listener.onEventDelete(event)
                    }
                }
            }

            else -> {
                adapter.listener.onEventClick(event)
            }
        }
    }
}
