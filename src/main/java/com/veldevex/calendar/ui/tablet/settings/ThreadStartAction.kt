/*
 * Shows a progress dialog when the fragment has an activity, then runs the backup work on a new
 * background thread.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.common.showProgressDialog

class ThreadStartAction(private val fragment: BackupRestoreFragment) : () -> Unit {
    override fun invoke() {
        // This is null when the fragment has no activity; the thread still starts.
        val progressDialog = fragment.activity?.let { showProgressDialog(it) }

        val threadRunnable = BackupRunnable(fragment, progressDialog, 1)
        val t = Thread(threadRunnable)
        t.start()
    }
}
