package callbacks

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.veldevex.calendar.adapters.EventAdapter

/** Keeps the event list's openPosition on the row that is swiped open; the mode names the caller's list. */
class SwipeCallback(private val position: Int, private val adapter: EventAdapter, private val mode: Int) :
    SwipeRevealLayout.SwipeListener {
    override fun onOpened(view: SwipeRevealLayout?) {
        adapter.openPosition = position
    }

    override fun onClosed(view: SwipeRevealLayout?) {
        if (adapter.openPosition == position) adapter.openPosition = -1
    }

    override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {}
}
