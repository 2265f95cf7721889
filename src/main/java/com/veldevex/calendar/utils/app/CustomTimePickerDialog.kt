/*
 * Shows a time picker whose minute wheel moves in fixed steps. The dialog receives the starting
 * minute as a step index. Once attached, it finds the platform's minute spinner by reflection,
 * limits it to the step indices and labels each index with its two-digit minute. On confirm, the
 * index is multiplied back into minutes. onClick uses mTimePicker, which only onAttachedToWindow
 * assigns.
 */
package com.veldevex.calendar.utils.app

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.NumberPicker
import android.widget.TimePicker
import com.veldevex.calendar.R
import com.veldevex.calendar.common.setColorBtnDialog
import com.veldevex.calendar.ui.BaseActivity

/**
 * The wheel holds step indices, not minutes: minute 37 with interval 15 becomes index 37 / 15 = 2,
 * which is labelled 30.
 */
class CustomTimePickerDialog(contextDialog: Context?,
                             private val mTimeSetListener: TimePickerDialog.OnTimeSetListener?,
                             hourOfDay: Int, minute: Int, private var timInterval: Int,
                             is24HourView: Boolean) : TimePickerDialog(contextDialog, R.style.DatePickerTheme, null, hourOfDay, minute / timInterval, is24HourView) {

    var contextDialog: Context? = contextDialog
    private lateinit var mTimePicker: TimePicker

    companion object{
        const val VALUE_MIN = 0
        const val VALUE_MAX = 60
        const val VALUE_DEFAULT = 1

    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            // Index 3 with interval 15 reports minute 45 to the listener.
            DialogInterface.BUTTON_POSITIVE -> mTimeSetListener?.onTimeSet(mTimePicker, mTimePicker.currentHour, mTimePicker.currentMinute * timInterval)
            DialogInterface.BUTTON_NEGATIVE -> cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            @SuppressLint("PrivateApi")
            val classForID = Class.forName( "com.android.internal.R\$id")
            val timePickerField = classForID.getField("timePicker")
            mTimePicker = findViewById<View>(timePickerField.getInt(null)) as TimePicker
            val field = classForID.getField("minute")

            val minuteSpinner =  mTimePicker.findViewById<View>(field.getInt(null)) as NumberPicker
            minuteSpinner.minValue = VALUE_MIN
            // With interval 15 this gives 60 / 15 − 1 = 3, so there are indices 0 to 3.
            minuteSpinner.maxValue = (VALUE_MAX / timInterval) - VALUE_DEFAULT
            val displayedValues: MutableList<String> = ArrayList()
            var i = VALUE_MIN
            // Adds one label per index, so interval 15 yields 00, 15, 30 and 45.
            while (i < VALUE_MAX) {
                displayedValues.add(String.format("%02d", i))
                i += timInterval
            }
            minuteSpinner.displayedValues = displayedValues.toTypedArray()
            // Buttons are recoloured only when the dialog was created from a BaseActivity.
            if(contextDialog is BaseActivity) {
                val btnNegative = getButton(DialogInterface.BUTTON_NEGATIVE)
                val btnPositive = getButton(DialogInterface.BUTTON_POSITIVE)
                setColorBtnDialog(contextDialog as BaseActivity, btnNegative, btnPositive)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
