package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.common.showCustomDialog

class AlternateDialogAction(private val restoreHandler: BackupRestoreFragment) : () -> Unit {
    override fun invoke() {
        // Replaces the fragment's alertDialog with this dialog. The result is null when the
        // fragment has no activity.
        restoreHandler.alertDialog = restoreHandler.activity?.showCustomDialog(
            title = restoreHandler.getString(2131951799),
            message = restoreHandler.getString(2131951616),
            btn1Label = restoreHandler.getString(2131951802),
            btn1Listener = ShowDialogTap(restoreHandler),
            btn2Listener = SelectDatabaseTap(restoreHandler)
        )


    }
}
