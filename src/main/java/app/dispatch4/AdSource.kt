/*
 * Gathers several unrelated helpers into one class: each constructor picks a kind code and a
 * delegate object, and most methods cast that delegate to the one type they need. A method
 * therefore works only on an instance built for it, and a mismatch fails with a
 * ClassCastException. The helpers cover a ternary search trie of time-zone labels looked up by
 * abbreviation, a historic Julian calendar that uses a leap-year table before year 8, an HTTP
 * fetch that follows redirects, and forwarding of analytics events into crash-report breadcrumbs.
 * Others copy a stream to a file with a pooled buffer, build loaders, fetchers and view models,
 * cap concurrent sessions, and cache values per serial descriptor.
 */
package app.dispatch4

import analytics.AnalyticsEventListener
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.EditText

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import attributes.AttributeQuery
import breadcrumbs.BreadcrumbSource
import callbacks.ScheduleCallback
import captions.CaptionTrack
import checks.Checks
import com.fyber.inneractive.sdk.util.IAlog
import com.google.android.gms.tasks.Task
import core.ContextBinding
import app.storage.ErrorCode
import core.TextCharsets
import crashreport.BreadcrumbJob
import crashreport.BreadcrumbReceiver
import crashreport.CrashController
import crashreport.TaskAwait
import crashreport.UncaughtExceptionJob
import credentials.TokenState
import encode.EncodeOptions
import encode.FileEncoder
import engine.JobFactory
import engine.JobListener
import engine.ResourceListener
import errors.ErrorInfo
import eventdata.EventArgs
import executor.TaskExecutor
import extras.EmptyViewModelExtras
import extras.ViewModelExtras
import factories.InstanceFactory
import fetch.AssetFetcher
import fetch.ContentUriFetcher
import fetch.Fetcher
import history.CalendarKind
import history.DateAlgorithm
import history.Era
import history.EraDate
import history.LeapYearTable
import holder.EngineParts
import http.HttpRequests
import inject.LazyProvider

import io.grpc.internal.h1_2

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.MalformedURLException
import java.net.URL
import java.text.ParsePosition
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.reflect.KClass

import kotlinx.serialization.descriptors.SerialDescriptor

import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.CachedLoader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ModelCache
import loader.ModelLoader
import loader.SizedCache
import loader.UriFetcherFactory
import loader.UriLoader
import logging.Logger
import mappers.Mapper
import mathutil.CalendarMath
import messages.Messages

import org.json.JSONException
import org.json.JSONObject

import parse.ParseLog
import payloads.SessionEventTransformer
import pool.ByteArrayPool
import provider.ModelProvider
import reply.HttpResponse
import result.Outcome
import rpc.CallWrapper
import sending.SendFactoryImpl
import session.Session
import settings.SettingsProvider
import support.EditTextHelper
import support.SessionConfig
import threads.ExecutorHandler
import tokens.TokenResult
import transfer.HttpConnection
import transport.PayloadEncoding
import transport.PayloadEvent
import transport.SendFactory
import transport.SendPriority
import weakref.WeakList

/**
 * Implements many interfaces, but only the ones that match the delegate the chosen constructor
 * stored can be used.
 */
class AdSource :
    ValueParser, CaptionTrack, DateAlgorithm, InstanceFactory, Mapper, AnalyticsEventListener,
    BreadcrumbSource, LoaderFactory, AssetFetcherFactory, FileEncoder, UriFetcherFactory {

    /**
     * Chooses behaviour in the Int constructor, build, apply and toString, and is set to 3, 10, 13
     * or 24 by the typed constructors.
     */
    @JvmField
    var kind: Int = 0

    /**
     * The one backing object of this instance. Its real type depends on the constructor, and every
     * use casts it without a check.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves delegate null, which is how defaultInstance is built.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Wraps the context in a ContextBinding and uses kind 13.
     */
    constructor(context: Context) {
        this.kind = 13
        this.delegate = ContextBinding(context, 1)
    }

    /**
     * Uses the empty extras instance, so callers without extras still get a ModelProvider.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) :
        this(store, factory, EmptyViewModelExtras.instance)

    /**
     * Kind 3; createViewModel reads the ModelProvider built here.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: ViewModelExtras) {
        this.kind = 3
        this.delegate = ModelProvider(store, factory, extras)
    }

    /**
     * Kind 10. The null check runs before the helper is built, so a null editText fails with that
     * message.
     */
    constructor(editText: EditText) {
        this.kind = 10
        Checks.requireNonNull(editText, "editText cannot be null")
        this.delegate = EditTextHelper(editText)
    }

    /**
     * Kind 28 gives the descriptor cache used by getCachedValue and getOrPutCached, and any kind
     * not listed falls back to a ModelCache.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> this.delegate = h1_2.d
            28 -> this.delegate = ConcurrentHashMap<Any, Any>(1)
            18 -> this.delegate = SizedCache(500L)
            else -> this.delegate = ModelCache(7)
        }
    }

    /**
     * Kind 24. The pool keeps no core threads and has no upper bound, and the SynchronousQueue
     * hands each task straight to a thread. Threads idle for 60 seconds end.
     */
    constructor(executorHandler: ExecutorHandler) {
        this.kind = 24
        this.delegate = ThreadPoolExecutor(
            0, Int.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            executorHandler,
        )
    }

    // Walks the trie from the root and returns the longest prefix of the input starting at start that ends on a labelled node.
    fun longestPrefixLength(input: CharSequence, start: Int): String {
        val inputLength = input.length
        var node = delegate as TrieNode?
        var pos = start
        // Stays at start until a labelled node is reached, so with no match the result is empty.
        var matchEnd = pos
        while (node != null && pos < inputLength) {
            val c = input[pos]
            // A smaller or larger character moves sideways in the trie without using up any input.
            if (c < node.key) {
                node = node.left
            } else if (c > node.key) {
                node = node.right
            } else {
                pos++
                if (node.values != null) {
                    // Only nodes that carry labels end a match. With "ES" and "EST" stored and
                    // input "ESTA" from 0, matchEnd goes to 2 and then 3. The T node has no middle
                    // child, so the result is "EST".
                    matchEnd = pos
                }
                node = node.middle
            }
        }
        return if (start >= matchEnd) "" else input.subSequence(start, matchEnd).toString()
    }

    /**
     * Gives the labels stored under exactly this key, or an empty list for an empty key, a missing
     * key, or a key that is only a prefix.
     */
    fun getLabels(input: String): List<*> {
        // Needed because findNode reads key[0] without a check.
        if (input.isEmpty()) return Collections.emptyList<Any>()
        val node = findNode(delegate as TrieNode?, input, 0) ?: return Collections.emptyList<Any>()
        return Collections.unmodifiableList(node.values ?: return Collections.emptyList<Any>())
    }

    /**
     * Counts the live, active sessions that share the limit's key. Under maxConcurrent it creates
     * and registers a new Session, and at the limit it returns null.
     */
    @Synchronized
    fun tryAcquire(limit: SessionConfig): Session? {
        var activeCount = 0
        // Sessions that were garbage collected have dropped out of the weak list, so they no
        // longer count against the limit.
        for (permit in (delegate as WeakList).getLiveObjects() as ArrayList<Session>) {
            // Each session's flag is read under that session's own lock, while this method holds
            // the lock on this instance.
            val active = synchronized(permit) { permit.active }
            if (active && permit.config.key.equals(limit.key)) {
                activeCount++
            }
        }
        if (activeCount < limit.maxConcurrent) {
            val reference = Session(limit)
            (delegate as WeakList).addWeakReference(reference)
            return reference
        }
        return null
    }

    /**
     * From julianStart on it uses CalendarMath. Between earliestDate and julianStart it uses this
     * class's leap-year table, and earlier dates throw.
     */
    override fun maxDayOfMonth(date: EraDate): Int {
        val comparison = date.compareTo(LeapYearTable.julianStart)
        val yearOfEra = date.yearOfEra
        val era = date.era
        val month = date.month
        return if (comparison >= 0) {
            CalendarMath.maxDaysInMonth(era.toExtendedYear(yearOfEra), month)
        } else if (date.compareTo(LeapYearTable.earliestDate) >= 0) {
            daysInMonth(era.toExtendedYear(yearOfEra), month)
        } else {
            throw IllegalArgumentException("Not valid before 45 BC: $date")
        }
    }

    // Day numbers from -676021 on are handled by the plain Julian calendar; earlier ones use the leap year table.
    override fun fromDayNumber(julianDay: Long): EraDate {
        if (julianDay >= -676021L) {
            return CalendarKind.JULIAN.fromDayNumber(julianDay)
        } else {
            // Holds the first day number of the year, and later the month, being examined. -676021
            // is where year 8 begins, because the loop subtracts year 7 first.
            var utcDayEnd: Long = -676021L
            var year = 7
            while (year >= -44) {
                // Steps back one year at a time until the year's first day is at or before
                // julianDay. If year 7 is not in the table, it first becomes -676386.
                utcDayEnd -= if (Arrays.binarySearch((delegate as LeapYearTable).leapYears, year) >= 0) 366L else 365L
                if (utcDayEnd <= julianDay) {
                    // Walks the months forward. For julianDay -676031 in a 365-day year 7, January
                    // to November add 334 and give -676052. December ends at -676021 > -676031, so
                    // the day is -676031 + 676052 + 1 = 22, which is 22 December of year 7.
                    var month = 1
                    while (month <= 12) {
                        val monthDays = utcDayEnd + daysInMonth(year, month)
                        if (monthDays > julianDay) {
                            // Extended year 0 maps to 1 BC and -44 maps to 45 BC, through 1 -
                            // year.
                            val y = if (year <= 0) Era.BC else Era.AD
                            return EraDate.of(
                                y,
                                if (year <= 0) 1 - year else year,
                                month,
                                (julianDay - utcDayEnd + 1L).toInt())
                        }
                        utcDayEnd = monthDays
                        month++
                    }
                }
                year--
            }
        }
        // Reached only when julianDay lies before the first day of year -44.
        throw IllegalArgumentException(Messages.withLong(julianDay, "Not valid before 45 BC: "))
    }

    /**
     * Returns false for null and for extended years below -44. Years -44 to 7 only check the day
     * against the table's month length, and later years defer to the Julian calendar.
     */
    override fun isValid(date: EraDate?): Boolean {
        if (date == null) return false
        val yearOfEra = date.yearOfEra
        val year = date.era.toExtendedYear(yearOfEra)
        if (year < -44) return false
        if (year < 8) {
            // A month outside 1 to 12 makes daysInMonth throw instead of returning false.
            val days = daysInMonth(year, date.month)
            return date.dayOfMonth <= days
        }
        return CalendarKind.JULIAN.isValid(date)
    }

    /**
     * The inverse of fromDayNumber. It subtracts year lengths from year 7 down to the date's year
     * inclusive to reach that year's first day, adds the earlier months, and then adds dayOfMonth
     * - 1. For 1 January of year 7 with 365 days, the result is -676021 - 365 = -676386.
     */
    override fun toDayNumber(date: EraDate): Long {
        return if (date.compareTo(LeapYearTable.julianStart) >= 0) {
            CalendarKind.JULIAN.toDayNumber(date)
        } else if (date.compareTo(LeapYearTable.earliestDate) >= 0) {
            val yearOfEra = date.yearOfEra
            val year = date.era.toExtendedYear(yearOfEra)
            var utcDayEnd: Long = -676021L
            for (y in 7 downTo year) {
                val yearDays = if (Arrays.binarySearch((delegate as LeapYearTable).leapYears, y) >= 0) 366L else 365L
                utcDayEnd -= yearDays
            }
            for (i in 1 until date.month) utcDayEnd += daysInMonth(year, i).toLong()
            utcDayEnd + date.dayOfMonth - 1L
        } else {
            throw IllegalArgumentException("Not valid before 45 BC: $date")
        }
    }

    /**
     * The track holds a single event at time 0.
     */
    override fun eventTimeAt(index: Int): Long {
        return 0L
    }

    override fun cuesAt(timeUs: Long): List<*> {
        // Every time gets the whole delegate list, whatever timeUs is.
        return delegate as List<*>
    }

    /**
     * Kind 16 reads assets and kind 17 wraps the ModelCache. Every other kind loads URIs, using
     * this instance as the fetcher factory.
     */
    override fun build(registry: LoaderRegistry): ModelLoader = when (kind) {
        16 -> AssetLoader(0, delegate as AssetManager, this)
        17 -> CachedLoader(delegate as ModelCache, 1)
        else -> UriLoader(this)
    }

    override fun buildFetcher(uri: Uri): Fetcher =
        ContentUriFetcher(delegate as ContentResolver, uri, 1)

    /**
     * Unpacks the EngineParts held as delegate. The JobFactory receives the four executors first,
     * then the two listeners, then the provider.
     */
    override fun create(): Any {
        val shared = JobFactory.SHARED
        val parts = delegate as EngineParts
        val firstExecutor = parts.firstExecutor as TaskExecutor
        val jobListener = parts.jobListener as JobListener
        val resourceListener = parts.resourceListener as ResourceListener
        val secondExecutor = parts.secondExecutor as TaskExecutor
        val thirdExecutor = parts.thirdExecutor as TaskExecutor
        val fourthExecutor = parts.fourthExecutor as TaskExecutor
        val provider = parts.provider as ModelProvider
        return JobFactory(firstExecutor, secondExecutor, thirdExecutor, fourthExecutor, jobListener, resourceListener, provider)
    }

    /**
     * Reads exactly three characters at the parse position as a zone abbreviation. For "xxEST" at
     * index 2 the key is "EST". A hit moves the position to 5, and a miss records an error at 2.
     * With fewer than three characters left, it returns null and records no error.
     */
    override fun parse(text: String, status: ParseLog, attributes: AttributeQuery): Any? {
        val index = (status.position as ParsePosition).index
        val end = index + 3
        if (end <= text.length) {
            val abbreviation = text.subSequence(index, end).toString()
            val map = delegate as Map<Any?, Any?>
            val result = map[abbreviation] as net.time4j.tz.h_2?
            if (result != null) {
                status.setPosition(end)
                return result
            }
            status.setError(index, "No time zone information found.")
        }
        return null
    }

    override fun nextEventIndex(timeUs: Long): Int {
        return -1
    }

    override fun eventCount(): Int {
        return 1
    }

    /**
     * Replaces any earlier receiver; level 3 is Log.DEBUG.
     */
    override fun register(receiver: BreadcrumbReceiver) {
        delegate = receiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null,
            )
        }
    }

    /**
     * Events that arrive before a receiver is registered are dropped.
     */
    override fun onEvent(name: String?, data: Bundle) {
        val receiver = delegate as BreadcrumbReceiver?
        if (receiver != null) {
            try {
                // The breadcrumb text is the "$A$:" marker followed by the event as JSON.
                val payload = "\$A\$:" + buildEventJson(name, data)
                val core = receiver.core
                // Time is measured from the core's start time. The job goes to the controller's
                // worker, so the caller does not wait for it.
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                controller.worker.submit(BreadcrumbJob(controller, elapsed, payload))
            } catch (e: JSONException) {
                // An event that cannot be turned into JSON is dropped after a warning.
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null,
                )
            }
        }
    }

    override fun buildFetcher(asset: AssetManager, s: String): Fetcher =
        AssetFetcher(asset, s, 0)

    /**
     * Copies the whole input stream into the file through one 64 KiB buffer borrowed from the
     * pool. It returns false on any IOException.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val input = data as InputStream
        val pool = delegate as ByteArrayPool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var target: OutputStream? = null
        try {
            target = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                target.write(buffer, 0, read)
            }
            // Closing inside the try lets a close failure return false; the second close in
            // finally ignores its own error.
            target.close()
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            return false
        } finally {
            if (target != null) {
                try { target.close() } catch (ignored: IOException) {}
            }
            // The buffer goes back to the pool on every path. The input stream itself is not
            // closed here.
            pool.put(buffer)
        }
    }

    /**
     * Kind 11 turns a two-element array of a String and a TokenState into a TokenResult, and any
     * other size throws. Other kinds sort the given list in place with the delegate comparator and
     * return that same list.
     */
    override fun apply(arg: Any?): Any? {
        when (kind) {
            11 -> {
                val pair = arg as Array<*>
                if (pair.size != 2) {
                    throw IllegalArgumentException(
                        "Array of size 2 expected but got ${pair.size}",
                    )
                }
                return TokenResult(pair[0] as String, pair[1] as TokenState)
            }
            else -> {
                val list = arg as MutableList<Any?>
                Collections.sort(list, delegate as Comparator<Any?>)
                return list
            }
        }
    }

    /**
     * Locking on the controller handles concurrent crashes one at a time. The calling thread
     * blocks until the submitted job finishes, and a timeout or any other failure is only logged.
     */
    fun uncaughtException(settings: SettingsProvider, thread: Thread, ex: Throwable) {
        val controller = delegate as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val millis = System.currentTimeMillis()
            val task: Task<*> = controller.worker.submitTask(UncaughtExceptionJob(controller, millis, ex, thread, settings))
            try {
                TaskAwait.await(task)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null,
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Gets the send factory lazily on each call, then asks for a sender on the session-event
     * stream with JSON encoding. The event is scheduled at default priority.
     */
    fun sendSessionEvent(event: com.google.firebase.sessions.J_2) {
        val toType = (delegate as LazyProvider).get() as SendFactory
        val encoding = PayloadEncoding("json")
        val encoder = SessionEventTransformer(this, 27)
        val builder = (toType as SendFactoryImpl).getSender("FIREBASE_APPQUALITY_SESSION", encoding, encoder)
        val withEncoded = PayloadEvent(event, SendPriority.DEFAULT)
        val withPrioritized = ScheduleCallback(7)

        builder.schedule(withEncoded, withPrioritized)
    }

    /**
     * For kind 1 it lists each stored key in character order with its labels, for example
     * count=2,labels={EST=>[..],PST=>[..]}. Other kinds use the default text.
     */
    override fun toString(): String = when (kind) {
        1 -> {
            val labels = ArrayList<String>()
            val keyBuilder = StringBuilder()
            collectKeys(delegate as TrieNode?, keyBuilder, labels)
            val result = StringBuilder()
            result.append("count=")
            result.append(labels.size)
            result.append(",labels={")
            for (key in labels) {
                result.append(key)
                result.append("=>")
                result.append(getLabels(key))
                result.append(',')
            }
            // Drops the last separator comma, but only when at least one key was written.
            if (labels.isNotEmpty()) result.deleteCharAt(result.length - 1)
            result.append('}')
            result.toString()
        }
        else -> super.toString()
    }

    /**
     * Local and anonymous classes have no qualified name and are rejected. Other classes are
     * fetched under a key made of the default-key prefix and that name.
     */
    fun createViewModel(modelClass: KClass<*>): ViewModel {
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name
        return (delegate as ModelProvider).get(modelClass, key)
    }

    fun createWrapper(): CallWrapper = CallWrapper(delegate as h1_2)

    /**
     * The cache has two levels: the descriptor maps to an inner map, and the value sits under the
     * m_2.a key. A descriptor that is not there gives null.
     */
    fun getCachedValue(descriptor: SerialDescriptor): Any? {
        val descriptorKey = kotlinx.serialization.json.internal.m_2.a
        val entry = (delegate as ConcurrentHashMap<Any, Any>)[descriptor]
        val map = entry as Map<Any?, Any?>?
        return map?.get(descriptorKey)
    }

    /**
     * February has 29 days only when the year is found in leapYears. binarySearch needs that array
     * sorted. A month outside 1 to 12 throws.
     */
    fun daysInMonth(year: Int, month: Int): Int {
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> if (Arrays.binarySearch((delegate as LeapYearTable).leapYears, year) >= 0) 29 else 28
            else -> throw IllegalArgumentException(Messages.withInt(month, "Invalid month: "))
        }
    }

    /**
     * Each stage returns an Outcome, and the first failure is returned at once. A 2xx answer reads
     * the body. A 3xx answer with Location is followed with a GET that has no body. Any other
     * status succeeds with only the status.
     */
    fun fetchUrl(url: String, method: String, requestBody: String?, requestContentType: String?, redirects: Int = 0): Outcome {
        val conn = HttpRequests.open(
            url,
            method,
            requestBody,
            null,
            "gzip, deflate",
            requestContentType,
            10000,
            10000,
        )
        if (!conn.isSuccess) {
            return Outcome.failure(conn.error as ErrorInfo)
        }
        val connection = conn.value as HttpConnection
        val connected = connection.connect()
        if (!connected.isSuccess) {
            return Outcome.failure(connected.error as ErrorInfo)
        }
        val statusResult = connection.readStatus()
        val response: Outcome
        if (!statusResult.isSuccess) {
            val error = statusResult.error as ErrorInfo
            val errorNumber = (error.code as ErrorCode).number
            response = Outcome.failure(error)
        } else {
            val status = statusResult.value as Int
            if (status in 200..299) {
                val bos = ByteArrayOutputStream()
                // Reads in 16 KiB chunks until read reports zero or fewer bytes.
                val bArr = ByteArray(16384)
                while (true) {
                    val chunk = connection.read(bArr)
                    if (!chunk.isSuccess) {
                        val failed = Outcome.failure(chunk.error as ErrorInfo)
                        connection.close()
                        return failed
                    }
                    val count = chunk.value as Int
                    if (count <= 0) break
                    bos.write(bArr, 0, count)
                }
                try {
                    bos.flush()
                } catch (e: IOException) {
                    val failed = Outcome.failure(ErrorInfo(ErrorCode.STREAM_FLUSH_FAILED, null, e, null))
                    connection.close()
                    return failed
                }

                val bytes = bos.toByteArray()
                val type = connection.urlConnection.contentType
                // Text, script and JSON types are decoded to a String with the default charset;
                // all other types, and a missing type, keep the raw bytes.
                response = if (type != null && (type.contains("text/") || type.contains("javascript") ||
                            type.contains("ecmascript") || type.contains("application/json"))) {
                    Outcome.success(HttpResponse(String(bytes, TextCharsets.DEFAULT), status, null))
                } else {
                    Outcome.success(HttpResponse(null, status, bytes))
                }
            } else if (status in 300..399) {
                val location = connection.urlConnection.getHeaderField("Location")
                // Past 20 redirects (a loop, or a chain too long) the redirect itself is the answer.
                if (location == null || redirects >= 20) {
                    response = Outcome.success(HttpResponse(null, status, null))
                } else {
                    response = try {
                        fetchUrl(URL(URL(url), location).toString(), "GET", null, null, redirects + 1)
                    } catch (e: MalformedURLException) {
                        Outcome.failure(ErrorInfo(ErrorCode.MALFORMED_REDIRECT, null, e, null))
                    }
                }
            } else {
                response = Outcome.success(HttpResponse(null, status, null))
            }
        }
        // Closes the connection on every path except early failures, which close it themselves
        // before returning.
        connection.close()
        return response
    }

    /**
     * Returns the cached value for the descriptor, or runs compute once and stores its result
     * under the m_2.a key. The inner map is created the first time it is needed.
     */
    fun getOrPutCached(descriptor: SerialDescriptor, compute: () -> Any): Any {
        val descriptorKey = kotlinx.serialization.json.internal.m_2.a
        val some = getCachedValue(descriptor)
        if (some != null) return some
        val result = compute.invoke()
        val cache = delegate as ConcurrentHashMap<Any, Any>
        var merged = cache[descriptor]
        if (merged == null) {
            merged = ConcurrentHashMap<Any, Any>(1)
            cache[descriptor] = merged
        }
        (merged as MutableMap<Any, Any>)[descriptorKey] = result
        return result
    }

    companion object {
        @JvmField
        val defaultInstance = AdSource(6, false)

        @JvmStatic
        fun reportError(metadata: com.digitalturbine.ignite.authenticator.events.c_2, exception: Exception) {
            // Turns the exception into event arguments and dispatches them.
            dispatchEvent(metadata, *EventArgs.fromException(exception, null))
        }

        @JvmStatic
        fun dispatchEvent(event: com.digitalturbine.ignite.authenticator.events.c_2, vararg args: Any?) {
            Logger.debug("%s : dispatching event", "IgniteEventDispatcher")
            // Events are dispatched only while defaultInstance has a delegate.
            if (defaultInstance.delegate as com.digitalturbine.ignite.authenticator.events.a_2? != null) {
                val reportError = com.fyber.inneractive.sdk.network.q_2.a(event)
                // A null lookup means the event has no mapping, and it is only logged.
                if (reportError == null) {
                    IAlog.f("%s : One DT Error: %s is missing in IAReportError map", "IgniteEventDispatcherWrapper", event)
                } else {
                    com.fyber.inneractive.sdk.network.s_2.a_2(reportError).a(*args).a(null as String?)
                }
            }
        }

        @JvmStatic
        fun findNode(node: TrieNode?, key: String, startFrom: Int): TrieNode? {
            if (node == null) return null
            val c = key[startFrom]
            var index = startFrom
            val next: TrieNode?
            if (c < node.key) {
                next = node.left
            } else if (c > node.key) {
                next = node.right
            } else {
                if (index >= key.length - 1) return node
                index++
                next = node.middle
            }
            return findNode(next, key, index)
        }

        @JvmStatic
        fun collectKeys(node: TrieNode?, stringBuilder: StringBuilder, list: ArrayList<String>) {
            if (node == null) return
            collectKeys(node.left, stringBuilder, list)
            val value = node.values
            val char = node.key
            value?.let {
                list.add(stringBuilder.toString() + char)
            }
            stringBuilder.append(char)
            collectKeys(node.middle, stringBuilder, list)
            // Removes the character again so the builder holds only the path when the right
            // subtree is visited.
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
            collectKeys(node.right, stringBuilder, list)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(eventName: String?, bundle: Bundle): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (str in bundle.keySet()) {
                parameters.put(str, bundle.get(str))
            }
            event.put("name", eventName)
            event.put("parameters", parameters)
            return event.toString()
        }

        // Returns a copy of the ternary search trie with the zone added under the given key.
        @JvmStatic
        fun insert(node: TrieNode?, key: String, zone: net.time4j.tz.h_2, startFrom: Int): TrieNode {
            // The key must not be empty, because its character at startFrom is read first.
            val charAt = key[startFrom]
            // A missing node is created empty, so inserting "EST" into an empty trie builds E,
            // then S as its middle, then T holding [zone].
            val current = node ?: TrieNode(charAt, null, null, null, null)
            val nodeKey = current.key
            return if (charAt < nodeKey) {
                // Only the nodes on the key's path are rebuilt; the subtrees off the path are
                // shared with the old trie.
                TrieNode(current.key, insert(current.left, key, zone, startFrom), current.middle, current.right, current.values)
            } else if (charAt > nodeKey) {
                TrieNode(current.key, current.left, current.middle, insert(current.right, key, zone, startFrom), current.values)
            } else if (startFrom < key.length - 1) {
                TrieNode(current.key, current.left, insert(current.middle, key, zone, startFrom + 1), current.right, current.values)
            } else {
                // Copies the old labels and appends the zone, so an existing node's list is never
                // changed and the same zone can appear twice.
                val list = ArrayList<Any?>()
                current.values?.let { list.addAll(it) }
                list.add(zone)
                TrieNode(current.key, current.left, current.middle, current.right, list)
            }
        }
    }
}
