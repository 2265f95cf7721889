/*
 * Holds four untyped slots whose contents are set by the constructor and by kind. Each method
 * casts the slots to the types stored by one particular kind, so calling it on a holder of another
 * kind fails with a cast or null error. Kind 3 wires a placement, layout, loader and main-thread
 * handler for the sizing methods. Kind 9 backs the latch-based event round trip between logEvent
 * and onEvent. Kind 10 chains submitted callables in order. Kind 14 keeps the call deques and lazy
 * thread pool used by the dispatching methods, and kind 8 indexes glyph metadata.
 */
package calendar.entity

import adlayout.AdAsset

import ads.AdLoader
import ads.AdSdk
import ads.AdState
import ads.AppInfo

import analytics.TaskCompletionPair

import checks.Checks

import collections.ObjectIndex
import collections.ObjectMap

import compat.ReceiverCompat

import continuation.TailContinuation

import crashlog.CrashLogger

import dao.EventColorInserter
import dao.SharedQuery

import environment.AdEnvironment

import eventlog.EventLogger
import eventlog.EventReceiver

import fontdata.MetadataList

import glyph.GlyphMetadata
import glyph.GlyphNode

import httputil.HttpUtil
import httputil.NamedThreadFactory

import logging.Logger

import placement.AdPlacement

import receiver.PropertyChangeReceiver

import report.OperatingSystem
import report.ProcessDetails

import runnables.TaggedRunnable

import text.Builders

import timeline.TimeItemHolder

import util.NumberUtils

import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import io.grpc.internal.W1_2
import io.grpc.internal.h1_2

import java.io.InterruptedIOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.internal.connection.n_2

/**
 * Acts as both the sending side (logEvent) and the receiving side (onEvent) of one event round
 * trip, which share the latch kept in fourth.
 */
class LayoutHolder : EventLogger, EventReceiver {
    // What the four slots hold depends on kind
    @JvmField
    val kind: Int

    /**
     * Mutable so that values built later, such as the thread pool created by executorService, can
     * be stored after construction.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * In kind 9 this holds a latch only while logEvent is waiting; onEvent treats null here as
     * "nobody is waiting" and returns.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Stores only kind and leaves all four slots null for the caller to fill.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Sends the bundle through the logger in first, then blocks up to 500 units of the TimeUnit in
     * second until onEvent sees an _ae event; holding the lock object in third stops a second
     * caller from replacing the latch during a wait.
     */
    override fun logEvent(bundle: Bundle) {
        synchronized(third!!) {
            val logger = CrashLogger.instance
            logger.debug("Logging event _ae to Firebase Analytics with params $bundle")
            // The latch must exist before the event is sent, so a callback that arrives while
            // first.logEvent is still running already finds it in fourth.
            fourth = CountDownLatch(1)
            (first as TaskCompletionPair).logEvent(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                // With MILLISECONDS passed to the kind 9 constructor this waits at most half a
                // second; false means the time ran out, not that an error occurred.
                if ((fourth as CountDownLatch).await(500, second as TimeUnit)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e("FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            // Clearing the slot makes later onEvent calls return early instead of counting down a
            // latch that nobody awaits.
            fourth = null
        }
    }

    /**
     * Returns the height that keeps the custom layout's aspect ratio at the given width. It
     * returns 0 unless the loader is LOADED and a config exists. For example, width 320 at ratios
     * 16:9 gives 320*9/16 = 180.
     */
    fun heightForWidth(width: Int): Int {
        val loader = third as AdLoader
        val contentView = loader.contentView
        val customLayoutConfig: AdAsset? = if (contentView != null) {
            contentView.getCustomLayoutConfig()
        } else {
            null
        }
        if (loader.loadState() == AdState.LOADED && customLayoutConfig != null) {
            // Multiplying before dividing keeps precision, and the result is truncated: width 100
            // at 16:9 gives 900/16 = 56.
            return width * customLayoutConfig.heightRatio / customLayoutConfig.widthRatio
        }
        return 0
    }

    /**
     * Registers the receiver in first on the context in second for the property-change action. The
     * receiver's registered flag ensures this happens at most once. A null context or receiver
     * leaves only the log line.
     */
    fun startWatching() {
        Logger.log("%s : start", "OneDTPropertyWatchdog")
        val context = second as Context?
        if (context != null) {
            val receiver = first as PropertyChangeReceiver?
            if (receiver != null && !receiver.registered) {
                val filter = IntentFilter("com.dt.ignite.service.action.PROPERTY_CHANGED")
                // API 33 and later register through ReceiverCompat.register; earlier versions call
                // registerReceiver directly.
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverCompat.register(context, receiver, filter)
                } else {
                    context.registerReceiver(receiver, filter)
                }
                (first as PropertyChangeReceiver).registered = true
            }
        }
    }

    /**
     * Sets the FrameLayout in second to the largest centered size with the config's aspect ratio
     * that fits inside width by height. It returns unchanged when no config exists and, unlike
     * heightForWidth, does not check the load state.
     */
    fun resizeLayout(width: Int, height: Int) {
        val contentView = (third as AdLoader).contentView
        val customLayoutConfig: AdAsset? = if (contentView != null) {
            contentView.getCustomLayoutConfig()
        } else {
            null
        }
        if (customLayoutConfig == null) {
            return
        }
        val widthRatio = customLayoutConfig.widthRatio
        val heightRatio = customLayoutConfig.heightRatio
        val layout: View = second as FrameLayout
        // Fit the configured aspect ratio inside the given size, centered
        if (widthRatio * height < heightRatio * width) {
            // Height is the limiting side. For 16:9 in 1080x400, 16*400 = 6400 < 9*1080 = 9720, so
            // width becomes 6400/9 = 711 at the full height of 400.
            layout.layoutParams = FrameLayout.LayoutParams(widthRatio * height / heightRatio, height, 17)
        } else {
            // Width is the limiting side, or the ratios match exactly. For 16:9 in 320x400, 6400
            // is not below 2880, so height becomes 9*320/16 = 180 at the full width.
            layout.layoutParams = FrameLayout.LayoutParams(width, heightRatio * width / widthRatio, 17)
        }
    }

    /**
     * Checks that each slot is set (processName, pid, importance, defaultProcess, in slot order)
     * and reports every missing one in a single exception. For example, null first and second give
     * "Missing required properties: processName pid".
     */
    fun buildProcessDetails(): ProcessDetails {
        var missing: String
        if ((first as String?) == null) {
            missing = " processName"
        } else {
            missing = ""
        }
        if ((second as Int?) == null) {
            missing += " pid"
        }
        if ((third as Int?) == null) {
            missing = NumberUtils.concat(missing, " importance")
        }
        if ((fourth as Boolean?) == null) {
            missing = NumberUtils.concat(missing, " defaultProcess")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // Each slot was checked against null above, so none of these casts yields null here.
        return ProcessDetails(first as String?, second as Int?, third as Int?, fourth as Boolean?)
    }

    /**
     * Validates like buildProcessDetails for platform, version, buildVersion and jailbroken; only
     * a null first gives "Missing required properties: platform".
     */
    fun buildOperatingSystem(): OperatingSystem {
        var missing: String
        if ((first as Int?) == null) {
            missing = " platform"
        } else {
            missing = ""
        }
        if ((second as String?) == null) {
            missing += " version"
        }
        if ((third as String?) == null) {
            missing = NumberUtils.concat(missing, " buildVersion")
        }
        if ((fourth as Boolean?) == null) {
            missing = NumberUtils.concat(missing, " jailbroken")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return OperatingSystem(first as Int?, second as String?, third as String?, fourth as Boolean?)
    }

    @Synchronized
    fun executorService(): ExecutorService {
        if ((first as ThreadPoolExecutor?) == null) {
            val unit = TimeUnit.SECONDS
            val queue = SynchronousQueue<Runnable>()
            val name = HttpUtil.clientName + " Dispatcher"
            val threadFactory = NamedThreadFactory(name, false)
            first = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, threadFactory)
        }
        return first as ThreadPoolExecutor
    }

    /**
     * Removes the call under the lock, then promotes waiting calls outside it, because
     * promoteAndExecute takes the lock itself and runs failure callbacks. A call missing from the
     * deque breaks the bookkeeping and raises AssertionError.
     */
    fun removeCall(deque: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!deque.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        promoteAndExecute()
    }

    @Suppress("UNCHECKED_CAST")
    fun finishedAsync(call: n_2) {
        call.c.decrementAndGet()
        removeCall(third as ArrayDeque<Any?>, call)
    }

    @Suppress("UNCHECKED_CAST")
    fun promoteAndExecute() {
        val executableCalls = ArrayList<n_2>()
        synchronized(this) {
            val iterator = (second as ArrayDeque<*>).iterator()
            while (iterator.hasNext()) {
                val asyncCall = iterator.next() as n_2
                // At most 64 running calls in total and 5 per host
                if ((third as ArrayDeque<*>).size >= 64) {
                    break
                }
                // A call whose c reads 4 is promoted and c becomes 5; one reading 5 is skipped but
                // stays in second for a later pass.
                if (asyncCall.c.get() < 5) {
                    iterator.remove()
                    asyncCall.c.incrementAndGet()
                    executableCalls.add(asyncCall)
                    (third as ArrayDeque<Any?>).add(asyncCall)
                }
            }
            runningCallsCount()
        }
        // This call may create the pool; a shut-down pool fails every promoted call instead of
        // executing it.
        val shutdown = (executorService() as ThreadPoolExecutor).isShutdown
        if (shutdown) {
            val size = executableCalls.size
            for (index in 0 until size) {
                val asyncCall = executableCalls[index]
                // Undoes the promotion bookkeeping so that c and the running deque match as if the
                // call had never started.
                asyncCall.c.decrementAndGet()
                synchronized(this) {
                    (third as ArrayDeque<Any?>).remove(asyncCall)
                }
                val e = InterruptedIOException("executor rejected")
                e.initCause(null)
                val realCall = asyncCall.d
                realCall.j(e)
                asyncCall.b.onFailure(realCall, e)
            }
        } else {
            val size = executableCalls.size
            for (index in 0 until size) {
                val asyncCall = executableCalls[index]
                val service = executorService()
                val realCall = asyncCall.d
                try {
                    try {
                        (service as ThreadPoolExecutor).execute(asyncCall)
                        // A call the pool accepted skips the finishedAsync below, which runs only
                        // for calls the pool rejected.
                        continue
                    } catch (e: RejectedExecutionException) {
                        // The rejection reaches the call's callback as an InterruptedIOException
                        // with the RejectedExecutionException as its cause.
                        val rejected = InterruptedIOException("executor rejected")
                        rejected.initCause(e)
                        val rejectedCall = asyncCall.d
                        rejectedCall.j(rejected)
                        asyncCall.b.onFailure(rejectedCall, rejected)
                    }
                } catch (e: Throwable) {
                    // Runs the same finishedAsync cleanup as below even when reporting the failure
                    // throws, then rethrows.
                    realCall.b.a.finishedAsync(asyncCall)
                    throw e
                }
                realCall.b.a.finishedAsync(asyncCall)
            }
        }
    }

    @Synchronized
    fun runningCallsCount(): Int {
        return (third as ArrayDeque<*>).size + (fourth as ArrayDeque<*>).size
    }

    @Suppress("UNCHECKED_CAST")
    fun submit(callable: Callable<*>): Task<*> {
        synchronized(third!!) {
            val task = (second as Task<Any?>).continueWith(first as Executor, TaskCompletionPair(callable, 17))
            val continuation = TailContinuation(27)
            second = task.continueWith(first as Executor, continuation)
            return task
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun submitTask(callable: Callable<*>): Task<*> {
        synchronized(third!!) {
            val task = (second as Task<Any?>).continueWithTask(first as Executor, TaskCompletionPair(callable, 17))
            val continuation = TailContinuation(27)
            second = task.continueWith(first as Executor, continuation)
            return task
        }
    }

    /**
     * Counts the latch down only for the _ae name and only while logEvent has a latch in fourth;
     * any other name, or a call outside that window, does nothing.
     */
    override fun onEvent(name: String, bundle: Bundle) {
        val latch = fourth as CountDownLatch? ?: return
        if ("_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Only kind 6 gets custom text, built from the four color strings in the slots; every other
     * kind falls back to Any.toString.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> androidx.privacysandbox.ads.adservices.java.internal.a_2.t(
                Builders.start("CustomLayoutObjectCountCircle{circleRemainingColorArgb=")
                    .append(first as String?).append(", circleBackgroundColorArgb=").append(second as String?)
                    .append(", circleProgressColorArgb=").append(third as String?).append(", countTextColorArgb="),
                fourth as String?, '}')
            else -> super.toString()
        }
    }

    /**
     * Builds the kind 3 layout that heightForWidth and resizeLayout expect: a placement, a new
     * FrameLayout, an AdLoader given both along with the SDK config and environment, and a Handler
     * on the main looper.
     */
    constructor(context: Context, placementId: String, adFormat: Int, environment: AdEnvironment) {
        kind = 3
        val config = AdSdk.getInstance().config
        val sdkEnvironment = config.environment
        // A fresh random UUID gives each holder's placement its own request id.
        val requestId = UUID.randomUUID().toString()
        val appKey = (sdkEnvironment.appInfo as AppInfo).appKey
        val placement = AdPlacement(adFormat, requestId, placementId)
        first = placement
        val layout = FrameLayout(context)
        second = layout
        third = AdLoader(context, config, placement, layout, environment)
        val mainLooper = Looper.getMainLooper()
        fourth = Handler(mainLooper)
    }

    /**
     * Stores the slots exactly as given; the builder methods expect this layout, for example a
     * String, an Int, an Int and a Boolean for buildProcessDetails.
     */
    constructor(first: Serializable?, second: Serializable?, third: Any?, fourth: Serializable?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(provider: h1_2) {
        kind = 11
        second = W1_2.a()
        third = W1_2.a()
        fourth = W1_2.a()
        first = provider
    }

    /**
     * Kind 2 gets one set of statement objects and every other kind value gets the other; in both
     * branches first keeps the database itself.
     */
    constructor(database: androidx.room.q_2, kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                first = database
                second = EventColorInserter(database, 4)
                third = SharedQuery(database, 1)
                fourth = SharedQuery(database, 2)
            }
            else -> {
                first = database
                second = EventColorInserter(database, 10)
                third = EntityStatement(database, 2)
                fourth = SharedQuery(database, 14)
                SharedQuery(database, 15)
                SharedQuery(database, 16)
            }
        }
    }

    /**
     * Prepares the slots for logEvent: the logger in first, the wait unit in second, and a new Any
     * in third that logEvent locks on.
     */
    constructor(logger: TaskCompletionPair, unit: TimeUnit) {
        kind = 9
        third = Any()
        first = logger
        second = unit
    }

    /**
     * Starts the chain with an already-completed null task, so the first submit can run as soon as
     * the executor allows. The runnable is handed to the executor last, after every slot is set,
     * because it receives this holder.
     */
    constructor(executor: Executor) {
        kind = 10
        second = Tasks.forResult<Any?>(null)
        third = Any()
        fourth = ThreadLocal<Any?>()
        first = executor
        executor.execute(TaggedRunnable(this, 21))
    }

    /**
     * Indexes the metadata vector: second gets two chars per item holding each item's code point,
     * and third gets a GlyphNode filled with each item over its code point range.
     */
    constructor(typeface: Typeface, metadataList: MetadataList) {
        kind = 8
        fourth = typeface
        first = metadataList
        third = GlyphNode(1024)
        // Length of the metadata vector stored in field 6
        val listOffset = metadataList.offset(6)
        // An offset of 0 means the field is absent and the vector counts as empty. Otherwise the
        // int at vectorPosition is a relative offset to the vector, whose first int is its length.
        // For example, position 100, field offset 8 and stored value 12 read the length at 120.
        val count: Int
        if (listOffset != 0) {
            val vectorPosition = listOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            count = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        // Two chars per entry leave room for a code point above U+FFFF, which Character.toChars
        // writes as a surrogate pair.
        second = CharArray(count * 2)
        // The same length is read again for the loop bound, so itemCount equals count and every
        // write stays inside the char array.
        val itemsOffset = metadataList.offset(6)
        val itemCount: Int
        if (itemsOffset != 0) {
            val vectorPosition = itemsOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            itemCount = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            itemCount = 0
        }
        for (index in 0 until itemCount) {
            val metadata = GlyphMetadata(this, index)
            val item = metadata.item()
            val codepointOffset = item.offset(4)
            // A missing code point field reads as 0.
            val codepoint = if (codepointOffset != 0) (item.buffer as ByteBuffer).getInt(codepointOffset + item.position) else 0
            // Entry i starts at char 2*i, so a code point in the Basic Multilingual Plane fills
            // only the first of its two chars.
            val charIndex = index * 2
            Character.toChars(codepoint, second as CharArray, charIndex)
            // Each entry must cover at least one code point, because put receives the range from 0
            // to length-1.
            Checks.checkArgument("invalid metadata codepoint length", metadata.codepointsLength() > 0)
            val lastIndex = metadata.codepointsLength() - 1
            (third as GlyphNode).put(metadata, 0, lastIndex)
        }
    }

    /**
     * Kind 14 creates the three deques that promoteAndExecute and runningCallsCount read, leaving
     * first null until executorService creates the pool. Kind 15 creates lookup structures, and
     * any other kind gets an empty list in second.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                second = ArrayDeque<Any?>()
                third = ArrayDeque<Any?>()
                fourth = ArrayDeque<Any?>()
            }
            15 -> {
                first = ObjectMap()
                second = SparseArray<Any?>()
                third = ObjectIndex()
                fourth = ObjectMap()
            }
            else -> {
                first = null
                second = ArrayList<Any?>()
                third = null
                fourth = ""
            }
        }
    }

    /**
     * Keeps the holder and the optional flag array as given, and allocates two new flag arrays
     * sized to the holder's current size, all initially false.
     */
    constructor(holder: TimeItemHolder, flags: BooleanArray?) {
        kind = 17
        first = holder
        second = flags
        val size = holder.size
        third = BooleanArray(size)
        fourth = BooleanArray(size)
    }
}
