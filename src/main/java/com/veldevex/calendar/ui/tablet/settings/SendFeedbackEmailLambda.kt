/*
 * Composes a plain-text feedback message and hands it to an app that handles ACTION_SEND, with the
 * recipient, a subject built from the app title and the feedback label, and a body of blank lines
 * followed by the app version, device name and SDK version in brackets.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.DeviceUtils

class SendFeedbackEmailLambda(
    private val fragment: PrivacyPolicyFragment,
    private val myVersion: String,
    private val sdkVersion: String
) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@" + "mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_feedback_title, fragment.getString(R.string.app_title), fragment.getString(R.string.settings_send_feedback)))
            val text = "\n\n\n\n[Android: " + myVersion + ", " + fragment.getString(R.string.settings_dev_device) + ": " + DeviceUtils.getDeviceName() + ", " + fragment.getString(R.string.sdk_version) + ": " + sdkVersion + "]"
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        // startActivity throws ActivityNotFoundException when no installed app accepts this
        // intent.
        fragment.startActivity(intent)
    }
}
