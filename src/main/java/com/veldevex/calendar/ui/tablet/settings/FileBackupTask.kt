/*
 * Writes backup data to a document the user picked, off the main thread, and then reports the
 * outcome on the UI thread. One Runnable class covers both steps, and the constructor used picks
 * the mode. Mode 0 opens the Uri, writes every chunk from owner.buildBackupChunks() and, if that
 * worked, posts a new mode 1 instance to the UI thread. Mode 1 dismisses the progress dialog and
 * shows a success message with the Uri path. If the write fails, mode 0 only posts the dialog
 * dismissal.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.app.Dialog
import android.content.Context
import android.net.Uri
import java.io.IOException
import com.veldevex.calendar.R
import com.veldevex.calendar.common.UnitCallbackSingleton
import com.veldevex.calendar.common.showMessageDialog

/**
 * mode 0 writes the file and any other value reports success; outside callers reach it only
 * through the two constructors at the bottom.
 */
internal class FileBackupTask private constructor(
    private val mode: Int,
    private val progressDialog: Dialog?,
    private val owner: BackupRestoreFragment,
    private val uri: Uri
) : Runnable {

    override fun run() {
        when(mode) {
            0 -> {
                val context : Context?  = owner.getActivity()

                // open selected file to output stream
                val outputStream = if(context != null) {
                    // With no activity, or with a null stream from the resolver, saved stays false
                    // and the failure branch runs.
                    context.contentResolver?.openOutputStream(uri)
                } else null
                var saved = false
                if (outputStream != null)
                {
                    try {
                        // use closes the stream even when a write throws; an IOException from
                        // building or writing leaves saved false.
                        outputStream.use { stream ->
                            val data = owner.buildBackupChunks()
                            data.forEach {
                                // Chunks are written in list order, each encoded with Kotlin's
                                // default UTF-8 and flushed before the next one.
                                stream.write(it.toByteArray())
                                stream.flush()
                            }
                        }
                        saved = true
                    } catch (e: IOException) {
                        saved = false
                    }
                }
                if (saved) {
                    // Posted to the UI thread because mode 1 touches the dialog and shows a new
                    // one; if the activity is gone, nothing is posted and the dialog stays up.
                    owner.getActivity()?.runOnUiThread(FileBackupTask(progressDialog, owner, uri))
                } else {
                    owner.getActivity()?.runOnUiThread { progressDialog?.dismiss() }
                }
            }
            else -> {
                progressDialog?.dismiss()
                owner.getActivity()?.let {
                    showMessageDialog(
                        it, owner.getString(R.string.backup_and_restore),
                        owner.getString(R.string.file_backup_success) + "\n" + uri.path, UnitCallbackSingleton.VARIANT_0
                    )
                }
            }
        }
    }
    /**
     * Argument order picks the mode: (owner, uri, dialog) writes and (dialog, owner, uri) reports.
     */
    constructor(owner: BackupRestoreFragment, uri: Uri, progressDialog: Dialog?): this(0, progressDialog, owner,uri)
    constructor( progressDialog: Dialog?, owner: BackupRestoreFragment, uri: Uri): this(1, progressDialog, owner,uri)
}
