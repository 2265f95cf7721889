/*
 * Handles two activity results for the backup screen, and the constructor's mode decides which one
 * is expected. Mode 0 gets the Uri of a file to restore, reads its display name from the content
 * resolver, and passes it to owner.startRestore only if the name starts with the backup prefix.
 * Otherwise it shows an error dialog. Any other mode gets an ActivityResult whose intent carries a
 * target Uri, and on RESULT_OK it shows a progress dialog and runs FileBackupTask on a new thread.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.veldevex.calendar.R
import com.veldevex.calendar.common.UnitCallbackSingleton
import com.veldevex.calendar.common.showMessageDialog
import com.veldevex.calendar.common.showProgressDialog

internal class ResultCallback(private val owner: BackupRestoreFragment, private val mode: Int) :
    ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        when(mode) {
            0 -> {
                // A null Uri, such as a cancelled picker, falls through with no action.
                val uri = o as Uri?
                uri?.let {
                    val contentResolver = owner.requireContext().contentResolver
                    var fileName: String? = null
                    var cursor: Cursor? = null
                    try {
                        // A null projection returns every column; only the first row is read for
                        // its display name.
                        cursor = contentResolver.query(uri, null, null, null, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even if reading the
                        // name throws.
                        cursor?.close()
                    }

                    // Check if the file name starts with the given prefix
                    val prefix = "backup_simplecalendar_"
                    // If no row comes back, the name stays null and fails this check. A file named
                    // "backup_simplecalendar_x" passes, while "calendar.bak" shows the restore
                    // error.
                    if (fileName?.startsWith(prefix) == true) {
                        owner.startRestore(it, null)
                    } else {

                        val ctx = owner.getActivity()
                        if (ctx != null) {
                            showMessageDialog(
                                ctx,
                                owner.getString(R.string.backup_and_restore),
                                owner.getString(R.string.file_restore_error),
                                UnitCallbackSingleton.VARIANT_0
                            )
                        }
                    }
                }
            }
            else -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { uri ->
                        val ctx = owner.getActivity()

                        // The dialog is null when the activity is gone, and FileBackupTask only
                        // ever uses it through safe calls.
                        val progressDialog = if (ctx != null) showProgressDialog(ctx) else null
                        // A plain thread keeps the file writing off the main thread; the task
                        // posts its own result back.
                        Thread(FileBackupTask(owner,uri,  progressDialog)).start()
                    }
                }
            }
        }
    }
}
