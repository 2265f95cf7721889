package com.veldevex.calendar.utils.app

import android.content.DialogInterface
import com.google.android.material.timepicker.j_2
import app.prefs.PrefsStore

class TimePickerDismissListener(val settings: PrefsStore?, val picker: j_2) :
    DialogInterface.OnDismissListener {

    /**
     * Stores picker.v under the input-mode key on each dismiss. Nothing is stored when settings is
     * null.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        settings?.putValue(picker.v, "KEY_INPUT_MODE_TIME_PICKER")
    }
}
