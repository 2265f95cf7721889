package runnables

import android.view.View
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.showKeyboard

/** Gives the editor's title field the focus and opens the keyboard on it, while the screen is shown. */
class TitleFocusRunnable(private val kind: Int, private val fragment: CreateEventFragment, private val titleView: View) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        titleView.requestFocus()
        titleView.showKeyboard()
    }
}
