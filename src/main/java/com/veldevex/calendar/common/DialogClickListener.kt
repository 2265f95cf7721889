/*
 * Routes a dialog button press by the source code given at construction. Source 0 treats target as
 * a DatePickerFragment and reports its year, month and day picker values to dateSetListener, using
 * 2000, 1 and 1 for missing pickers; source 1 opens the system app-details settings screen for the
 * MainActivity's package; any other source forwards the press to target as a listener. A target of
 * the wrong type throws ClassCastException.
 */
package com.veldevex.calendar.common

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.utils.app.DateUnit

class DialogClickListener(
    private val target: Any,
    private val source: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (source) {
            0 -> {

                val fragment = target as DatePickerFragment
                // The values are passed exactly as the pickers hold them, with a null view
                // argument.
                fragment.dateSetListener?.onDateSet(
                    null,
                    fragment.getPickerForUnit(DateUnit.Year)?.value ?: 2000,
                    fragment.getPickerForUnit(DateUnit.Month)?.value ?: 1,
                    fragment.getPickerForUnit(DateUnit.Day)?.value ?: 1
                )
            }
            1 -> {

                val activity = target as MainActivity
                activity.startActivity(Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${activity.packageName}")
                ).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            else -> {
                (target as DialogInterface.OnClickListener).onClick(dialog, which)
            }
        }
    }
}
