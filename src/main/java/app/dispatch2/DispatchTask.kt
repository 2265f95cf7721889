/*
 * Runs one of many unrelated actions on whatever thread executes it, chosen by the integer kind.
 * Each branch casts target and argument to the types it expects and then performs its step once.
 * The branches cover player playlist and analytics events, a font callback, experiment activation,
 * saving and token events, an ad request pipeline, rollout state, playback info updates, deferred
 * value delivery, thread setup, callable completion and calls into ad SDK helpers. A caller must
 * pair each kind with matching target and argument objects, or run() throws ClassCastException.
 */
package app.dispatch2

import handlers.ExperimentHandler
import handlers.ResultCallbackTask
import fonts.FontRequestHandler
import ads.AdError2
import storage.DataSaver
import tokens.TokenStore
import deferred.DeferredConsumer
import deferred.DeferredValue
import ads.ResultPayload
import ads.ResultReceiver2
import app.storage.ComponentProvider
import app.storage.EventSource
import experiments.AbtException
import experiments.ExperimentRecord
import loading.LoadableItem
import loading.LoadStatus
import sources.AdSource
import rollouts.RolloutAssignment
import rollouts.RolloutsState
import androidx.media3.exoplayer.D_2
import androidx.media3.exoplayer.E_2
import androidx.media3.exoplayer.H_2
import androidx.media3.exoplayer.a0
import androidx.media3.exoplayer.d0_2
import androidx.media3.exoplayer.f0_2
import androidx.media3.exoplayer.l_2
import androidx.media3.exoplayer.z_2
import promises.PendingBuffer
import promises.PendingPromise
import executors.ThreadPriorityConfig
import executors.TaskCompletionSource2
import completion.TaskCompletionPair
import time.Clock
import cache.CacheConfig
import cache.ConsentState
import pipeline.CompositeJob
import pipeline.DelayedRunnable
import pipeline.HandlerBinding
import pipeline.PipelineStage
import app.listeners.AdSlot
import entries.RolloutEntry
import sinks.AnalyticsSink
import app.support.EventDispatch
import app.support.PeriodIdentity
import app.support.PeriodWindow
import app.support.PlaylistTimeline
import app.support.Timeline
import environment.AdEnvironment
import channels.ChannelConfig
import playerutil.Assertions
import playerutil.PlayerUtils
import calendar.util.CalendarUtils
import calendar.entity.EventColorDao
import calendar.entity.LayoutHolder
import tasks.PayloadSource
import requests.AdConfig

import android.app.Activity
import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge
import com.applovin.impl.n9
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.inappmessaging.ExperimentPayloadProto.ExperimentPayload

import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

class DispatchTask(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        // Casts happen only here, not at construction, so a mismatched pair fails when the task
        // runs; any kind outside 0 to 28 falls into the else branch.
        when (kind) {
            0 -> {
                val h = target as ExoPlayerHolder
                val role = PlayerUtils.sdkInt
                val navigation = h.host.player
                val playlist = argument as PlaylistTimeline
                navigation.n.e(25, z_2(playlist))
            }
            1 -> {
                val h = target as ExoPlayerHolder
                val role = PlayerUtils.sdkInt
                val analytics = h.host.player.t
                // The event time is read once and used for both the send call and the
                // EventDispatch payload, so both carry the same timestamp.
                val e = analytics.currentEventTime()
                val ex = argument as Exception
                analytics.sendEvent(e, 1030, EventDispatch(e, ex, 19))
            }
            2 -> {
                val h = target as ExoPlayerHolder
                val role = PlayerUtils.sdkInt
                val analytics = h.host.player.t
                val e = analytics.currentEventTime()
                val s = argument as String
                analytics.sendEvent(e, 1019, EventDispatch(e, s, 27))
            }
            3 -> {
                val h = target as FontRequestHandler
                h.onTypefaceLoaded(argument as Typeface)
            }
            4 -> {
                val path = argument
                val handler = target as ExperimentHandler
                val experiment = path as ExperimentPayload
                try {
                    // The log line is written before activation, so it appears even when
                    // activation fails.
                    CalendarUtils.logDebug("Updating active experiment: " + experiment.toString())
                    val activator = handler.activator
                    // The start time is converted from epoch milliseconds to a Date, and the other
                    // payload fields pass through unchanged.
                    val record = ExperimentRecord(
                        experiment.experimentId,
                        experiment.variantId,
                        experiment.triggerEvent,
                        Date(experiment.experimentStartTimeMillis),
                        experiment.triggerTimeoutMillis,
                        experiment.timeToLiveMillis
                    )
                    activator.activate(record)
                } catch (logMessage: AbtException) {
                    // Only AbtException is caught; it is logged and the branch ends without
                    // rethrowing, while any other exception propagates out of run().
                    Log.e(
                        "FIAM.Headless",
                        "Unable to set experiment as active with ABT, missing analytics?\n" + logMessage.message
                    )
                }
            }
            5 -> {
                val h = target as DataSaver
                DataSaver.save(h, argument as Serializable)
            }
            6 -> {
                val h = target as TokenStore
                val eventName = argument as String
                TokenStore.handleEvent(h, eventName)
            }
            7 -> {
                val h = target as AdError2
                val req = argument as AdConfig

                val provider = h.provider as ComponentProvider
                val consentState = (h.payloadSource as PayloadSource).create()

                val b = req.item
                val f = req.slot as AdSlot
                val i = req.consent as ConsentState
                val j = req.enabled

                // The timestamp is read while holding the request's monitor, so a writer
                // synchronizing on the same request cannot change it mid-read.
                val snapshot: Long = synchronized(req) {
                    req.timestamp
                }

                val ca = CacheConfig(b, f, 5, consentState, i, j, 0L, snapshot, 0.0)

                val factory = provider.viewFactory
                val adViewFactory = factory

                val requestFactory = provider.eventSource
                val rf = requestFactory as EventSource

                val cm = provider.adSource
                val cmCheck = cm as AdSource

                val ps = PipelineStage(ca, rf, cmCheck)

                val ec = adViewFactory.colorDao as EventColorDao
                val clock = ec.clock as Clock

                val cj = CompositeJob(ps, clock)

                // The job is appended under ec.lock, so code that synchronizes on that lock sees
                // the list either before or after the addition, never during it.
                synchronized(ec.lock) {
                    (ec.jobs as ArrayList<Any>).add(cj)
                }

                val manager = adViewFactory.bindings as ArrayList<HandlerBinding>

                // Each binding gets a DelayedRunnable posted to its own handler, and posting
                // happens after the job is registered.
                for (hb in manager) {
                    hb.handler.post(DelayedRunnable(hb, 0))
                }

                // A null loadables list skips reporting; otherwise only items whose status is
                // LOADED are passed to markLoaded by key.
                val loadableItems = req.item.loadables
                if (loadableItems == null) {
                    // no-op
                } else {
                    for (item in loadableItems as List<LoadableItem>) {
                        val loadStatus = item.status
                        if (loadStatus == LoadStatus.LOADED) {
                            val p2 = h.provider as ComponentProvider
                            p2.markLoaded(item.key)
                        }
                    }
                }

                val responseInfo = h.environment

                val env = responseInfo as AdEnvironment
                val ref = env.receiverRef as AtomicReference<*>
                // If no receiver is set, the payload is not delivered at all.
                val result = ref.get() as ResultReceiver2?
                if (result == null) {
                    // no-op
                } else {
                    result.onResult(env.payload as ResultPayload)
                }
            }
            8 -> applyRolloutAssignments()
            9 -> {
                val h = target as E_2
                val message = argument as H_2

                // The pending counter drops by the count carried in the message, and the timeline
                // work below runs only at zero; for example, E = 2 and c = 1 leaves 1, so only the
                // flag updates apply.
                h.E -= message.c
                val pendingPrepare = h.E

                // Apply accompanying state updates if present
                if (message.d) {
                    h.F = message.e
                    h.G = true
                }
                if (message.f) {
                    h.H = message.g
                }

                if (pendingPrepare == 0) {
                    val newTimeline = message.b.a as Timeline

                    // When the current timeline had content and the new one is empty, a0_2 is
                    // reset to -1 and b0 to 0.
                    if (!h.Z.a.isEmpty() && newTimeline.isEmpty()) {
                        h.a0_2 = -1
                        h.b0 = 0L
                    }

                    if (!newTimeline.isEmpty()) {
                        val flattened = (newTimeline as f0_2).j
                        val visible = Arrays.asList(*flattened)
                        // The flattened array must hold exactly one entry per element of h.q, or
                        // checkState throws; each D_2 then receives the Timeline at its own index.
                        Assertions.checkState(visible.size == h.q.size)

                        var i = 0
                        while (i < visible.size) {
                            val cfg = h.q.get(i) as D_2
                            cfg.b = visible.get(i) as Timeline
                            i++
                        }
                    }

                    // Decide whether a discontinuity should be reported
                    var posUpdate = -9223372036854775807L
                    var hasDiscontinuity = false
                    // A discontinuity is considered only while G is set, and is reported when the
                    // period id or the position d differs from the current state in h.Z.
                    if (h.G) {
                        if (!message.b.b.equals(h.Z.b) || message.b.d != h.Z.r) {
                            hasDiscontinuity = true
                        }
                        if (hasDiscontinuity) {
                            // For a non-ad period in a non-empty timeline, the period window is
                            // filled first and the position is its offset plus mp.d; for example,
                            // mp.d = 1000 with offsetUs = 500 gives 1500.
                            if (!newTimeline.isEmpty() && !message.b.b.isAd()) {
                                val mp = message.b as a0
                                val ident = mp.b as PeriodIdentity
                                val startMs = mp.d
                                val period = h.p as PeriodWindow
                                newTimeline.getPeriod(ident.periodUid, period)
                                val windowStartUs = period.offsetUs
                                posUpdate = startMs + windowStartUs
                            } else {
                                // For an ad period or an empty timeline, the message's own
                                // position is used unchanged.
                                posUpdate = message.b.d
                            }
                        }
                    }

                    // G is cleared before the update is applied, so the next message starts
                    // without the flag unless it sets it again.
                    h.G = false
                    h.D(message.b, 1, h.H, hasDiscontinuity, h.F, posUpdate, -1)
                }
            }
            10 -> deliverPlayerMessage()
            11 -> {
                val h = target as Runnable
                val lifecycle = argument as androidx.room.z_2
                // The finally block runs lifecycle.b() even when the wrapped runnable throws.
                try {
                    h.run()
                } finally {
                    lifecycle.b()
                }
            }
            12 -> provideDeferredValue()
            13 -> addPendingValue()
            14 -> {
                val receiver = target as JobInfoSchedulerService
                val p = argument as JobParameters
                val s = JobInfoSchedulerService.b
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                receiver.jobFinished(p, false)
            }
            15 -> {
                val self = target as ThreadPriorityConfig
                // The priority and the StrictMode policy apply to the current thread before
                // hostTask runs, and they remain in effect on that thread afterwards; a null
                // policy leaves the existing one in place.
                Process.setThreadPriority(self.priority)

                val policy = self.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }

                val hostTask = argument as Runnable
                hostTask.run()
            }
            16 -> {
                val self = target as Callable<*>
                val pair = argument as TaskCompletionPair

                // A result or an exception is routed to the same completion source; only Exception
                // is caught, so Errors escape run().
                try {
                    val calResult = self.call()
                    val cs = (pair.source as TaskCompletionSource2)
                    cs.setResult(calResult)
                } catch (ex: Exception) {
                    (pair.source as TaskCompletionSource2).setException(ex)
                }
            }
            17 -> {
                // This branch and the ones below pass target explicitly to static helpers of ad
                // SDK classes, with argument as the second parameter.
                val h = target as ApsAdViewImpl
                val a = argument as String
                ApsAdViewImpl.f(h, a)
            }
            18 -> {
                val h = target as ApsAdViewWebBridge
                val msg = argument as String
                ApsAdViewWebBridge.a(h, msg)
            }
            19 -> {
                val h = target as com.applovin.impl.adview.a_2
                val ad = argument as AppLovinAd
                com.applovin.impl.adview.a_2.n(h, ad)
            }
            20 -> {
                val self = target as com.applovin.impl.adview.a_2
                val event = argument as MotionEvent
                com.applovin.impl.adview.a_2.a(self, event)
            }
            21 -> {
                val h = target as com.applovin.impl.adview.a_2
                val webView = argument as WebView
                com.applovin.impl.adview.a_2.t(h, webView)
            }
            22 -> {
                val host = target as AppLovinAdServiceImpl
                val box = argument as n9
                AppLovinAdServiceImpl.a(host, box)
            }
            23 -> {
                val host = target as com.applovin.impl.sdk.g_2
                com.applovin.impl.sdk.g_2.j(host, argument as View)
            }
            24 -> {
                val host = target as com.applovin.impl.sdk.j_2
                val act = argument as Activity
                com.applovin.impl.sdk.j_2.d(host, act)
            }
            25 -> {
                val self = target as com.applovin.impl.sdk.j_2
                val ev = argument as String
                com.applovin.impl.sdk.j_2.c(self, ev)
            }
            26 -> {
                val host = target as com.applovin.impl.sdk.k_2
                val cfg = argument as AppLovinSdkInitializationConfiguration
                com.applovin.impl.sdk.k_2.t(host, cfg)
            }
            27 -> {
                val h = target as com.applovin.impl.sdk.l_2
                val p = argument as AppLovinBidTokenCollectionListener
                com.applovin.impl.sdk.l_2.a(h, p)
            }
            28 -> {
                val h = target as com.applovin.impl.sdk.m_2
                com.applovin.impl.sdk.m_2.a(h, argument as AppLovinBidTokenCollectionListener)
            }
            else -> {
                val h = target as com.applovin.impl.sdk.nativeAd.b_2
                val ad = argument as AppLovinNativeAdImpl
                com.applovin.impl.sdk.nativeAd.b_2.e(h, ad)
            }
        }
    }

    /**
     * Called for kind 8. Converts every rollout assignment into an entry, hands the list to the
     * analytics sink, and chains a ResultCallbackTask with the sink's snapshot only when the sink
     * reports a change.
     */
    private fun applyRolloutAssignments() {
        val c7 = target as AdSource
        val state = argument as RolloutsState

        val safe = c7.channelConfig as ChannelConfig

        // The capacity of 10 is only a sizing hint; the list grows past it for longer inputs.
        val list = ArrayList<RolloutEntry>(10)
        for (asn in state.rolloutAssignments) {
            val split = asn as RolloutAssignment
            val value = split.parameterValue
            // A parameter value of 300 characters is stored as its first 256; shorter values are
            // kept as they are.
            list.add(
                RolloutEntry(
                    split.rolloutId,
                    split.variantId,
                    // values are capped at 256 characters
                    if (value.length > 256) value.substring(0, 256) else value,
                    split.parameterKey,
                    split.templateVersion
                )
            )
        }

        val store = safe.sink as AnalyticsSink
        // The update and the snapshot happen under one lock, so the chained rows match the list
        // just stored.
        synchronized(store) {
            if (store.update(list)) {
                val rows = store.snapshot()
                (safe.worker as LayoutHolder).chainTask(ResultCallbackTask(4, safe, rows))
            }
        }

        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }


    /**
     * Called for kind 10. The empty synchronized block waits until no other thread holds the
     * message's monitor. The message is then delivered, and the finally block marks it as
     * processed even when delivery throws. An l_2 is logged and rethrown wrapped in a
     * RuntimeException.
     */
    private fun deliverPlayerMessage() {
        val message = argument as d0_2
        try {
            synchronized(message) {}
            try {
                message.a.c(message.d, message.e)
            } finally {
                message.b(true)
            }
        } catch (e: l_2) {
            Assertions.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    /**
     * Called for kind 12. Accepts a value only once: a second call finds the value already set and
     * throws. The consumer is swapped out and the value stored inside the lock, but the consumer
     * is invoked after the lock is released.
     */
    private fun provideDeferredValue() {
        val holder = target as PendingPromise
        val value = argument as DeferredValue
        if (holder.value == PendingPromise.UNSET) {
            val consumer: DeferredConsumer?
            synchronized(holder) {
                consumer = holder.consumer
                holder.consumer = null
                holder.value = value
            }
            consumer!!.accept(value)
            return
        } else {
            throw IllegalStateException("provide() can be called only once.")
        }
    }

    /**
     * Called for kind 13. Under the buffer's lock, the DeferredValue itself is queued in pending
     * until the values list exists; once it exists, the resolved result of get() is added to it
     * instead.
     */
    private fun addPendingValue() {
        val buffer = target as PendingBuffer
        val value = argument as DeferredValue
        synchronized(buffer) {
            val existing = buffer.values
            if (existing == null) {
                buffer.pending.add(value)
            } else {
                existing.add(value.get())
            }
        }
    }
}
