package app.listeners

import android.os.SystemClock
import android.view.View

/** Passes a click on unless the previous one came less than intervalMillis before. */
class DebouncedClickListener(private val intervalMillis: Long, private val listener: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < intervalMillis) return
        lastClick = now
        listener(v)
    }
}
