package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.R
import com.veldevex.calendar.common.showCustomDialog

/**
 * Shows the two-button dialog and stores it in the fragment's dialog. It stays null if the
 * fragment has no activity.
 */
class ConfirmDialogAction(private val nextPasswordInputHandler: BackupRestoreFragment) : () -> Unit {
    override fun invoke() {
        nextPasswordInputHandler.dialog = nextPasswordInputHandler.activity?.let {
            showCustomDialog(
                it,
                title = nextPasswordInputHandler.getString(2131951617) + "\n" + nextPasswordInputHandler.getString(2131951803),
                positive = nextPasswordInputHandler.getString(2131951812),
                negative = nextPasswordInputHandler.getString(R.string.backup_choose_location),
                onPositive = ThreadStartAction(nextPasswordInputHandler),
                onNegative = BackupLauncher(nextPasswordInputHandler)
            )
        }

    }
}
