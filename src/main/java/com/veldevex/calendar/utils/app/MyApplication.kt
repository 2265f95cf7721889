/*
 * Sets up the application: on a first launch it writes default preferences, picking the language
 * id from the system locale, then on every launch applies the analytics and night-mode settings
 * and initializes Time4J. It also observes the whole process, so when the app goes to the
 * background it cancels all notifications on API 26+ and, if a passcode is stored, opens the
 * passcode screen. Activity callbacks remember the last started activity, and when that same
 * activity stops a widget job is scheduled.
 */
package com.veldevex.calendar.utils.app

import actions.AlarmOffset
import actions.ReminderOffset
import actions.RepeatInterval
import actions.WeekdayRepeat
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.common.setNightMode
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.setting.SettingPassCodeActivity
import com.veldevex.calendar.widgetProvider.JobScheduleWidget
import net.time4j.android.ApplicationStarter
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils
import java.util.Locale

class MyApplication : Application(), DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Local class name of the most recently started activity. When A opens B, B starts before A
     * stops, so A's stop finds B here and schedules nothing; only the stop of the latest activity
     * does.
     */
    var currentActivityClassName: String = ""

    /** Flipped by AppLifecycleObserver on each process start and stop. */
    var isAppOnForceGround = false

    /**
     * Registered in init, when the instance is constructed, so both activity and process callbacks
     * are hooked before onCreate runs.
     */
    init {
        registerActivityLifecycleCallbacks(this)
        // Observe the lifecycle of the whole app process
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Runs when the whole process leaves the foreground, after all activities have stopped, not on
     * each screen change.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.cancelAll()
        }

        //Lock passcode
        val passCode: String = PrefsStore(this).getValue(
            "KEY_SETTING_PASS_CODE", String::class.java, null
        ) ?: ""

        // A missing passcode reads as empty, so the lock screen opens only when a non-empty
        // passcode is saved.
        if (passCode.length > 0) {
            val it = Intent(this, SettingPassCodeActivity::class.java)
            it.putExtra("GO_TO_SCREEN_NAME", "EnterPassWhenOpenApp")
            // Needed because the activity is started from the application context rather than from
            // an activity.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(it)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivityClassName = activity.localClassName
    }

    override fun onActivityStopped(activity: Activity) {
        if (currentActivityClassName == activity.localClassName) {
            val componentName = ComponentName(activity, JobScheduleWidget::class.java)
            // Job id 0 is fixed, so scheduling again replaces a pending job; the job runs no
            // sooner than 1 second and is forced by 2 seconds after the stop.
            val builder = JobInfo.Builder(0, componentName)
            builder.setMinimumLatency(1000)
            builder.setOverrideDeadline(2000)
            val jobScheduler =
                getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(builder.build())
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onCreate() {
        super<Application>.onCreate()

        val isFirstInstall: Boolean? = PrefsStore(this).getValue("KEY_IS_FIRST_INSTALL", Boolean::class.java, null)
        // Null means never written; the defaults run until KEY_IS_FIRST_INSTALL is set true at the
        // end of this block.
        if (isFirstInstall == null || !isFirstInstall) {
            //Set default text_size & font style && start day of week
            PrefsStore(this).putValue(true, "KEY_SETTING_IS_VERTICAL_SCROLL")
            PrefsStore(this).putValue(2, "KEY_TEXT_SIZE")
            PrefsStore(this).putValue(0, "KEY_FONT_STYLE")
            PrefsStore(this).putValue(0, "KEY_SETTING_START_DAY_OF_WEEK")

            //Set language if new user
            val currentLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // System resources give the device's locale rather than any locale the app has
                // applied; API 24+ reads the first entry of the locale list.
                Resources.getSystem().configuration.locales[0]!!
            } else {
                Resources.getSystem().configuration.locale!!
            }

            var countryCode: String? = null
            val specialOptions = LocaleOption.values().filter { it.language.equals(currentLocale.language) }
            // Default country is that of the first option sharing the device language, or of the
            // last one for Chinese.
            countryCode = specialOptions.firstOrNull()?.country
            //Exception chinese
            if (currentLocale.language.equals(LocaleOption.ZH_TW.language)) {
                countryCode = specialOptions.lastOrNull()?.country
            }

            // First option matching the country, or else the script of the current locale
            var check: LocaleOption? = null
            // Each option is tested for a country match and then a script match before the next
            // option, so an earlier script match wins over a later country match; the script test
            // is skipped when the device locale has none.
            for (specialOption in specialOptions) {
                if (specialOption.country == currentLocale.country) {
                    check = specialOption
                    break
                }
                if (currentLocale.script.isNullOrBlank() == false) {
                    if (specialOption.script == currentLocale.script) {
                        check = specialOption
                        break
                    }
                }
            }

            if (check != null) {
                countryCode = check.country
            }

            // Maps the country back to the first matching option's id; with no match, e.g. a
            // language no option lists, id 0 is stored.
            val locale = LocaleOption.values().find { locale -> locale.country.equals(countryCode) }
            val idLanguageSetting = locale?.id ?: 0
            PrefsStore(this).putValue(idLanguageSetting, "KEY_LANGUAGE_SETTING")

            //Set default weekend if new user
            val listWeekend = if (isJapan()) {
                arrayListOf(WeekdayRepeat.SATURDAY.toTimeRepeat(this), WeekdayRepeat.SUNDAY.toTimeRepeat(this))
            } else {
                arrayListOf(WeekdayRepeat.SUNDAY.toTimeRepeat(this))
            }

            PrefsStore(this).putList("KEY_LIST_TIME_WEEKEND", listWeekend)

            //Default schedule interval
            val intervalPrefs = PrefsStore(this)
            val scheduleInterval: TimeRepeat = RepeatInterval.FIVE_MINUTES.toTimeRepeat(this)
            // The interval goes in as a Gson JSON string written straight through the preferences
            // editor; apply() saves asynchronously.
            val scheduleIntervalJson = PrefsStore.gson.toJson(scheduleInterval)
            intervalPrefs.preferences.edit().putString("KEY_SETTING_SCHEDULE_TIME_INTERVAL", scheduleIntervalJson).apply()

            //Set default for setting allDay
            PrefsStore(this).putValue(false, "KEY_SETTING_ON_ALL_DAY_EVENT")

            //Set default setting reminder offset
            PrefsStore(this).putList("KEY_SETTING_REMINDER_NORMAL", arrayListOf(AlarmOffset.TEN_MINUTES.getCode()))
            PrefsStore(this).putList("KEY_SETTING_REMINDER_ALL_DAY", arrayListOf(ReminderOffset.ONE_DAY.getCode()))

            //Set default display of lunar day, japan holiday and rokuyo day
            PrefsStore(this).putValue(true, " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY")
            PrefsStore(this).putValue(true, "KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY")
            PrefsStore(this).putValue(false, "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY")

            //Set default setting share data analyst
            PrefsStore(this).putValue(true, "KEY_SHARE_ANALYTICS")

            //Default setting format time
            val currentMultiFunction = LocaleOption.fromIndex(idLanguageSetting)
            // The 24-hour default follows the option for the stored language id, including the
            // fallback id 0.
            PrefsStore(this).putValue(currentMultiFunction.is24Hour(), "KEY_FORMATTER_HOURS")

            // After finish setup
            PrefsStore(this).putValue(true, "KEY_IS_FIRST_INSTALL")
            PrefsStore(this).putValue(true, "KEY_IS_FIRST_TIME_SHOW_CALENDAR_MONTH")
            PrefsStore(this).putValue(73, "KEY_VERSION_CODE")
        }

        //Setting for analyst
        val isShareAnalytics: Boolean = PrefsStore(this).getValue("KEY_SHARE_ANALYTICS", Boolean::class.java, null) ?: false
        AnalyticsTracker(this).setDataCollectionEnabled(isShareAnalytics)

        //Setting for dark mode
        setNightMode(CalendarUtils.isDarkThemeColor(this))

        //Init time zone
        initTime4J()
    }

    /**
     * <p>To be called in Application.onCreate().</p>
     */
    private fun initTime4J() {
        ApplicationStarter.initialize(this, true)
    }
}
