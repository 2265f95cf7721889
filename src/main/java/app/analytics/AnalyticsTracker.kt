/*
 * Sends analytics events to Firebase only while the user's sharing consent is on, and switches
 * Analytics and Crashlytics collection together. The constructor makes sure a Firebase app exists,
 * then gets the Analytics instance and reads the stored consent. logEvent sends the listed events
 * at most once per install by storing a mark in PrefsStore under each event's own name. Every
 * other event is sent each time while consent holds.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.prefs.PrefsStore
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldevex.calendar.utils.app.AnalyticsEvent

/**
 * Logs analytics events and applies the data collection consent.
 */
open class AnalyticsTracker {
    @JvmField
    var context: Any? = null

    @JvmField
    val firebaseAnalytics: Any?

    @JvmField
    var isEnable: Boolean = false

    constructor(context: Context) {
        this.context = context
        // On a device FirebaseInitProvider has started Firebase before the application; a host that
        // installs providers after Application.onCreate gets the same start here.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        // Getting the instance has to come after the start above, because it needs a running
        // Firebase app.
        firebaseAnalytics = FirebaseAnalytics.getInstance(
            context
        )
        // A missing key reads as null and becomes false, so nothing is sent until the user opts
        // in.
        isEnable = PrefsStore(context)
            .getValue<Boolean>("KEY_SHARE_ANALYTICS", Boolean::class.java, null) ?: false
    }

    fun setDataCollectionEnabled(isEnable: Boolean) {
        // This sets only the in-memory flag that logEvent checks; this method does not write the
        // stored preference the constructor reads.
        this.isEnable = isEnable
        (firebaseAnalytics as FirebaseAnalytics).setAnalyticsCollectionEnabled(isEnable)
        firebaseAnalytics.setUserProperty("allow_personalized_ads", isEnable.toString())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnable)
    }

    fun logEvent(event: AnalyticsEvent) {
        val bundle = Bundle()
        // The event name is also sent as the VALUE parameter.
        bundle.putString(FirebaseAnalytics.Param.VALUE, event.name)
        when (event.name) {
            // These events are logged only the first time they happen.
            "open_change_theme_sc_ft", "open_change_app_icon_sc_ft", "input_five_events", "open_setting_sc_ft",
            "ad_click", "purchase_remove_ads_success", "show_enter_a_title_dialog", "open_help_sc_ft",
            "open_input_template_sc_ft", "icon_bagde_today", "open_edit_calendar_sc_ft", "press_remove_ads",
            "icon_bagde_none", "open_input_event_sc_ft", "open_help_page", "finish_tutorial", "all_ads_is_show",
            "input_first_event", "no_permission_of_calendar", "input_first_template",
            "open_displayed_calendar_settings_sc_ft", "turn_on_passcode_lock" -> {
                val context = this.context as Context
                val alreadyLogged = PrefsStore(context).getValue<Boolean>(
                    event.name,
                    Boolean::class.java,
                    null
                )
                // A null result means the event was never marked before.
                if (alreadyLogged == null || !alreadyLogged) {
                    if (isEnable) (firebaseAnalytics as FirebaseAnalytics).logEvent(event.name, bundle)
                    // The mark is written even when consent is off, so a one-time event that
                    // happens while collection is disabled is never sent later.
                    PrefsStore(context).putValue(true, event.name)
                }
            }

            else -> if (isEnable) (firebaseAnalytics as FirebaseAnalytics).logEvent(event.name, bundle)
        }
    }
}
