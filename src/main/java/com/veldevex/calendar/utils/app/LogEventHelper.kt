/*
 * Sends Firebase Analytics events for app usage, gated by a consent flag that is read once from
 * shared preferences when the helper is built. Every event passes through logEventsFireBase, which
 * drops it while that flag is false. logEventFireBase adds a "value" parameter to each event and,
 * for events that EventTitle marks as one-time, stores the event name as a preference key so later
 * calls skip it. countEvent keeps a call counter in preferences and fires one milestone event.
 * logChangedFontEvent maps the host activity's font style and size to one event name, and
 * setEnableDataCollection switches collection in the SDKs themselves.
 */
package com.veldevex.calendar.utils.app

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class LogEventHelper(var mContext: Context) {
    /**
     * Obtained from the context given to the constructor; all events from this instance go through
     * it.
     */
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
    /**
     * Read only in init, so changing the stored preference later has no effect on an existing
     * instance.
     */
    private var isCheckPermissionAnalytics = false

    init {
        // A missing key counts as false, so nothing is sent until consent has been stored as true.
        isCheckPermissionAnalytics =
            SharedPrefsImpl(mContext).get("KEY_SHARE_ANALYTICS", Boolean::class.java) ?: false
    }

    /**
     * The event name and its "value" parameter are both eventType.name, for example
     * "small_bold_font_in_setting".
     */
    fun logEventFireBase(eventType: EventTitle) {
        val bundle = Bundle().apply {
            putString("value", eventType.name)
        }
        // A one-time event is marked as logged even when consent is off and nothing was actually
        // sent.
        if (!eventType.isOneTimeEventLog(eventType.name)) {
            logEventsFireBase(eventType.name, bundle)
        } else {
            // One-time events are logged only once and then remembered in the prefs
            if (!eventType.eventHasBeenLogged(mContext, eventType.name)) {
                logEventsFireBase(eventType.name, bundle)
                saveEventHasBeenLogged(eventType.name)
            }
        }
    }

    private fun logEventsFireBase(nameEvent: String, bundle: Bundle) {
        if (isCheckPermissionAnalytics) {
            firebaseAnalytics.logEvent(nameEvent, bundle)
        }
    }

    /**
     * The event name itself is the preference key, so it shares the key space with every other
     * preference stored through SharedPrefsImpl.
     */
    private fun saveEventHasBeenLogged(eventType: String) {
        SharedPrefsImpl(mContext).put(eventType, true)
    }

    companion object {
        /**
         * The threshold the stored counter must reach before the milestone event is sent.
         */
        const val COUNT_EVENT = 4
    }

    /**
     * Trace: calls 1 to 4 move the stored count from 0 to 4; call 5 sees 4, sends
     * "input_five_events" and stores 5; from then on the count stays at 5 and nothing more
     * happens.
     */
    fun countEvent() {
        val currentCount = SharedPrefsImpl(mContext).get(
            "KEY_COUNT_FIVE_EVENT", Int::class.java
        ) ?: 0
        // A missing key reads as 0, so a fresh install starts counting from zero.
        if (currentCount < COUNT_EVENT) {
            SharedPrefsImpl(mContext).put("KEY_COUNT_FIVE_EVENT", currentCount + 1)
        } else if (currentCount == COUNT_EVENT) {
            logEventsFireBase("input_five_events", Bundle())
            // Move past the threshold so the event is logged only once
            SharedPrefsImpl(mContext).put("KEY_COUNT_FIVE_EVENT", currentCount + 1)
        }
    }

    /**
     * The font model comes from the context only when it is a BaseActivity; otherwise it is null
     * and no size branch can match a real resource name.
     */
    fun logChangedFontEvent(isTutorialDone: Boolean) {
        val mFontSizeModel = (mContext as? BaseActivity)?.mFontSizeModel
        // Any style other than Bold falls through to the "lighter" branches below.
        val isBold =
            mFontSizeModel?.fontStyleValue == FontStyleEnum.Bold.fontStyleValue
        // True selects the "_in_setting" events and false the "_in_tutorial" events; the size
        // matching is the same in both halves.
        if (isTutorialDone) {
            when {
                isBold -> {
                    // The !! is reached only when isBold is true; a size outside the five
                    // TextSizeEnum entries logs nothing.
                    when (mFontSizeModel!!.nameFontSizeResource) {
                        TextSizeEnum.XSmall.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.xsmall_bold_font_in_setting
                        )

                        TextSizeEnum.Small.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.small_bold_font_in_setting
                        )

                        TextSizeEnum.MediumDefault.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.medium_bold_font_in_setting
                        )

                        TextSizeEnum.Large.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.large_bold_font_in_setting
                        )

                        TextSizeEnum.XLarge.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.xlarge_bold_font_in_setting
                        )
                    }
                }

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.XSmall.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.xsmall_lighter_font_in_setting
                )

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.Small.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.small_lighter_font_in_setting
                )

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.MediumDefault.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.medium_lighter_font_in_setting
                )

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.Large.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.large_lighter_font_in_setting
                )

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.XLarge.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.xlarge_lighter_font_in_setting
                )
            }
        } else {
            when {
                isBold -> {
                    when (mFontSizeModel!!.nameFontSizeResource) {
                        TextSizeEnum.XSmall.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.xsmall_bold_font_in_tutorial
                        )

                        TextSizeEnum.Small.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.small_bold_font_in_tutorial
                        )

                        TextSizeEnum.MediumDefault.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.medium_bold_font_in_tutorial
                        )

                        TextSizeEnum.Large.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.large_bold_font_in_tutorial
                        )

                        TextSizeEnum.XLarge.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                            EventTitle.xlarge_bold_font_in_tutorial
                        )
                    }
                }

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.XSmall.fontSizeModel.nameFontSizeResource -> {
                    logEventFireBase(EventTitle.xsmall_lighter_font_in_tutorial)
                }

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.Small.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.small_lighter_font_in_tutorial
                )

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.MediumDefault.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.medium_lighter_font_in_tutorial
                )

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.Large.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.large_lighter_font_in_tutorial
                )

                mFontSizeModel?.nameFontSizeResource == TextSizeEnum.XLarge.fontSizeModel.nameFontSizeResource -> logEventFireBase(
                    EventTitle.xlarge_lighter_font_in_tutorial
                )
            }
        }
    }

    /**
     * Sets only the SDK switches and a "true"/"false" user property; it does not update
     * isCheckPermissionAnalytics or the stored consent preference.
     */
    fun setEnableDataCollection(isEnable: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnable)
        firebaseAnalytics.setUserProperty("allow_personalized_ads", isEnable.toString())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnable)
    }
}
