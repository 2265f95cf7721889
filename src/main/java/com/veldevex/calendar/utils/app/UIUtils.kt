/*
 * Extension helpers for activity UI. One builds a non-cancelable confirm dialog whose OK button
 * closes it before running the caller's callback. One sets an EditText cursor from the activity's
 * theme colour model. One sets a TextView's enabled state and text colour together.
 */
package com.veldevex.calendar.utils.app

import android.app.Dialog
import android.os.Build
import android.widget.EditText
import android.widget.TextView

import com.veldevex.calendar.R
import com.veldevex.calendar.common.setColorBtnDialog
import com.veldevex.calendar.ui.BaseActivity

/**
 * Returns the dialog without showing it, so the caller must call show().
 */
fun BaseActivity.showDialogConfirmSaveEvent(title: String, posCallback: () -> Unit): Dialog {
    val dialog = Dialog(this, R.style.StyleDialog)
    dialog.apply {
        setContentView(R.layout.dialog_confirm_save_event)
        val tvMessage = requireViewById<TextView>(R.id.tvMessage)
        val btnOk = requireViewById<TextView>(R.id.btnOkDialog)
        val btnCancel = requireViewById<TextView>(R.id.btnCancelDialog)

        setColorBtnDialog(this@showDialogConfirmSaveEvent, btnCancel, btnOk)

        tvMessage.text = title

        btnOk.setOnClickListener {
            // Dismissing first means the callback runs with the dialog already closed.
            dialog.dismiss()
            posCallback()
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        // The back key and outside touches do not close the dialog, so it stays open until a
        // button is tapped.
        setCancelable(false)
    }
    return dialog
}


fun BaseActivity.setCursorDrawable(editText: EditText) {
    val cursorDrawable = mThemeColorModel.cursorColor.cursorDrawable
    // From Q on, textCursorDrawable takes a Drawable resolved from the resource id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        editText.textCursorDrawable = getDrawable(cursorDrawable)
    } else {
        // No public API before Q, so set the hidden TextView field reflectively
        try {

            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            // This stores the resource id, not a Drawable; any failure is swallowed and the
            // default cursor stays.
            f.set(editText, cursorDrawable)
        } catch (ignored: java.lang.Exception) {
        }

    }

}

fun TextView.setTextViewIsEnable(enable: Boolean,color: Int){
    this.isEnabled = enable
    // The colour is applied whatever enable is, so the caller must pass the matching colour.
    this.setTextColor(color)
}
