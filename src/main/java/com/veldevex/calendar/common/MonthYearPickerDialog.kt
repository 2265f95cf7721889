/*
 * Shows a dialog of three DateUnitPicker wheels for day, month and year, and reports the chosen
 * date to a listener. The wheels are laid out in the order the country's date format uses.
 * newInstance packs the starting values and country into the fragment arguments, onCreate keeps
 * them, and onCreateDialog reads them to give each slot its unit and value. Each picker's change
 * listener keeps the day picker's maximum equal to the length of the selected month. Pickers are
 * looked up by unit rather than by slot, so the rest of the code does not depend on the layout
 * order.
 */
package com.veldevex.calendar.common

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.DateFormatType
import com.veldevex.calendar.utils.app.DateUnit
import com.veldevex.calendar.utils.app.DateUnitPicker
import com.veldevex.calendar.utils.app.PickerIndex
import java.util.Locale

class MonthYearPickerDialog : DialogFragment() {
    /**
     * Picker in each layout slot; which date unit a slot shows is set in onCreateDialog from the
     * country's date format.
     */
    private var mFirstPicker: DateUnitPicker? = null
    private var mSecondPicker: DateUnitPicker? = null
    private var mThirdPicker: DateUnitPicker? = null
    private var mListener: DatePickerDialog.OnDateSetListener? = null
    /**
     * Arguments captured in onCreate, so they must be set before the dialog is built; when they
     * are absent, every start value reads as -1.
     */
    private var argsPutValue: Bundle? = null

    fun setListener(listener: DatePickerDialog.OnDateSetListener) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        argsPutValue = arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.StyleAlertDialog)
        activity?.layoutInflater?.let { layoutInflater ->
            layoutInflater.inflate(R.layout.month_year_picker, null)?.let { view ->
                val country = argsPutValue?.getString(COUNTRY_KEY, Locale.US.country) ?: Locale.US.country
                mFirstPicker = view.findViewById(R.id.npFirst)
                val firstEntry = defaultUnitAndValueForIndex(PickerIndex.First, country)
                mFirstPicker?.unit = firstEntry.first
                mFirstPicker?.value = firstEntry.second
                setListenerForPicker(mFirstPicker)
                val secondEntry = defaultUnitAndValueForIndex(PickerIndex.Second, country)
                mSecondPicker = view.findViewById(R.id.npSecond)
                mSecondPicker?.unit = secondEntry.first
                mSecondPicker?.value = secondEntry.second
                setListenerForPicker(mSecondPicker)
                val thirdEntry = defaultUnitAndValueForIndex(PickerIndex.Third, country)
                mThirdPicker = view.findViewById(R.id.npThird)
                mThirdPicker?.unit = thirdEntry.first
                mThirdPicker?.value = thirdEntry.second
                setListenerForPicker(mThirdPicker)
                // Listeners react only to later changes, so the day range is set once here from
                // the starting month and year.
                updateMaxValueDayPicker(pickerForUnit(DateUnit.Month)?.value ?: 1)
                builder.setView(view)
                    .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int ->
                        mListener?.onDateSet(null, pickerForUnit(DateUnit.Year)?.value ?: 2000, pickerForUnit(
                            DateUnit.Month)?.value ?: 1, pickerForUnit(DateUnit.Day)?.value ?: 1
                        )
                    }
                    .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
                        dialog.cancel()
                    }
            }
        }
        val dialog = builder.create()
        setColorBtnDialog(requireContext(), dialog)
        return dialog
    }

    /**
     * Compares the unit with each slot's unit in order; when no slot shows it, the first picker is
     * returned.
     */
    private fun pickerForUnit(unit: DateUnit): DateUnitPicker? {
        return when (unit) {
            mFirstPicker?.unit -> mFirstPicker
            mSecondPicker?.unit -> mSecondPicker
            mThirdPicker?.unit -> mThirdPicker
            else -> mFirstPicker
        }
    }

    /**
     * Maps a slot to its unit: US format gives month, day, year; JCK gives year, month, day; any
     * other format gives day, month, year. Each value comes from the arguments, or -1 when absent.
     */
    private fun defaultUnitAndValueForIndex(pickerIndex: PickerIndex, country: String): Pair<DateUnit, Int> {
        val dayValue = argsPutValue?.getInt(DAY_KEY, -1) ?: -1
        val monthValue = argsPutValue?.getInt(MONTH_KEY, -1) ?: -1
        val yearValue = argsPutValue?.getInt(YEAR_KEY, -1) ?: -1
        val dateType = DateFormatType.getDateFormatType(country)
        return when (dateType) {
            DateFormatType.US -> {
                when (pickerIndex) {
                    PickerIndex.First -> Pair(DateUnit.Month, monthValue)
                    PickerIndex.Second -> Pair(DateUnit.Day, dayValue)
                    else -> Pair(DateUnit.Year, yearValue)
                }
            }
            DateFormatType.JCK -> {
                when (pickerIndex) {
                    PickerIndex.First -> Pair(DateUnit.Year, yearValue)
                    PickerIndex.Second -> Pair(DateUnit.Month, monthValue)
                    else -> Pair(DateUnit.Day, dayValue)
                }
            }
            else -> {
                when (pickerIndex) {
                    PickerIndex.First -> Pair(DateUnit.Day, dayValue)
                    PickerIndex.Second -> Pair(DateUnit.Month, monthValue)
                    else -> Pair(DateUnit.Year, yearValue)
                }
            }
        }
    }

    private fun setListenerForPicker(picker: DateUnitPicker?) {
        picker?.setOnValueChangedListener { _, oldVal, newVal ->
            when (picker.unit) {
                DateUnit.Year -> {
                    // Only February's length depends on the year
                    val month = pickerForUnit(DateUnit.Month)?.value ?: 1
                    // With month 2, a year change from 2023 to 2024 raises the day maximum from 28
                    // to 29.
                    if (month == 2) {
                        pickerForUnit(DateUnit.Day)?.maxValue =
                            daysOfMonth(month, newVal)
                    }
                }
                DateUnit.Month -> {
                    // A new month resets the day maximum using the current year, e.g. month 4
                    // gives 30.
                    updateMaxValueDayPicker(newVal)
                }
                else -> {}
            }
        }
    }

    private fun updateMaxValueDayPicker(month: Int) {
        // The year defaults to 2000 when no picker value is available.
        val year = pickerForUnit(DateUnit.Year)?.value ?: 2000
        pickerForUnit(DateUnit.Day)?.maxValue = daysOfMonth(month, year)
    }

    companion object {
        const val TAG = "MonthYearPickerDialog"

        /** Days in the 1-based month of the year, e.g. 29 for February 2024. */
        fun daysOfMonth(month: Int, year: Int): Int =
            java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
        const val DAY_KEY = "dayValue"
        const val MONTH_KEY = "monthValue"
        const val YEAR_KEY = "yearValue"
        const val COUNTRY_KEY = "countryValue"

        /**
         * Stores the start values under the key constants; a null country is read back as the US
         * country code.
         */
        fun newInstance(monthIndex: Int, daysIndex: Int, yearIndex: Int, country: String? = null):
                MonthYearPickerDialog {
            val instance = MonthYearPickerDialog()
            val bundle = Bundle()
            bundle.apply {
                putInt(MONTH_KEY, monthIndex)
                putInt(DAY_KEY, daysIndex)
                putInt(YEAR_KEY, yearIndex)
                putString(COUNTRY_KEY, country)
            }
            instance.arguments = bundle
            return instance
        }
    }
}
