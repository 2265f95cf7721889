/*
 * Runs one of two actions for the backup screen, picked by mode. Mode 0 shows a message dialog
 * whose text depends on whether a pass code is registered, then dismisses the given dialog. Any
 * other mode writes the fragment's backup chunks to a timestamped CSV file in the app's external
 * files directory and offers it to other apps through a send chooser. After that it hands the
 * dialog to CallbackRunnable on the UI thread.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.app.Dialog
import android.content.Intent
import androidx.core.content.FileProvider
import com.veldevex.calendar.common.showMessageDialog
import app.notification.CallbackRunnable
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BackupRunnable(private val fragment: BackupRestoreFragment, private val alertDialog: Dialog?, private val mode: Int) : Runnable{
    override fun run() {
        when(mode){
            0 -> {
                if (fragment.isPassCodeRegistered) {
                    fragment.context?.showMessageDialog(
                        title = fragment.getString(2131951795),
                        message = fragment.getString(2131951791),
                        onOk = { }
                    )
                } else {
                    fragment.context?.showMessageDialog(
                        title = fragment.getString(2131951795),
                        message = fragment.getString(2131951792),
                        onOk = { }
                    )
                }
                alertDialog?.dismiss()
            }

            else -> {
                val locale = Locale.getDefault()
                // Timestamp to the second, so the name reads backup_simplecalendar_ followed by
                // year, month, day, hour, minute and second joined by underscores.
                val pattern = "yyyy_MM_dd_HH_mm_ss"
                val simpleDateFormat = SimpleDateFormat(pattern, locale)
                val date = Calendar.getInstance().time
                val dateTime = simpleDateFormat.format(date)
                val dbFile =
                    File(
                        fragment.context?.getExternalFilesDir(null)?.path,
                        "backup_simplecalendar_$dateTime.csv"
                    )
                // Creating the file and opening the stream happen before the try, so a failure
                // here leaves run without the cleanup below.
                dbFile.createNewFile()
                val file = FileOutputStream(dbFile)
                try {
                    val data = fragment.buildBackupChunks()
                    for (d in data)
                        file.run {
                            // Each chunk is encoded as UTF-8, the default of toByteArray, and
                            // flushed right after it is written.
                            write(d.toByteArray())
                            flush() }
                } catch (e: Exception) {
                    // Any write failure closes the stream, deletes the partial file and dismisses
                    // the dialog on the UI thread, and nothing is shared.
                    file.close()
                    dbFile.delete()
                    fragment.activity?.runOnUiThread { alertDialog?.dismiss() }
                    return
                }


                file.close()
                val intent = Intent(Intent.ACTION_SEND)
                // getUriForFile throws unless the authority matches a declared FileProvider whose
                // configured paths include this file.
                val fileUri = FileProvider.getUriForFile(
                    fragment.requireContext(),
                    fragment.getString(2131951925),
                    dbFile
                )

                intent.type = "text/comma-separated-values"
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        fragment.getString(2131951619)))
                fragment.activity?.runOnUiThread(
                    CallbackRunnable(alertDialog, 25)
                )

            }
        }
    }

}
