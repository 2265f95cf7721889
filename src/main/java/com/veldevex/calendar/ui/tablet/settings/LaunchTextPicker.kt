package com.veldevex.calendar.ui.tablet.settings

class LaunchTextPicker(private val owner: BackupRestoreFragment) : () -> Unit {
    override fun invoke() {
        owner.openLauncher.launch("text/*")
    }
}
