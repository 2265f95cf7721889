/*
 * Shows a three-wheel date dialog whose field order follows the country passed in the arguments.
 * onCreate copies the arguments into args, and onCreateDialog, which the DialogFragment lifecycle
 * runs afterwards, reads the day, month and year from them through resolveUnitValue to set up each
 * wheel. Wheels are then found by unit rather than by position, so getPickerForUnit and
 * updateDayMaximum work for every field order.
 */
package com.veldevex.calendar.common

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.DateUnit
import com.veldevex.calendar.utils.app.DateUnitPicker
import com.veldevex.calendar.utils.app.InputLayout
import com.veldevex.calendar.utils.app.OrdinalPosition
import java.util.Locale

class DatePickerFragment : DialogFragment() {
    /**
     * Null until onCreate; values missing from it make resolveUnitValue use -1.
     */
    var args: Bundle? = null
    /**
     * Each wheel holds whatever unit its position gets for the country, so callers look them up
     * through getPickerForUnit.
     */
    var firstPicker: DateUnitPicker? = null
    var secondPicker: DateUnitPicker? = null
    var thirdPicker: DateUnitPicker? = null

    var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_Material3_MaterialCalendar_Picker_Dialog_App
        )
        // Without an attached activity nothing is inflated, and the dialog is built with no wheels
        // or buttons.
        val layoutInflater = if (activity == null) null else requireActivity().layoutInflater
        layoutInflater?.inflate(R.layout.dialog_date_picker, null)?.let { view ->
            val localeCountry = args
                ?.getString("countryValue", Locale.US.country) ?: Locale.US.country
            with(view) {
                firstPicker = findViewById(R.id.unit_first_filed)
                // Inside with, first and second are the Pair's unit and value; inside apply, this
                // is the wheel handed to its change listener.
                with(resolveUnitValue(OrdinalPosition.First, localeCountry)) {
                    firstPicker?.apply {
                        unit = first
                        value = second
                        setOnValueChangedListener(DateUnitChangeListener(this, this@DatePickerFragment))
                    }
                }

                secondPicker = findViewById(R.id.unit_second_filed)
                with(resolveUnitValue(OrdinalPosition.Second, localeCountry)) {
                    secondPicker?.apply {
                        unit = first
                        value = second
                        setOnValueChangedListener(DateUnitChangeListener(this, this@DatePickerFragment))
                    }
                }

                thirdPicker = findViewById(R.id.unit_third_filed)
                with(resolveUnitValue(OrdinalPosition.Third, localeCountry)) {
                    thirdPicker?.apply {
                        unit = first
                        value = second
                        setOnValueChangedListener(DateUnitChangeListener(this, this@DatePickerFragment))
                    }
                }

                // Caps the day wheel for the preset month, using month 1 when no wheel is found.
                updateDayMaximum(getPickerForUnit(DateUnit.Month)?.value ?: 1)

                // Sets the inflated layout as the dialog's custom view
                builder.setView(view)
                builder.setPositiveButton(R.string.ok, DialogClickListener(this@DatePickerFragment, 0))
                builder.setNegativeButton(R.string.cancel, ButtonClickListener(3))
            }
        }
        val dialog = builder.create()
        applyThemeColorOnShow(requireContext(), dialog)
        return dialog
    }

    /**
     * Gives the unit and starting value for one wheel position. The US order is month, day, year;
     * the listed countries get year, month, day; all others get day, month, year.
     */
    fun resolveUnitValue(position: OrdinalPosition, countryValue: String): Pair<DateUnit, Int> {
        val day = args?.getInt("dayValue", -1) ?: -1
        val month = args?.getInt("monthValue", -1) ?: -1
        val year = args?.getInt("yearValue", -1) ?: -1

        // Picks the field order used by the country
        val inputLayout = when (countryValue) {
            LocaleOption.US.country -> InputLayout.US
            LocaleOption.JP.country, LocaleOption.ZH_CN.country, LocaleOption.ZH_TW.country, LocaleOption.KO.country,
            LocaleOption.AU.country, LocaleOption.IN.country, LocaleOption.RU.country, LocaleOption.ES_ES.country,
            LocaleOption.FR_FR.country, LocaleOption.DE.country -> InputLayout.JCK
            else -> InputLayout.Default
        }

        return when (inputLayout) {
            InputLayout.US -> when (position) {
                OrdinalPosition.First -> Pair(DateUnit.Month, month)
                OrdinalPosition.Second -> Pair(DateUnit.Day, day)
                else -> Pair(DateUnit.Year, year)
            }

            InputLayout.JCK -> when (position) {
                OrdinalPosition.First -> Pair(DateUnit.Year, year)
                OrdinalPosition.Second -> Pair(DateUnit.Month, month)
                else -> Pair(DateUnit.Day, day)
            }

            else -> when (position) {
                OrdinalPosition.First -> Pair(DateUnit.Day, day)
                OrdinalPosition.Second -> Pair(DateUnit.Month, month)
                else -> Pair(DateUnit.Year, year)
            }
        }
    }

    /**
     * Compares the unit with each wheel's unit in order; a null wheel never matches, and with no
     * match the first wheel is returned.
     */
    fun getPickerForUnit(unit: DateUnit): DateUnitPicker? = when (unit) {
        firstPicker?.unit -> firstPicker
        secondPicker?.unit -> secondPicker
        thirdPicker?.unit -> thirdPicker
        else -> firstPicker
    }

    /**
     * Sets the day wheel's maximum to the length of the 1-based month, using the year wheel's
     * value or 2000 without one; month 2 with no year wheel gives 29, since 2000 is a leap year.
     */
    fun updateDayMaximum(month: Int) {
        val year = getPickerForUnit(DateUnit.Year)?.value ?: 2000

        getPickerForUnit(DateUnit.Day)?.let { picker ->
            picker.maxValue = java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
        }
    }
}
