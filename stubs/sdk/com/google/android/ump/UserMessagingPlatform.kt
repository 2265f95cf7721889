// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump), which no registry
// here serves. Only the members the app calls. No consent form exists: the consent info update succeeds at
// once and reports consent as not required, with no form available, so the app's flow goes on.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val message: String)

class ConsentRequestParameters private constructor(val tagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }
        fun build() = ConsentRequestParameters(underAge)
    }
}

interface ConsentInformation {
    val consentStatus: Int
    val isConsentFormAvailable: Boolean
    fun requestConsentInfoUpdate(activity: Activity, parameters: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener, onFailure: OnConsentInfoUpdateFailureListener)

    object ConsentStatus {
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
    }

    fun interface OnConsentInfoUpdateSuccessListener { fun onConsentInfoUpdateSuccess() }
    fun interface OnConsentInfoUpdateFailureListener { fun onConsentInfoUpdateFailure(formError: FormError) }
}

interface ConsentForm {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener { fun onConsentFormDismissed(formError: FormError?) }
}

object UserMessagingPlatform {
    private val notRequired = object : ConsentInformation {
        override val consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
        override val isConsentFormAvailable = false
        override fun requestConsentInfoUpdate(activity: Activity, parameters: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener) = onSuccess.onConsentInfoUpdateSuccess()
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = notRequired

    /** There is no form to load: the failure listener hears so. */
    @JvmStatic
    fun loadConsentForm(context: Context, onSuccess: OnConsentFormLoadSuccessListener, onFailure: OnConsentFormLoadFailureListener) =
        onFailure.onConsentFormLoadFailure(FormError("No consent form is available"))

    fun interface OnConsentFormLoadSuccessListener { fun onConsentFormLoadSuccess(consentForm: ConsentForm) }
    fun interface OnConsentFormLoadFailureListener { fun onConsentFormLoadFailure(formError: FormError) }
}
