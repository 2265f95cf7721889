/*
 * One click listener covers several buttons on the month screen, chosen by mode. It opens the
 * settings or search screen through openScreenOnce, hides the event panel, or opens a month-year
 * picker for the selected day.
 */
package com.veldevex.calendar.ui.fragments

import android.os.Bundle
import android.view.View
import calendar.util.CalendarUtils.Companion.emptyBundle
import com.veldevex.calendar.common.DatePickerFragment
import com.veldevex.calendar.common.getAppLocale
import com.veldevex.calendar.common.setDialogWidthWide
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.ScreenName
import app.calendar.util.CalendarUtils.Companion.openScreenOnce

/**
 * Mode 0 opens settings, 1 opens search, 2 hides the panel, and any other value opens the date
 * picker.
 */
class FragmentClickListener (private val fragment: MonthCalendarFragment,private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (fragment.activity as? BaseCalendarActivity)?.let { openScreenOnce(it, emptyBundle(), ScreenName.Setting) }
            }
            1 -> {
                (fragment.activity as? BaseCalendarActivity)?.let { openScreenOnce(it, emptyBundle(), ScreenName.SearchEvent) }
            }
            2 -> {
                fragment.hideEventPanel()
            }
            else -> {
                // With no selected day, the click does nothing.
                val date = fragment.selectedDay
                if (date != null) {
                    val country = fragment.requireActivity().getAppLocale().country
                    DatePickerFragment().apply {
                        arguments = Bundle().apply {
                            // A dayValue of -1 goes with the month and year. The same arguments
                            // are built in PickDateAction's month-year branch.
                            putInt("monthValue", date.month)
                            putInt("dayValue",-1)
                            putInt("yearValue",date.year)
                            putString("countryValue", country)
                        }
                        // The fragment keeps this dialog so it can reach its dialog window after
                        // showNow.
                        fragment.dialogFragment = this

                        dateSetListener = DatePickerListener(fragment, 1)
                        // showNow shows the dialog at once, so its dialog exists for the width
                        // change below.
                        showNow(fragment.requireActivity().supportFragmentManager, "")
                    }
                    fragment.dialogFragment?.dialog?.let { setDialogWidthWide(it) }
                }
            }
        }
    }
}
