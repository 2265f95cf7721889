package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.common.showCustomDialog

/**
 * Shows the two-button dialog and stores it in the fragment's alertDialog. It stays null if the
 * fragment has no activity.
 */
class ConfirmDialogAction(private val nextPasswordInputHandler: BackupRestoreFragment) : () -> Unit {
    override fun invoke() {
        nextPasswordInputHandler.alertDialog = nextPasswordInputHandler.activity?.showCustomDialog(
            title = nextPasswordInputHandler.getString(2131951617),
            message = nextPasswordInputHandler.getString(2131951803),
            btn1Label = nextPasswordInputHandler.getString(2131951812),
            btn1Listener = ShowDialogConfirmTap(nextPasswordInputHandler),
            btn2Listener = SelectTextFileTap(nextPasswordInputHandler),
        )

    }
}
