/*
 * Builds a create-document request for a timestamped CSV backup and hands it to the fragment's
 * save launcher, which lets the user choose where to write it.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BackupLauncher(private val fragment: BackupRestoreFragment) : () -> Unit {
    override fun invoke() {
        val current = Calendar.getInstance().time
        // Underscore separators keep the name filename-friendly, giving names like
        // backup_simplecalendar_YYYY_MM_DD_HH_mm_ss.csv, so backups started in different seconds
        // get distinct suggested names.
        val formatter = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
        val currentDateTime = formatter.format(current)

        val fileNameToSave = "backup_simplecalendar_$currentDateTime.csv"

        val saveIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        saveIntent.addCategory(Intent.CATEGORY_OPENABLE)
        saveIntent.type = "text/csv"
        // This is only the suggested name shown in the document picker.
        saveIntent.putExtra(Intent.EXTRA_TITLE, fileNameToSave)
        val backupLauncher = fragment.saveLauncher
        backupLauncher.launch(saveIntent)
    }
}
