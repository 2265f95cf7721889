/*
 * Shows a new CSV file dialog as a child of the fragment, storing it on the fragment first.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.ui.setting.CsvFileDialog

class ShowDialogAction(private val fragment: BackupRestoreFragment) : () -> Unit {
    override fun invoke() {
        val csvDialog = CsvFileDialog()
        fragment.csvFileDialog = csvDialog
        csvDialog.show(fragment.childFragmentManager, "")
    }
}
