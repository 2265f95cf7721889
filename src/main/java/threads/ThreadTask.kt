package threads

import android.app.Dialog
import android.net.Uri
import app.notification.CallbackRunnable
import com.veldevex.calendar.R
import com.veldevex.calendar.common.UnitCallbackSingleton
import com.veldevex.calendar.common.showMessageDialog
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.tablet.settings.BackupRestoreFragment
import com.veldevex.calendar.ui.tablet.settings.ImportRecordHandler
import java.io.IOException
import java.io.InputStream

/**
 * Restores a backup off the UI thread (mode 8): each line of the file, or of the given stream, is
 * one JSON record handed to ImportRecordHandler. The UI thread then closes the progress dialog,
 * reloads the calendars and reports the result.
 */
class ThreadTask(
    private val fragment: BackupRestoreFragment,
    private val uri: Uri?,
    private val stream: InputStream?,
    private val progressDialog: Dialog?,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (mode != 8) return
        fragment.importFailed = false
        fragment.calendarIdMap.clear()
        fragment.eventIdMap.clear()
        try {
            val input = stream ?: uri?.let { fragment.context?.contentResolver?.openInputStream(it) }
            if (input == null) fragment.importFailed = true
            input?.bufferedReader()?.useLines { lines ->
                lines.filter { it.isNotBlank() }.forEach(ImportRecordHandler(fragment))
            }
        } catch (e: IOException) {
            fragment.importFailed = true
        } catch (e: SecurityException) {
            fragment.importFailed = true
        }
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            progressDialog?.dismiss()
            CalendarProvider.needsReload = true
            if (fragment.importFailed) {
                showMessageDialog(activity, fragment.getString(R.string.backup_and_restore),
                    fragment.getString(R.string.file_restore_error), UnitCallbackSingleton.VARIANT_0)
            } else {
                CallbackRunnable(fragment, 24).run()
                CallbackRunnable(activity, 20).run()
            }
        }
    }
}
