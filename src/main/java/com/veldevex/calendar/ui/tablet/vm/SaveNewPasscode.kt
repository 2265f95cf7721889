package com.veldevex.calendar.ui.tablet.vm

/** Saves a new passcode and emits it. */
suspend fun SettingViewModel.saveNewPasscode(newPasscode: String) {
    // The value is stored before collectors are notified of it.
    preferences.putValue(newPasscode, "KEY_SETTING_PASS_CODE")
    toastMessages.emit(newPasscode)
}
