package app.analytics

import ads.AdError2
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.e0_2
import androidx.media3.exoplayer.B_2
import app.prefs.PrefsStore
import calendar.entity.ConfigSource
import checks.Checks
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldevex.calendar.utils.app.AnalyticsEvent
import crash.CrashReporter
import io.grpc.internal.ConnectionClientTransport
import io.grpc.internal.InternalSubchannel
import io.grpc.internal.ManagedClientTransport
import io.grpc.internal.StreamListener
import io.grpc.internal.q0_2
import platform.AppRegistry
import request.ToolBarColor
import request.TrackedRequest
import rpc.NavigationColor
import stream.DeframerListener
import util.EventClickListener
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture

/**
 * Logs analytics events and applies the data collection consent; the other constructors
 * give the instance the role chosen by [variant].
 */
open class AnalyticsTracker : StreamListener.MessageProducer, ManagedClientTransport.Listener {
    /**
     * Variant decides what context, firebaseAnalytics and isEnable hold; calling a method meant
     * for another variant fails with ClassCastException.
     */
    @JvmField
    val variant: Int

    @JvmField
    var context: Any? = null

    @JvmField
    val firebaseAnalytics: Any?

    @JvmField
    var isEnable: Boolean = false

    constructor(variant: Int, primary: Any?, secondary: Any?) {
        this.variant = variant
        firebaseAnalytics = primary
        isEnable = false
        context = secondary
    }

    /**
     * Variant 0 comes only from failure and success below: isEnable marks success, context holds
     * the error and firebaseAnalytics the value.
     */
    constructor(enabled: Boolean, error: AdError2?, value: Any?) {
        variant = 0
        isEnable = enabled
        context = error
        firebaseAnalytics = value
    }

    /**
     * Consent defaults to false when never stored, so nothing is logged until the user opts in.
     */
    constructor(context: Context) {
        variant = 3
        this.context = context
        firebaseAnalytics = FirebaseAnalytics.getInstance(
            context
        )
        isEnable = PrefsStore(context)
            .getValue<Boolean>("KEY_SHARE_ANALYTICS", Boolean::class.java, null) ?: false
    }

    /**
     * Variant 7: context holds the tracked requests weakly, firebaseAnalytics holds the pending
     * ones strongly, and isEnable is the paused flag.
     */
    constructor() {
        variant = 7
        context = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
        firebaseAnalytics = ArrayList<Any?>()
    }

    /**
     * Variant 2: isEnable records whether the receiver is registered.
     */
    constructor(context: Context, handler: Handler, listener: B_2) {
        variant = 2
        this.context = context.applicationContext
        firebaseAnalytics = androidx.media3.exoplayer.a_2(this, handler, listener)
    }

    constructor(first: String?, second: String?, flag: Boolean) {
        variant = 1
        context = first
        firebaseAnalytics = second
        isEnable = flag
    }

    constructor(target: Any?) {
        variant = 6
        firebaseAnalytics = target
    }

    /**
     * Null counts as removed. Both removals always run, and the request is cleared only if it was
     * in at least one collection.
     */
    fun clearAndRemove(request: TrackedRequest?): Boolean {
        var removed = true
        if (request == null) {
            return true
        }
        val wasTracked = (context as MutableSet<Any?>).remove(request)
        if (!(firebaseAnalytics as ArrayList<Any?>).remove(request) && !wasTracked) {
            removed = false
        }
        if (removed) {
            (request as ToolBarColor).clear()
        }
        return removed
    }

    override fun transportShutdown(status: NavigationColor) {
        val subchannel = firebaseAnalytics as InternalSubchannel
        subchannel.channelLogger.log(
            2,
            "{0} SHUTDOWN with {1}",
            (context as ConnectionClientTransport).logId,
            InternalSubchannel.printShortStatus(status)
        )
        // Set before the task is queued, because transportTerminated requires it.
        isEnable = true
        val shutdownTask = io.grpc.internal.e_2(19, this, status)
        subchannel.syncContext.execute(shutdownTask)
    }

    fun setDataCollectionEnabled(isEnable: Boolean) {
        (firebaseAnalytics as FirebaseAnalytics).setAnalyticsCollectionEnabled(isEnable)
        // The personalized-ads property always mirrors the collection setting.
        firebaseAnalytics.setUserProperty("allow_personalized_ads", isEnable.toString())

        val crashReporter = AppRegistry.getInstance().get(CrashReporter::class.java) as CrashReporter?
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        val arbiter = crashReporter.core.collectionArbiter
        synchronized(arbiter) {
            arbiter.setInManifest = false
            arbiter.crashlyticsDataCollectionEnabled = isEnable
            val editor = (arbiter.preferences as SharedPreferences).edit()
            // Persisted so the choice outlives the process; apply writes asynchronously.
            editor.putBoolean("firebase_crashlytics_collection_enabled", isEnable)
            editor.apply()
            synchronized(arbiter.taskLock) {
                // Resolve the pending task once collection is on, and renew it once it is off again.
                if (arbiter.isAutomaticDataCollectionEnabled()) {
                    // taskResolved keeps one source from being completed twice. Turning collection
                    // off installs a new unresolved source, so later waiters block again.
                    if (!arbiter.taskResolved) {
                        (arbiter.dataCollectionTask as TaskCompletionSource<Void?>).trySetResult(null)
                        arbiter.taskResolved = true
                    }
                } else if (arbiter.taskResolved) {
                    arbiter.dataCollectionTask = TaskCompletionSource<Void?>()
                    arbiter.taskResolved = false
                }
            }
        }
    }

    fun logEvent(event: AnalyticsEvent) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.VALUE, event.name)
        when (event.name) {
            // These events are logged only the first time they happen.
            "open_change_theme_sc_ft", "open_change_app_icon_sc_ft", "input_five_events", "open_setting_sc_ft",
            "ad_click", "purchase_remove_ads_success", "show_enter_a_title_dialog", "open_help_sc_ft",
            "open_input_template_sc_ft", "icon_bagde_today", "open_edit_calendar_sc_ft", "press_remove_ads",
            "icon_bagde_none", "open_input_event_sc_ft", "open_help_page", "finish_tutorial", "all_ads_is_show",
            "input_first_event", "no_permission_of_calendar", "input_first_template",
            "open_displayed_calendar_settings_sc_ft", "turn_on_passcode_lock" -> {
                // The stored marker is written even when consent is off, so a first-time event
                // that happens then is never logged later.
                val context = this.context as Context
                val alreadyLogged = PrefsStore(context).getValue<Boolean>(
                    event.name,
                    Boolean::class.java,
                    null
                )
                if (alreadyLogged == null || !alreadyLogged) {
                    if (isEnable) (firebaseAnalytics as FirebaseAnalytics).logEvent(event.name, bundle)
                    PrefsStore(context).putValue(true, event.name)
                }
            }

            else -> if (isEnable) (firebaseAnalytics as FirebaseAnalytics).logEvent(event.name, bundle)
        }
    }

    fun restartRequests() {
        // A snapshot is iterated, so clear and begin may change the set without disturbing the
        // loop.
        for (request in EventClickListener.getSnapshot(context as Set<*>) as ArrayList<TrackedRequest>) {
            val trackedRequest = request as ToolBarColor
            if (!trackedRequest.isComplete() && !trackedRequest.isCleared()) {
                trackedRequest.clear()
                // When not paused, the request restarts at once. When paused, it waits in the
                // pending list.
                if (!isEnable) {
                    trackedRequest.begin()
                    continue
                }
                (firebaseAnalytics as ArrayList<Any?>).add(trackedRequest)
            }
        }
    }

    override fun next(): InputStream? {
        // The runnable runs once, before the first poll. poll returns null when the queue is
        // empty.
        if (!isEnable) {
            (context as Runnable).run()
            isEnable = true
        }
        return (((firebaseAnalytics as ConfigSource).appListener as DeframerListener).messageQueue as ArrayDeque<*>)
            .poll() as InputStream?
    }

    fun disable() {
        // The flag prevents a second unregister, which would throw IllegalArgumentException.
        if (isEnable) {
            (context as Context).unregisterReceiver(firebaseAnalytics as androidx.media3.exoplayer.a_2)
            isEnable = false
        }
    }

    override fun transportReady() {
        val subchannel = firebaseAnalytics as InternalSubchannel
        subchannel.channelLogger.log(2, "READY")
        val readyTask = q0_2(this, 0)
        subchannel.syncContext.execute(readyTask)
    }

    fun setScheduledFuture(future: ScheduledFuture<*>?) {
        // The future is kept only while the flag is still false.
        synchronized(firebaseAnalytics!!) {
            if (!isEnable) {
                context = future
            }
        }
    }

    override fun transportTerminated() {
        // Enforces the order: shutdown first, then terminated.
        Checks.checkState("transportShutdown() must be called before transportTerminated().", isEnable)
        val subchannel = firebaseAnalytics as InternalSubchannel
        val channelLogger = subchannel.channelLogger
        val transport = context as ConnectionClientTransport
        channelLogger.log(2, "{0} Terminated", transport.logId)
        // The socket leaves channelz before the not-in-use task is queued.
        subchannel.channelz.sockets.remove(transport.logId.id)
        val inUseTask = e0_2(subchannel, transport, false)
        val syncContext = subchannel.syncContext
        syncContext.execute(inUseTask)
        syncContext.execute(q0_2(this, 1))
    }

    override fun toString(): String {
        when (variant) {
            7 -> return super.toString() + "{numRequests=" + (context as Set<*>).size + ", isPaused=" + isEnable + "}"
            else -> return super.toString()
        }
    }

    override fun transportInUse(inUse: Boolean) {
        val subchannel = firebaseAnalytics as InternalSubchannel
        val inUseTask = e0_2(subchannel, context as ConnectionClientTransport, inUse)
        subchannel.syncContext.execute(inUseTask)
    }

    companion object {
        @JvmStatic
        fun failure(error: AdError2?): AnalyticsTracker {
            return AnalyticsTracker(false, error, null)
        }

        @JvmStatic
        fun success(value: Any?): AnalyticsTracker {
            return AnalyticsTracker(true, null, value)
        }
    }
}
