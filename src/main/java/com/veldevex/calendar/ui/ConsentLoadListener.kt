/*
 * Handles two consent callbacks. After the consent info updates, it loads the form if one is
 * available and passes a new listener of this class. Once the form loads, it is stored on the
 * activity and shown when consent is required or enough time has passed.
 */
package com.veldevex.calendar.ui

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.util.Calendar
import kotlin.math.abs
import app.prefs.PrefsStore

class ConsentLoadListener(private val activity: MainActivity) : ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        activity.apply {
            this.consentForm = consentForm
            val timestamp = PrefsStore(this).getValue("KEY_TIME_SHOW_UMP", Long::class.java, 0L) as Long?
            val lastTimeShowedConsentForm: Long = timestamp ?: 0L

            val calendar = Calendar.getInstance()
            val nowTimeStamp = calendar.timeInMillis

            // abs makes a stored time later than now count by its distance. With nothing stored, 0
            // makes diff the whole current epoch time, which is far above 31536000000 ms (365
            // days), so the form shows.
            val diff = abs(nowTimeStamp - lastTimeShowedConsentForm)

            // Show the form when consent is required or at least a year has passed since it was last shown
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || diff >= 31536000000L) {
                consentForm.show(activity, ConsentDismissListener(activity, nowTimeStamp))
            }
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        activity.apply {
            if (this.consentInformation.isConsentFormAvailable) {
                UserMessagingPlatform.loadConsentForm(this, ConsentLoadListener(activity)) { }
            }
        }
    }
}
