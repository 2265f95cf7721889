/*
 * On Android 8.0 (API 26) and later, opens the system notification settings for the package of the
 * clicked view's context, started from the owner fragment in a new task; on older versions the
 * click does nothing.
 */
package com.veldevex.calendar.ui.tablet.event

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View

class OpenNotificationSettingsAction(
    private val owner: AlertSettingFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, view.context.packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            owner.startActivity(intent)
        }
    }
}
