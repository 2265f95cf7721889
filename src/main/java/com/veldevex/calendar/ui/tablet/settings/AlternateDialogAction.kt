package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.R
import com.veldevex.calendar.common.showCustomDialog

class AlternateDialogAction(private val restoreHandler: BackupRestoreFragment) : () -> Unit {
    override fun invoke() {
        // Replaces the fragment's dialog with this one. The result is null when the
        // fragment has no activity.
        restoreHandler.dialog = restoreHandler.activity?.let {
            showCustomDialog(
                it,
                title = restoreHandler.getString(2131951799) + "\n" + restoreHandler.getString(2131951616),
                positive = restoreHandler.getString(2131951802),
                negative = restoreHandler.getString(R.string.restore_other_file),
                onPositive = ShowDialogAction(restoreHandler),
                onNegative = LaunchTextPicker(restoreHandler)
            )
        }


    }
}
