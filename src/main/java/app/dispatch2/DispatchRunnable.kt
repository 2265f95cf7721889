/*
 * Wraps a deferred call as a Runnable: the constructor captures three untyped values and an
 * integer opcode, and run branches on that opcode, casting each value to the types the branch
 * expects. Most branches only forward the three casts to a static helper. A few carry their own
 * logic: queuing a job and waking workers, updating a period tracker, showing an error dialog, or
 * chaining a task's completion. The opcode and the value types must agree, because a mismatched
 * pair fails with a cast exception only when run executes.
 */
package app.dispatch2

import ads.ResultPayload
import analytics.AnalyticsCollector
import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.fragment.app.A0_2
import androidx.fragment.app.F0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.t0_2
import androidx.media3.exoplayer.E_2
import androidx.media3.exoplayer.P_2
import androidx.recyclerview.widget.F_2
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.L_2
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.d6_2
import com.inmobi.media.f2_2
import com.inmobi.media.fb
import com.inmobi.media.h2_2
import com.inmobi.media.ib
import com.inmobi.media.w6_2
import com.veldevex.calendar.common.CalendarUtilsKt
import com.veldevex.calendar.common.UnitCallbackSingleton
import com.veldevex.calendar.ui.addthemehistory.TemplatesHistoryFragment2
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import continuations.TaskContinuation
import emoji.FontMetadataLoader
import emoji.FontRequestLoader
import emoji.LoadCallbackAdapter
import emoji.MetadataLoader
import events.ListenerEntry
import fonts.FontProviders
import functions.BackAction
import functions.OneArgFunction
import input.InputData
import jobs.JobWorker
import jobs.QueuedJob
import jobs.ScheduledJob
import jobs.WorkerRunnable
import loading.LoadCallback
import outcomes.OutcomeListener
import outcomes.OutcomeSource
import platform.PlatformInfo
import playback.Period
import records.TaskRecord
import scheduling.JobQueue
import scheduling.TimeSource
import source.LoadData
import source.PeriodId
import sources.SourceEventListener
import spec.WorkScheduler
import spec.WorkSpec
import time.Clock
import tracking.SharedState
import work.WorkItem
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

// Runs one of several deferred actions; [opcode] selects the action and the
// three captured values are handed to it.
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val opcode: Int,
) : Runnable {

    /**
     * Used by opcode 8: finds a font provider for the loader's context, sets its metadata loader's
     * executor to the one passed in while holding that loader's lock, then starts loading with an
     * adapter wrapping the caller's callback and executor.
     */
    private fun loadEmojiFont() {
        val loader = target as FontRequestLoader
        val callback = payload as LoadCallback
        val executor = extra as ThreadPoolExecutor
        try {
            val provider: F_2 = FontProviders.findProvider(loader.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            val metadataLoader = provider.b as FontMetadataLoader
            synchronized(metadataLoader.lock) {
                metadataLoader.executor = executor
            }
            (provider.b as MetadataLoader).load(LoadCallbackAdapter(callback, executor))
        } catch (e: Throwable) {
            // Both the missing-provider RuntimeException and any throwable from the load call end
            // up here. The caller learns of it through onFailed, then the executor is shut down so
            // it accepts no further work.
            callback.onFailed(e)
            executor.shutdown()
        }
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun run() {
        // Each branch casts target, payload and extra to its own types. A cast to a non-null type
        // fails if the value is null or of another type, so the creator must pair each opcode with
        // matching values.
        when (opcode) {
            // Sends event id 1017. The collector's current event time is used both as the send
            // time and inside the event, with payload and extra as the event's two media values
            // and 7 as its last argument.
            0 -> {
                val adapter = target as PlayerListenerAdapter
                val sdkInt = PlatformInfo.sdkInt
                val collector = adapter.player.b.t
                val eventTime = collector.currentEventTime()
                collector.sendEvent(
                    eventTime,
                    1017,
                    AnalyticsEvent(
                        eventTime,
                        payload as androidx.media3.common.b_2?,
                        extra as androidx.media3.exoplayer.f_2?,
                        7,
                    ),
                )
            }
            // Builds a task record for the item, stamped with the owner's current time, and queues
            // it unless the item's spec id is excluded. In either case it then reports the item's
            // outcome to the listener, if one is set.
            1 -> {
                val owner = target as WorkItem
                val input = payload as InputData?
                val item = extra as WorkItem
                val scheduler = owner.scheduler as WorkScheduler
                val record = TaskRecord(null, input, item, (owner.timeSource as TimeSource).now(), 0L)
                // An excluded id skips only the queuing and the worker wakeup. The outcome below
                // is still delivered.
                if (!scheduler.excludedIds.contains((item.spec as WorkSpec).id)) {
                    val dispatcher = scheduler.dispatcher
                    val job = ScheduledJob(record, scheduler.context, scheduler.settings, scheduler.executor)
                    val queue = dispatcher.queue as JobQueue
                    val queuedJob = QueuedJob(job, queue.clock as Clock)
                    // The add is done under the queue's lock, so concurrent additions to the
                    // pending list do not interleave.
                    synchronized(queue.lock) {
                        (queue.pending as ArrayList<Any?>).add(queuedJob)
                    }
                    // Posts a WorkerRunnable in mode 0 to every worker's handler so each worker
                    // thread can pick up the new job. With no workers in the list, nothing is
                    // posted and the job stays pending.
                    for (worker in dispatcher.workers as ArrayList<JobWorker>) {
                        worker.handler.post(WorkerRunnable(worker, 0))
                    }
                }
                val state = owner.state as SharedState
                val outcome = item.toOutcome()
                // The listener is read from the AtomicReference at the moment of delivery, so a
                // null reference means the outcome is dropped without error.
                val listener = (state.value as AtomicReference<*>).get() as OutcomeListener?
                listener?.onOutcome(state.context as OutcomeSource, outcome)
            }
            2 -> {
                val container = target as ViewGroup
                val effect = extra as androidx.fragment.app.d_2
                // The container's transition for the payload view is ended before the effect is
                // handed on.
                container.endViewTransition(payload as View?)
                effect.c.a.c(effect)
            }
            3 -> {
                val transition = extra as androidx.fragment.app.l_2
                val inFragment: Fragment = (target as F0_2).c
                val outFragment: Fragment = (payload as F0_2).c
                val transitionImpl = t0_2.a
                if (transition.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            4 -> {
                A0_2.g(extra as Rect, payload as View?)
            }
            // Updates the collector's period tracker from the payload queue. Its contents become
            // the tracker's value, and when the queue is non-empty its first element becomes head
            // and extra becomes selected.
            5 -> {
                val listener = target as P_2
                val queue = (payload as com.google.common.collect.G_2<*>).h()
                val collector = listener.c
                // Both player and periodTracker are asserted non-null with !!, so this branch
                // throws if it runs before the collector has them.
                val player = collector.player!!
                val tracker = collector.periodTracker!!
                tracker.value = L_2.o(queue)
                // With an empty queue, head and selected keep their earlier values even though the
                // stored value is now empty.
                if (!queue.isEmpty()) {
                    tracker.head = queue.get(0) as PeriodId
                    tracker.selected = extra as PeriodId
                }
                // The current period is resolved only when none is set yet. An existing current
                // value is kept even if the new queue no longer contains it.
                if (tracker.current == null) {
                    tracker.current = SharedState.resolveCurrent(
                        player,
                        tracker.value as L_2<*>,
                        tracker.head as PeriodId?,
                        tracker.context as Period?,
                    )
                }
                // The refresh runs on every call, whether or not the queue was empty or current
                // was just resolved.
                tracker.refresh((player as E_2).p())
            }
            6 -> {
                // Opcodes 6 and 7 unpack the pair as a nullable Int followed by a nullable
                // PeriodId. Opcode 6 then forwards the load data and opcode 7 forwards the
                // exception, each to the collector behind the listener's entry.
                val collector = ((target as SourceEventListener).entry as ListenerEntry).collector as AnalyticsCollector
                val key = payload as Pair<*, *>
                collector.onSourceEvent(key.first as Int?, key.second as PeriodId?, extra as LoadData?)
            }
            7 -> {
                val collector = ((target as SourceEventListener).entry as ListenerEntry).collector as AnalyticsCollector
                val key = payload as Pair<*, *>
                collector.onSourceError(key.first as Int?, key.second as PeriodId?, extra as Exception?)
            }
            8 -> {
                loadEmojiFont()
            }
            // Opcodes 9 through 12 only cast and forward. All casts are to nullable types, so null
            // values pass straight to the helper instead of failing here.
            9 -> {
                ApsAdViewImpl.d(target as ApsAdViewImpl?, payload as String?, extra as ValueCallback<String>?)
            }
            10 -> {
                ApsAsyncUtil.a(target as ApsAsyncUtil.ApsExecutionListener?, payload as ApsResult?, extra)
            }
            11 -> {
                DtbOmSdkSessionManager.c(
                    target as DtbOmSdkSessionManager?,
                    payload as View?,
                    extra as FriendlyObstructionPurpose?,
                )
            }
            12 -> {
                com.applovin.impl.sdk.network.b_2.f(
                    target as com.applovin.impl.sdk.network.b_2?,
                    payload as com.applovin.impl.sdk.network.d_2?,
                    extra as AppLovinPostbackListener?,
                )
            }
            // Shows a message dialog with an empty title. A message that is empty or only
            // whitespace is replaced by the fallback text, so "  " is shown as "unexpected error".
            13 -> {
                val activity = target as Activity
                val msg = payload as String
                val subAction = extra as BackAction
                CalendarUtilsKt.showMessageDialog(
                    activity,
                    "",
                    if (msg.isBlank()) "unexpected error" else msg,
                    UnitCallbackSingleton.VARIANT_0,
                )
                // The back action runs as soon as the dialog call returns. It does not go through
                // the dialog callback, which is UnitCallbackSingleton.VARIANT_0.
                subAction.invoke()
            }
            // Does nothing when the fragment has no calendar provider. Otherwise the position must
            // be non-null because of !!. The string in extra is parsed with toLong, so "42" gives
            // 42L, null stays null, and a non-numeric string throws NumberFormatException.
            14 -> {
                val fragment = target as TemplatesHistoryFragment2
                val provider = fragment.calendarProvider
                if (provider != null) {
                    val position = payload as Int?
                    provider.onItemSelected(position!!, (extra as String?)?.toLong())
                }
            }
            // Same as opcode 14, except that extra is already a Long and is passed on unchanged.
            15 -> {
                val fragment = target as CreateEventFragment
                val provider = fragment.calendarProvider
                if (provider != null) {
                    val position = payload as Int?
                    provider.onItemSelected(position!!, extra as Long?)
                }
            }
            // Opcodes 16 through 23 only cast and forward, keeping target, payload and extra as
            // the helper's first, second and third arguments.
            16 -> {
                com.vungle.ads.internal.downloader.l_2.a(
                    target as com.vungle.ads.internal.downloader.l_2?,
                    payload as com.vungle.ads.internal.downloader.n_2?,
                    extra as com.vungle.ads.internal.downloader.i?,
                )
            }
            17 -> {
                com.vungle.ads.internal.load.e_2.b(
                    target as com.vungle.ads.internal.downloader.d_2?,
                    payload as com.vungle.ads.internal.load.j_2?,
                    extra as com.vungle.ads.internal.downloader.n_2?,
                )
            }
            18 -> {
                com.vungle.ads.internal.load.k_2.a(
                    target as com.vungle.ads.internal.load.l_2?,
                    payload as Throwable?,
                    extra as ResultPayload?,
                )
            }
            19 -> {
                com.vungle.ads.internal.load.k_2.b(
                    target as com.vungle.ads.internal.load.l_2?,
                    payload as ResultPayload?,
                    extra as com.vungle.ads.internal.network.j_2?,
                )
            }
            20 -> {
                com.vungle.ads.internal.load.n_2.b(target as File?, payload as File?, extra as File?)
            }
            21 -> {
                com.vungle.ads.internal.load.n_2.a(
                    target as com.vungle.ads.internal.downloader.d_2?,
                    payload as com.vungle.ads.internal.downloader.n_2?,
                    extra as File?,
                )
            }
            22 -> {
                com.vungle.ads.internal.network.l_2.b(
                    target as com.vungle.ads.internal.network.l_2?,
                    payload as String?,
                    extra as String?,
                )
            }
            23 -> {
                com.vungle.ads.internal.util.r_2.a(
                    target as String?,
                    payload as com.vungle.ads.internal.util.r_2?,
                    extra as OneArgFunction?,
                )
            }
            // Calls the callable on the current thread, then chains a TaskContinuation holding the
            // completion source onto the returned task, run on the given executor.
            24 -> {
                val callable = target as Callable<*>
                val executor = payload as Executor?
                val completionSource = extra as TaskCompletionSource<*>
                try {
                    (callable.call() as Task<Any?>).continueWith(executor!!, TaskContinuation(4, completionSource))
                } catch (e: Exception) {
                    // An exception from call(), from the cast to Task, or from the !! on a null
                    // executor all land here and fail the completion source. Only Exception is
                    // caught, so an Error still escapes run.
                    completionSource.setException(e)
                }
            }
            // Opcodes 25 through 28 also only cast and forward to static helpers.
            25 -> {
                com.inmobi.ads.controllers.a_2.a(
                    target as com.inmobi.ads.controllers.a_2?,
                    payload as BackAction?,
                    extra as OneArgFunction?,
                )
            }
            26 -> {
                com.inmobi.ads.controllers.e_2.r(
                    target as com.inmobi.ads.controllers.a_2?,
                    payload as com.inmobi.ads.controllers.e_2?,
                    extra as InMobiAdRequestStatus?,
                )
            }
            27 -> {
                d6_2.a(target as d6_2?, payload as ib?, extra as Context?)
            }
            28 -> {
                fb.a(target as fb?, payload as w6_2?, extra as JSONObject?)
            }
            else -> {
                // Reached by every opcode not matched above, including negatives and values above
                // 28, so an out-of-range opcode still runs this call with its three values.
                h2_2.b_2.a(target as f2_2?, payload as h2_2.b_2?, extra as Handler?)
            }
        }
    }
}
