/*
 * Lets the user choose whether a new event starts timed or all-day. The stored flag decides which
 * row starts checked. A tap saves the new flag, sets the all-day switch on the parent screen when
 * that parent is DetailSettingFragment, and closes the dialog.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.prefs.PrefsStore
import com.veldevex.calendar.R

const val DEFAULT_EVENT_TAG = "DEFAULT_EVENT_TAG"

/**
 * Picks the kind a new event starts as, a timed event or an all-day one; stored under
 * KEY_SETTING_ON_ALL_DAY_EVENT, which the event editor reads.
 */
class DefaultEventDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val prefs = PrefsStore(requireContext())
        // With no stored value the default is all-day, so row 1 starts checked.
        val isAllDay = prefs.getValue("KEY_SETTING_ON_ALL_DAY_EVENT", Boolean::class.java, null) ?: true
        // Index 0 is the timed kind and index 1 all-day; the checked row, the saved flag and the
        // switch all rely on this order.
        val kinds = arrayOf(getString(R.string.setting_default_event_normal), getString(R.string.setting_all_day_default))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.setting_default_event)
            .setSingleChoiceItems(kinds, if (isAllDay) 1 else 0) { dialog, index ->
                prefs.putValue(index == 1, "KEY_SETTING_ON_ALL_DAY_EVENT")
                (parentFragment as? DetailSettingFragment)?.binding?.allDayItem?.setCheckedSwitchButton(index == 1)
                dialog.dismiss()
            }
            .create()
    }
}
