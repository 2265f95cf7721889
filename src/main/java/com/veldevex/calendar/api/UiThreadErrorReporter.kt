package com.veldevex.calendar.api

import android.app.Activity
import com.veldevex.calendar.common.showAlert

/**
 * The failure action of onFailShowAlert: callbacks arrive on a pool thread, so the alert is posted
 * to the UI thread, then subAction runs.
 */
class UiThreadErrorReporter(private val activity: Activity, private val subAction: () -> Unit) : (String, Int, Int?) -> Unit {
    override fun invoke(message: String, code: Int, errno: Int?) {
        activity.runOnUiThread {
            activity.showAlert("", message.ifBlank { "unexpected error" })
            subAction()
        }
    }
}
