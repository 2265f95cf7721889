/*
 * A grab bag of static helpers sits in the companion object beside an abstract base class whose
 * subclasses supply atomic field updates for future, listener and waiter objects and an integer
 * that drives a 60-step cycle. The helpers cover directional focus geometry on rectangles,
 * HTTP-style date parsing, theme colour resolution, JSON and serializer lookup, parcel and task
 * bridging, animation timing, packet timestamp extraction and ad SDK setup. The helpers keep no
 * state between calls. The focus helpers call one another: isBetterCandidate builds on
 * isOverlappingInDirection and getGapInDirection. In the same way, parseHttpDate uses findTokenEnd
 * to cut its input into tokens.
 */
package app.calendar.support

import adsdk.AdSdk
import adsdk.AdSdkConfig
import adsdk.ChildDirectedTreatment
import ads.AdExtras
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.b_2
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.Task
import com.google.android.material.shape.MaterialShapeDrawable
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import datetime.CalendarHelper
import futures.Listener
import futures.SettableFutureBase
import futures.Waiter
import http.HttpTime
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KType
import kotlinx.coroutines.flow.s_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.DirectExecutor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PARAMETRIZED_SERIALIZERS_CACHE
import kotlinx.serialization.PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE
import kotlinx.serialization.SERIALIZERS_CACHE
import kotlinx.serialization.SERIALIZERS_CACHE_NULLABLE
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonLiteral
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import math.MathHelper
import media.PacketReader
import okhttp3.Cookie
import reporting.ErrorReporter
import shape.CutCorner
import shape.RoundedCorner
import time.CycleValue

/**
 * Only getFirstDayOfWeek has a body; every other member is abstract, so its behaviour comes
 * entirely from the subclass.
 */
abstract class CalendarUtils {
    open fun getFirstDayOfWeek(): CycleValue {
        // Shifts the subclass value by one and wraps it modulo 60. A remainder of zero becomes 60,
        // so the result is always in 1..60: currentValue 5 gives 6, and 59 gives 60 % 60 = 0,
        // which becomes 60.
        val day = MathHelper.mod(currentValue() + 1, 60)
        val dayOfWeek = CycleValue.of(if (day != 0) day else 60)
        return dayOfWeek
    }

    abstract fun setNext(waiter: Waiter?, next: Waiter?)

    abstract fun setThread(waiter: Waiter?, thread: Thread?)

    abstract fun compareAndSetListeners(future: SettableFutureBase?, expect: Listener?, update: Listener?): Boolean

    abstract fun compareAndSetValue(future: SettableFutureBase?, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: SettableFutureBase?, expect: Waiter?, update: Waiter?): Boolean

    abstract fun filter(key: String?, items: List<*>?): List<*>?

    abstract fun swapListeners(future: SettableFutureBase?): Listener?

    abstract fun swapWaiters(future: SettableFutureBase?): Waiter?

    abstract fun currentValue(): Int

    companion object {
        @JvmStatic
        fun withAlphaFactor(alphaFactor: Float, color: Int, baseColor: Int): Int {
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(baseColor, Math.round(Color.alpha(baseColor) * alphaFactor)),
                color
            )
        }

        @JvmStatic
        fun <T> singletonListOf(obj: T): List<T> {
            // The list has a fixed size of one, so add or remove calls on it throw
            // UnsupportedOperationException.
            val listOf = Collections.singletonList(obj)
            return listOf
        }

        @JvmStatic
        fun getGapInDirection(direction: Int, rect: Rect, rect2: Rect): Int {
            // Despite their names, top and bottom hold whichever pair of facing edges the
            // direction needs.
            val top: Int
            val bottom: Int
            when (direction) {
                17 -> {
                    top = rect.left
                    bottom = rect2.right
                }
                33 -> {
                    top = rect.top
                    bottom = rect2.bottom
                }
                66 -> {
                    top = rect2.left
                    bottom = rect.right
                }
                130 -> {
                    top = rect2.top
                    bottom = rect.bottom
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return Math.max(0, top - bottom)
        }

        @JvmStatic
        fun getCenterDistanceInDirection(direction: Int, rect: Rect, rect2: Rect): Int {
            return if (direction == 17 || direction == 66) {
                val centerY = rect.top + rect.height() / 2
                val centerY2 = rect2.top + rect2.height() / 2
                Math.abs(centerY - centerY2)
            } else if (direction == 33) {
                val centerX = rect.left + rect.width() / 2
                val centerX2 = rect2.left + rect2.width() / 2
                Math.abs(centerX - centerX2)
            } else {
                if (direction != 130) {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                val centerX = rect.left + rect.width() / 2
                val centerX2 = rect2.left + rect2.width() / 2
                Math.abs(centerX - centerX2)
            }
        }

        @JvmStatic
        fun walkParents(inputConnection: InputConnection?, editorInfo: EditorInfo, view: View) {
            if (inputConnection != null && editorInfo.hintText == null) {
                // Walks up the view hierarchy without acting on any parent.
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun parseHttpDate(limit: Int, input: String): Long {
            // Skipping delimiters first makes pos the start of the first token; the loop then
            // finds each token end with invert set to true.
            var pos = findTokenEnd(input, 0, limit, false)
            var hour = -1
            var minute = -1
            var second = -1
            var dayOfMonth = -1
            var month = -1
            var year = -1
            val matcher = Cookie.TIME_PATTERN.matcher(input)
            while (pos < limit) {
                val end = findTokenEnd(input, pos + 1, limit, true)
                // Restricting the matcher region means matches() tests the whole token rather than
                // searching the entire string.
                matcher.region(pos, end)
                val monthPattern = Cookie.MONTH_PATTERN
                if (hour == -1 && matcher.usePattern(Cookie.TIME_PATTERN).matches()) {
                    hour = Integer.parseInt(matcher.group(1))
                    minute = Integer.parseInt(matcher.group(2))
                    second = Integer.parseInt(matcher.group(3))
                } else if (dayOfMonth == -1 && matcher.usePattern(Cookie.DAY_OF_MONTH_PATTERN).matches()) {
                    dayOfMonth = Integer.parseInt(matcher.group(1))
                } else if (month == -1 && matcher.usePattern(monthPattern).matches()) {
                    val lowerCase = matcher.group(1).lowercase(Locale.US)
                    val patternValue = monthPattern.pattern()
                    // The month comes from where the matched name sits inside the pattern text,
                    // divided by four, so this depends on how the pattern string is laid out.
                    month = patternValue.indexOf(lowerCase) / 4
                } else if (year == -1 && matcher.usePattern(Cookie.YEAR_PATTERN).matches()) {
                    year = Integer.parseInt(matcher.group(1))
                }
                pos = findTokenEnd(input, end + 1, limit, false)
            }
            // Two-digit years: 70-99 are 19xx, 00-69 are 20xx.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }
            require(year >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)
            val calendar = GregorianCalendar(HttpTime.UTC)
            // A non-lenient calendar rejects impossible combinations, such as a day past the
            // month's end, when timeInMillis is computed, instead of rolling them over.
            calendar.isLenient = false
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        @JvmStatic
        fun findTokenEnd(input: String, pos: Int, limit: Int, invert: Boolean): Int {
            var index = pos
            while (index < limit) {
                val c = input[index]
                val dateCharacter = (c < ' ' && c != '\t') || c >= '\u007f' ||
                    c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                if (dateCharacter == !invert) {
                    return index
                }
                index++
            }
            return limit
        }

        @JvmStatic
        fun playTogetherWithDelay(animatorSet: AnimatorSet, arrayList: ArrayList<Animator>) {
            var l = 0L
            val size = arrayList.size
            for (index in 0 until size) {
                val animator = arrayList.get(index) as Animator
                val startDelay = animator.getStartDelay()
                val duration: Long = animator.getDuration()

                l = Math.max(l, duration + startDelay)
            }
            val animatorDelay = ValueAnimator.ofInt(0, 0)
            animatorDelay.setDuration(l)
            arrayList.add(0, animatorDelay)
            animatorSet.playTogether(arrayList)
        }

        @JvmStatic
        fun readTimestamp(reader: PacketReader, position: Int, pid: Int): Long {
            // Every rejection returns the same sentinel, -9223372036854775807, so callers can test
            // for that single value.
            reader.setPosition(position)
            // At least five bytes are needed: the four-byte header int plus the byte read next.
            if (reader.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = reader.readInt()
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            // Bits 8 through 20 of the header must equal pid, or the packet is skipped.
            if (((0x1fff00 and header) shr 8) != pid) {
                return -9223372036854775807L
            }
            // The && chain relies on short-circuit order, because each readUnsignedByte consumes a
            // byte. The flag byte is read only after the length byte passes and at least seven
            // bytes remain.
            if ((header and 0x20) != 0 && reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7 &&
                (reader.readUnsignedByte() and 0x10) == 16
            ) {
                val bytes = ByteArray(6)
                reader.readBytes(0, 6, bytes)
                // The value combines all eight bits of the first four bytes with the top bit of
                // the fifth, giving a 33-bit number with the lowest bit taken from bytes[4].
                return ((bytes[0].toLong() and 0xffL) shl 25) or ((bytes[1].toLong() and 0xffL) shl 17) or
                    ((bytes[2].toLong() and 0xffL) shl 9) or ((bytes[3].toLong() and 0xffL) shl 1) or
                    ((bytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun roundToIntClamped(d: Double): Int {
            if (d.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return when {
                d > 2.147483647E9 -> Integer.MAX_VALUE
                d < -2.147483648E9 -> Integer.MIN_VALUE
                else -> Math.round(d).toInt()
            }
        }

        @JvmStatic
        fun roundFloatChecked(f: Float): Int {
            return if (f.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                Math.round(f)
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun serializerForKType(module: SerializersModule, type: KType, forClass: Boolean): KSerializer<Any?>? {
            val rootClass = type.kclass()
            val isNullable = type.isMarkedNullable
            // A star projection has no type, so it cannot be turned into an argument serializer
            // and is rejected here.
            val typeArguments = type.arguments.map { projection ->
                projection.type
                    ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
            }
            val cachedSerializer: KSerializer<Any?>?
            if (typeArguments.isEmpty()) {
                cachedSerializer = if (!isNullable) {
                    SERIALIZERS_CACHE.get(rootClass)
                } else {
                    SERIALIZERS_CACHE_NULLABLE.get(rootClass)
                }
            } else {
                val result = if (!isNullable) {
                    PARAMETRIZED_SERIALIZERS_CACHE.get(rootClass, typeArguments)
                } else {
                    PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE.get(rootClass, typeArguments)
                }
                // With forClass, a failed cache result is treated as null and the method goes on
                // to the fallback lookup. Otherwise, the failure ends the lookup with null.
                if (forClass) {
                    cachedSerializer = result.getOrNull()
                } else {
                    if (result.exceptionOrNull() != null) {
                        return null
                    }
                    cachedSerializer = result.getOrNull()
                }
            }
            if (cachedSerializer != null) {
                return cachedSerializer
            }
            val contextual: KSerializer<Any?>?
            if (typeArguments.isEmpty()) {
                contextual = module.getContextual(rootClass, emptyList()) as KSerializer<Any?>?
            } else {
                // If any argument has no serializer, the whole type is unresolvable, so the method
                // gives up early.
                val serializers = CornerBase.serializersForParameters(module, typeArguments, forClass) ?: return null
                val parametrized = CornerBase.parametrizedSerializerOrNull(rootClass, typeArguments, serializers)
                if (parametrized == null) {
                    contextual = module.getContextual(rootClass, serializers) as KSerializer<Any?>?
                } else {
                    contextual = parametrized as KSerializer<Any?>
                }
            }
            if (contextual == null) {
                return null
            }
            return if (isNullable) (contextual as KSerializer<Any>).nullable as KSerializer<Any?> else contextual
        }

        @JvmStatic
        fun updateParentScrollOffset(view: View, drawable: MaterialShapeDrawable) {
            val overlayProvider = drawable.drawableState.elevationOverlayProvider
            if (overlayProvider == null || !overlayProvider.isThemeElevationOverlayEnabled) {
                return
            }
            var f = 0.0f
            var parent = view.getParent()
            while (parent is View) {
                f += ViewCompat.getElevation(parent)
                parent = parent.getParent()
            }
            val state = drawable.drawableState
            if (state.parentAbsoluteElevation != f) {
                state.parentAbsoluteElevation = f
                drawable.updateZ()
            }
        }

        @JvmStatic
        fun parseDateString(date: String): Calendar? {
            try {
                val values: List<String> = date.split(" ")
                val calendar: Calendar = Calendar.getInstance()
                CalendarHelper.normalize(calendar)
                // The month is reduced by one because Calendar months start at zero.
                calendar.set(values.get(2).toInt(), values.get(1).toInt() - 1, values.get(0).toInt())
                return calendar
            } catch (e: Exception) {
                return null
            }
        }

        @JvmStatic
        fun resolveAttributeResourceId(attr: Int, context: Context): Int {
            // Reads a single attribute against a style, returning -1 when it holds no resource.
            // The TypedArray must be recycled only after getResourceId, because recycling
            // invalidates it.
            val obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = obtainStyledAttributes.getResourceId(0, -1)
            obtainStyledAttributes.recycle()
            return resourceId
        }

        @JvmStatic
        fun numberToJsonElement(number: Number): JsonPrimitive {
            // The literal is unquoted, so the number is emitted as a bare JSON number rather than
            // a string.
            val jsonUnquotedLiteral = JsonLiteral(number, false)
            return jsonUnquotedLiteral
        }

        @JvmStatic
        fun stringToJsonElement(str: String?): JsonPrimitive {
            return if (str == null) {
                JsonNull
            } else JsonLiteral(str, true)
        }

        @JvmStatic
        fun throwUnexpectedElement(element: JsonElement, expected: String) {
            throw IllegalArgumentException("Element ${element::class} is not a $expected")
        }

        @JvmStatic
        fun toBooleanOrNull(primitive: JsonPrimitive): Boolean? {
            val content = primitive.content
            return if (content.equals("true", ignoreCase = true)) {
                true
            } else if (content.equals("false", ignoreCase = true)) {
                false
            } else {
                null
            }
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            val value = if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
            return value
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                return if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                } else {
                    task.result
                }
            }
            return suspendCancellableCoroutine { continuation ->
                task.addOnCompleteListener(DirectExecutor) { completedTask ->
                    val exception2 = completedTask.exception
                    if (exception2 != null) {
                        continuation.resumeWithException(exception2)
                        return@addOnCompleteListener
                    }
                    if (completedTask.isCanceled) {
                        continuation.cancel(null)
                    } else {
                        continuation.resume(completedTask.result)
                    }
                }
            }
        }

        @JvmStatic
        fun isBetterCandidate(direction: Int, rect: Rect, rect2: Rect, rect3: Rect): Boolean {
            val z: Boolean = isOverlappingInDirection(direction, rect, rect2)
            if (!isOverlappingInDirection(direction, rect, rect3) && z) {
                when (direction) {
                    // These return true when rect3 is not strictly beyond the source's leading
                    // edge.
                    17 -> if (rect.left < rect3.right) return true
                    33 -> if (rect.top < rect3.bottom) return true
                    66 -> if (rect.right > rect3.left) return true
                    130 -> if (rect.bottom > rect3.top) return true
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                if (direction == 17 || direction == 66) {
                    return true
                }
                val farEdgeDistance = when (direction) {
                    17 -> rect.left - rect3.left
                    33 -> rect.top - rect3.top
                    66 -> rect3.right - rect.right
                    130 -> rect3.bottom - rect.bottom
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                // Math.max(1, ...) keeps the bound at 1 or more, so a zero or negative far-edge
                // distance still allows a zero gap to win.
                return getGapInDirection(direction, rect, rect2) < Math.max(1, farEdgeDistance)
            }
            return false
        }

        @JvmStatic
        fun isOverlappingInDirection(direction: Int, rect: Rect, rect2: Rect): Boolean {
            if (direction != 17) {
                if (direction == 33) {
                    return rect2.right >= rect.left && rect2.left <= rect.right
                }
                if (direction != 66) {
                    if (direction != 130) {
                        throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                    return rect2.right >= rect.left && rect2.left <= rect.right
                }
            }
            return rect2.bottom >= rect.top && rect2.top <= rect.bottom
        }

        @JvmStatic
        fun buildAdRequestParams(context: Context, str: String, bundle: Bundle?): AdExtras {
            val params = HashMap<String, String?>()
            if (bundle != null && bundle.keySet() != null) {
                for (key in bundle.keySet()) {
                    if (!key.contains("IABUSPrivacy_String")) {
                        params.put(key, bundle.getString(key))
                    }
                }
            }

            val privacyString = context.getSharedPreferences("NonNullPackage", 0).getString("IABUSPrivacy_String", null)
            if (privacyString != null) {
                InMobiPrivacyCompliance.setUSPrivacyString(privacyString)
            }

            params.put("tp", str)
            params.put("tp-ver", MobileAds.getVersion().toString())
            // Any tag other than 1 reports "0", including an unspecified setting.
            if (MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() == 1) {
                params.put("coppa", "1")
            } else {
                params.put("coppa", "0")
            }
            return AdExtras(params)
        }

        @JvmStatic
        fun <T> launchFlowCollector(activity: BaseCalendarActivity, targetFlow: s_2<T>, action: (T) -> Unit) {
            // The collector runs in the activity's lifecycleScope, so collection stops when that
            // scope is cancelled. Meanwhile, action runs for each emitted value in order.
            activity.lifecycleScope.launch {
                targetFlow.collect { value -> action(value) }
            }
        }

        @JvmStatic
        fun createStrategy(type: Int): CornerBase {
            return if (type != 0) (if (type != 1) {
                RoundedCorner(0)
            } else {
                CutCorner()
            }) else {
                RoundedCorner(0)
            }
        }

        @JvmStatic
        fun resolveColor(attr: Int, view: View): Int {
            val context = view.context
            val value = b_2.k0(view.context, attr, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            // A non-zero resource id means the attribute points to a colour resource, which is
            // loaded through ContextCompat. Otherwise the value's raw data is used directly as the
            // colour.
            return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
        }

        @JvmStatic
        fun resolveColorOrDefault(context: Context, attr: Int, defaultColor: Int): Int {
            val value = b_2.i0(attr, context)
            // When the lookup returns null, the caller's defaultColor is used instead.
            if (value != null) {
                val resourceId = value.resourceId
                return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
            }
            return defaultColor
        }

        @JvmStatic
        fun findTabletFragment(activity: BaseCalendarActivity?): SearchBottomSheetFragment? {
            val fragments = activity?.supportFragmentManager?.fragments
            // Returns the first attached fragment of that type. A null activity or no such
            // fragment gives null.
            val found = fragments?.firstOrNull { it is SearchBottomSheetFragment }
            return found as? SearchBottomSheetFragment
        }

        @JvmStatic
        fun initializeAds(context: Context, appId: String) {
            val initialized = try {
                // The lock is held only while checking for an existing instance, so a second call
                // returns early once initialization has run. Errors from the check are reported
                // and then rethrown.
                synchronized(AdSdk.LOCK) {
                    AdSdk.instance != null
                }
            } catch (e: Throwable) {
                ErrorReporter.report(e)
                throw e
            }
            if (initialized) {
                return
            }
            val config = AdSdkConfig(appId)
            val treatment: Int = MobileAds.getRequestConfiguration().tagForChildDirectedTreatment
            // The child-directed tag is mapped as 0 to FALSE, 1 to TRUE and any other value to
            // UNSPECIFIED.
            config.childDirectedTreatment = if (treatment == 0) {
                ChildDirectedTreatment.FALSE
            } else {
                if (treatment == 1) {
                    ChildDirectedTreatment.TRUE
                } else {
                    ChildDirectedTreatment.UNSPECIFIED
                }
            }
            // Test mode is switched on whenever at least one test device id is configured.
            config.isTest = MobileAds.getRequestConfiguration().testDeviceIds.isNotEmpty()
            try {
                AdSdk.initialize(context, config)
            } catch (e: Throwable) {
                ErrorReporter.report(e)
                throw e
            }
        }

        @JvmStatic
        fun isCandidateInDirection(direction: Int, rect: Rect, rect2: Rect): Boolean {
            return when (direction) {
                17 -> (rect.right > rect2.right || rect.left >= rect2.right) && rect.left > rect2.left
                33 -> (rect.bottom > rect2.bottom || rect.top >= rect2.bottom) && rect.top > rect2.top
                66 -> (rect.left < rect2.left || rect.right <= rect2.left) && rect.right < rect2.right
                130 -> (rect.top < rect2.top || rect.bottom <= rect2.top) && rect.bottom < rect2.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            if (color != 0) {
                // The thread-local scratch array is reused rather than allocated per call; only
                // its middle slot, Y, decides the result.
                val threadLocal = ColorUtils.TEMP_ARRAY
                var xyz = threadLocal.get()
                if (xyz == null) {
                    xyz = DoubleArray(3)
                    threadLocal.set(xyz)
                }
                val iRed = Color.red(color)
                val iGreen = Color.green(color)
                val iBlue = Color.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                // sRGB components converted to linear values, then to CIE XYZ.
                val d2: Double = iRed / 255.0
                val dPow: Double = if (d2 < 0.04045) d2 / 12.92 else Math.pow((d2 + 0.055) / 1.055, 2.4)
                val d3: Double = iGreen / 255.0
                val dPow2: Double = if (d3 < 0.04045) d3 / 12.92 else Math.pow((d3 + 0.055) / 1.055, 2.4)
                val d4: Double = iBlue / 255.0
                val dPow3: Double = if (d4 < 0.04045) d4 / 12.92 else Math.pow((d4 + 0.055) / 1.055, 2.4)
                xyz[0] = (0.1805 * dPow3 + (0.3576 * dPow2 + 0.4124 * dPow)) * 100.0
                val d5: Double = (0.0722 * dPow3 + (0.7152 * dPow2 + 0.2126 * dPow)) * 100.0
                xyz[1] = d5
                xyz[2] = (dPow3 * 0.9505 + (dPow2 * 0.1192 + dPow * 0.0193)) * 100.0
                if (d5 / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }
    }
}
