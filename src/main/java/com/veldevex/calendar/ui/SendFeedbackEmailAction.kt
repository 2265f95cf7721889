/*
 * Builds a send intent for a feedback email with a localized subject. The body is blank lines
 * followed by the OS release, the device name and a fixed version string. It then saves an
 * open-app count of 200 and starts the intent.
 */
package com.veldevex.calendar.ui

import android.content.Intent
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.DeviceUtils

class SendFeedbackEmailAction(
    private val activity: MainActivity,
    private val myVersion: String
) : () -> Unit {
    private val sdkVersion = "5.4.0"

    override fun invoke() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            putExtra(
                Intent.EXTRA_SUBJECT,
                activity.getString(R.string.mail_default_title, activity.getString(R.string.app_name), activity.getString(R.string.feedback))
            )
            val device = activity.getString(R.string.os_version_title)
            val androidStudioVersion = activity.getString(R.string.sdk_version)
            putExtra(
                Intent.EXTRA_TEXT,
                "\n\n\n\n[Android: $myVersion, $device: ${DeviceUtils.getDeviceName()}, $androidStudioVersion: $sdkVersion]"
            )
            // The message/rfc822 type limits matching apps to ones that handle email.
            type = "message/rfc822"
        }
        activity.saveOpenAppCount(200)
        activity.startActivity(intent)
    }
}
