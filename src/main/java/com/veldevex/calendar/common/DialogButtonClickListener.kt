/*
 * Runs a callback and dismisses a dialog when a view is clicked, and the integer mode only decides
 * which of the two happens first. Modes 0 through 7 run the callback and then dismiss. Any other
 * mode, including the 8 set by the secondary constructor, dismisses first and then runs the
 * callback.
 */
package com.veldevex.calendar.common

import android.app.Dialog
import android.view.View
import com.veldevex.calendar.ui.tablet.event.CalendarVisibilityAction

class DialogButtonClickListener(
    val callback: () -> Unit,
    val dialog: Dialog,
    val mode: Int,
): View.OnClickListener {
    /**
     * A CalendarVisibilityAction is accepted as the () -> Unit callback, and the fixed mode 8
     * sends every click to the else branch.
     */
    constructor(dialog: Dialog, callback: CalendarVisibilityAction) : this(callback, dialog, 8)
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                callback.invoke()
                dialog.dismiss()
            }
            1 -> {
                callback.invoke()
                dialog.dismiss()
            }
            2 -> {
                callback.invoke()
                dialog.dismiss()
            }
            3 -> {
                callback.invoke()
                dialog.dismiss()
            }
            4 -> {
                callback.invoke()
                dialog.dismiss()
            }
            5 -> {
                callback.invoke()
                dialog.dismiss()
            }
            6 -> {
                callback.invoke()
                dialog.dismiss()
            }
            7 -> {
                callback.invoke()
                dialog.dismiss()
            }
            else -> {
                // In this branch dismiss is requested before the callback runs, which reverses the
                // order used by modes 0 to 7.
                dialog.dismiss()
                callback.invoke()
            }
        }
    }
}
