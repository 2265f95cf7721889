package callbacks

import android.view.View
import com.veldevex.calendar.listener.DoubleClickListener

/**
 * A day cell's tap handler: a double tap runs the primary action (add an event there), a single
 * tap the secondary one (select the cell).
 */
abstract class ActionCallback : DoubleClickListener() {
    abstract fun onPrimaryAction()

    abstract fun onSecondaryAction()

    override fun onDoubleClick(v: View) = onPrimaryAction()

    override fun onSingleClick(v: View) = onSecondaryAction()
}
