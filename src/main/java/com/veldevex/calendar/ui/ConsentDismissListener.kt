/*
 * When the consent form is dismissed, with or without a formError, it applies the first-time guide
 * rule, clears the first-time flag and saves the timestamp it was given as the last showing time.
 */
package com.veldevex.calendar.ui

import android.view.View
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import app.calendar.util.CalendarUtils.Companion.isJapanLocale
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore

class ConsentDismissListener(
    private val activity: MainActivity,
    private val timestamp: Long
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        activity.apply {
            val isFirstTimeShowCalendarMonth = PrefsStore(this).getValue("KEY_IS_FIRST_TIME_SHOW_CALENDAR_MONTH", Boolean::class.java, false) as Boolean?
            if (isFirstTimeShowCalendarMonth == true) {
                // The guide is visible only in a Japan locale; a false or null flag leaves
                // visibility unchanged.
                binding.guideLayout.visibility = if (CalendarUtils.isJapanLocale(this)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            PrefsStore(this@apply).putValue(false, "KEY_IS_FIRST_TIME_SHOW_CALENDAR_MONTH")
            PrefsStore(this@apply).putValue(timestamp, "KEY_TIME_SHOW_UMP")
        }
    }
}
