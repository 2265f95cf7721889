/*
 * Sends the user to the system exact-alarm permission screen for this app's package; on versions
 * before Android 12 nothing happens.
 */
package com.veldevex.calendar.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

class ScheduleExactAlarmAction(private val activity: BaseCalendarActivity) : () -> Unit {
    override fun invoke() {
        // The settings action exists only from API level 31 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(
                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:${activity.packageName}")
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
        }
    }
}
