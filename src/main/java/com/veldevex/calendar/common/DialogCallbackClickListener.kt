/*
 * Runs a callback when a dialog button is clicked. Only mode 0 also calls dismiss afterwards, and
 * every other mode just runs the callback.
 */
package com.veldevex.calendar.common

import android.content.DialogInterface

class DialogCallbackClickListener(
    val callback: () -> Unit,
    val mode: Int
): DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so every button sharing this listener does the same thing.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                callback.invoke()
                dialogInterface.dismiss()
            }
            1 -> callback.invoke()
            2 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
