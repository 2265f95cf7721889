package com.veldevex.calendar.utils.app

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import com.veldevex.calendar.common.maxYearDate
import com.veldevex.calendar.common.minYearDate
import com.veldevex.calendar.common.setColorBtnDialog

/** Limits the picker to the years the calendar covers. */
fun DatePickerDialog.setMinMaxDate() {
    datePicker.minDate = minYearDate()
    datePicker.maxDate = maxYearDate()
}

/** Shows the picker, its buttons in the activity's dialog button colour. */
fun DatePickerDialog.showDialog(activity: Activity) {
    show()
    setColorBtnDialog(activity, getButton(DialogInterface.BUTTON_POSITIVE), getButton(DialogInterface.BUTTON_NEGATIVE))
}
