/*
 * On dialog dismiss, saves the picker's current input mode under KEY_INPUT_MODE_TIME_PICKER; with
 * a null PrefsStore nothing is saved.
 */
package com.veldevex.calendar.utils.app

import android.content.DialogInterface
import com.google.android.material.timepicker.MaterialTimePicker
import app.prefs.PrefsStore

class TimePickerDismissListener(val settings: PrefsStore?, val picker: MaterialTimePicker) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        settings?.putValue(picker.inputMode, "KEY_INPUT_MODE_TIME_PICKER")
    }
}
