package touch

import android.view.MotionEvent
import android.view.View
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment

/** Lets the note field scroll its own text: its parents don't take the drag while a finger is on it. */
class NoteTouchListener(private val fragment: CreateEventFragment, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        return false
    }
}
