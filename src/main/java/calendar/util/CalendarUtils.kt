/*
 * Gathers an abstract set of view-drag callbacks that subclasses must implement and a companion
 * object of static helpers that hold no state of their own. Widget and list actions are turned
 * into activity PendingIntents, and openSplashWithAction passes its intent on to sendPendingIntent
 * so the intent is actually sent. splitEventByDay runs both stored dates of an EventModel through
 * reorderDateParts before CalendarHelper maps them to week rows and columns, then cuts the event
 * into one EventPosition per row. The remaining helpers cover parcel flags, byte comparisons,
 * range checks, proxies, HTTP method and content-type rules, and JSON-only serializer casts.
 */
package calendar.util

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.calendar.CalendarHelper
import com.veldevex.calendar.models.EventPosition
import com.veldevex.calendar.models.DayPosition
import com.veldevex.calendar.common.defaultViewTypes
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.SplashActivity
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.charset.Charset
import java.security.cert.Certificate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.reflect.KClass

/**
 * Subclasses must supply the position, release, drag-state, capture and clamping callbacks, while
 * the drag ranges, edge touch and capture notice fall back to the defaults below.
 */
abstract class CalendarUtils {
    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int)

    /**
     * Returns 0 for every child unless a subclass overrides it.
     */
    open fun getViewHorizontalDragRange(child: View): Int {
        return 0
    }

    open fun getViewVerticalDragRange(): Int {
        return 0
    }

    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun tryCaptureView(pointerId: Int, child: View): Boolean

    abstract fun clampViewPositionHorizontal(left: Int, child: View): Int

    abstract fun clampViewPositionVertical(top: Int, child: View): Int

    open fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {}

    open fun onViewCaptured(activePointerId: Int, capturedChild: View) {}






    companion object {

        /**
         * Sends the pending intent; on Android 14+ it is sent with options that allow a background activity start.
         */
        @JvmStatic
        fun sendPendingIntent(pendingIntent: PendingIntent) {
            defaultViewTypes
            // From API 34 the basic ActivityOptions bundle opts in to starting an activity from
            // the background, and older versions send with no options at all.
            if (Build.VERSION.SDK_INT >= 34) {
                val options = ActivityOptions.makeBasic()
                    .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                pendingIntent.send(options.toBundle())
            } else {
                pendingIntent.send()
            }
        }

        /**
         * A distinct request code per call keeps each item's PendingIntent separate, because
         * extras are ignored when PendingIntents are matched, so a fixed code with
         * FLAG_UPDATE_CURRENT would overwrite the event of an earlier item. EventModel must be
         * Parcelable or the cast throws ClassCastException.
         */
        @JvmStatic
        fun createItemClickIntent(context: Context, mObjectEvent: EventModel): PendingIntent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ("ITEM_LIST_VIEW_CLICK_ACTION")
            intent.putExtra(
                "OBJECT_EVENT", mObjectEvent as Parcelable
            )
            intent.addFlags(
                (Intent.FLAG_ACTIVITY_NEW_TASK)
                        or (Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            return PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                (PendingIntent.FLAG_UPDATE_CURRENT)
                        or (PendingIntent.FLAG_IMMUTABLE)
            )
        }



        /**
         * Logs only when the platform reports DEBUG as loggable for that tag, and a null message
         * is logged as the text "null".
         */
        @JvmStatic
        fun logDebug(message: String?) {
            if (Log.isLoggable("FIAM.Headless", Log.DEBUG)) {
                Log.d("FIAM.Headless", message.toString())
            }
        }

        /**
         * Only the two actions handled below get an action and extras, and any other value
         * launches the splash screen bare. The fixed request code 0 with FLAG_UPDATE_CURRENT means
         * the last call's extras replace those of any earlier matching PendingIntent.
         */
        @JvmStatic
        fun openSplashWithAction(tsForWidget: Long, context: Context, action: String?) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(
                (Intent.FLAG_ACTIVITY_NEW_TASK)
                        or (Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            if ((action == "UPDATE_SELECTED_DATE_ITEM")) {
                intent.action = (("UPDATE_SELECTED_DATE_ITEM"))
                intent.putExtra("TIME_TS_FROM_WIDGET", tsForWidget)
                intent.putExtra(
                    "SEND_BY_SCHEDULE_WIDGET_EXTRA", true
                )
            } else if ((action == "BUTTON_ADD_EVENT_CLICK_ACTION")) {
                intent.action = ("BUTTON_ADD_EVENT_CLICK_ACTION")
                // Calendar is Serializable, so the current time travels as a serializable extra.
                intent.putExtra(
                    "CURRENT_SELECTED_CALENDAR_EXTRAS",
                    Calendar.getInstance()
                )
            }
            val pi: PendingIntent = PendingIntent.getActivity(
                context, 0, intent, (PendingIntent.FLAG_UPDATE_CURRENT)
                        or (PendingIntent.FLAG_IMMUTABLE)
            )
            sendPendingIntent(pi)
        }


        /**
         * The result goes to the parent FragmentManager, so the receiver must register on that
         * same manager with the same requestKey.
         */
        @JvmStatic
        fun setFragmentResult(fragment: Fragment, requestKey: String, result: Bundle) {
            fragment.parentFragmentManager.setFragmentResult(requestKey, result)
        }

        /**
         * Registering with the fragment as lifecycle owner means results are delivered only while
         * it is at least STARTED, and the listener is removed when it is destroyed.
         */
        @JvmStatic
        fun setFragmentResultListener(
            fragment: Fragment,
            requestKey: String,
            listener: (String, Bundle) -> Unit
        ) {
            fragment.parentFragmentManager
                .setFragmentResultListener(requestKey, fragment) { k: String, b: Bundle ->
                    listener(k, b)
                }
        }

        /**
         * Takes the part before the first space, splits it on '/' and returns its fields in the order 1, 0, 2.
         */
        @JvmStatic
        fun reorderDateParts(s: String): String {
            // For "12/25/2023 10:00" the parts are 12, 25 and 2023, giving "25 12 2023". A missing
            // part prints as "null", so "5" gives "null 5 null".
            val parts =
                s.substringBefore(" ")
                    .split("/")
            return parts.getOrNull(1).toString() + " " + parts.getOrNull(0) + " " + parts.getOrNull(2)
        }

        /**
         * Swaps the byte order of a 32-bit value, for example 0x11223344 becomes 0x44332211, and
         * ushr keeps the top byte from being sign-extended when it moves down.
         */
        @JvmStatic
        fun reverseBytes(value: Int): Int {
            return ((value and 0xff) shl 24) or
                    ((value and 0xff000000.toInt()) ushr 24) or
                    ((value and 0xff0000) ushr 8) or
                    ((value and 0xff00) shl 8)
        }




        /**
         * Writes an int flag of 1 followed by the object, or just 0 for null, so a reader must
         * read the flag first and only then decide whether to read the object.
         */
        @JvmStatic
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Maps the codes 1 through 9 to fixed size names.
         */
        @JvmStatic
        fun sizeName(size: Int): String {
            return when (size) {
                1 -> "W320_H180"
                2 -> "W640_H360"
                3 -> "W300_H250"
                4 -> "W600_H500"
                5 -> "W180_H320"
                6 -> "W360_H640"
                7 -> "W250_H300"
                8 -> "W500_H600"
                9 -> "FREE_SIZE"
                else -> throw NullPointerException()
            }
        }

        /**
         * Moves the calendar back to the most recent [firstDayOfWeek].
         */
        @JvmStatic
        fun moveToStartOfWeek(calendar: Calendar, firstDayOfWeek: Int) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. On a Wednesday (4) with Monday
            // (2) as the first day it goes back 2 days, on a Sunday (1) it wraps to 1 + 7 - 2 = 6
            // days back, and it stays put when the days match.
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            calendar.add(
                Calendar.DATE,
                -(if (dayOfWeek < firstDayOfWeek) dayOfWeek + 7 - firstDayOfWeek else dayOfWeek - firstDayOfWeek)
            )
        }

        /**
         * Indexes are not checked against the array sizes, so a range past either end throws
         * ArrayIndexOutOfBoundsException, and a byteCount of 0 returns true.
         */
        @JvmStatic
        fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        /**
         * The proxy is defined in this class's loader, c must be an interface for Proxy to accept
         * it, and a null handler yields null instead of a proxy.
         */
        @JvmStatic
        fun newProxy(c: Class<*>, h: InvocationHandler?): Any? {
            if (h == null) return null
            val loader = CalendarUtils::class.java.classLoader
            val proxy = Proxy.newProxyInstance(loader, arrayOf(c), h)
            return c.cast(proxy)
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // ORing offset and byteCount sets the sign bit if either is negative. Comparing size -
            // offset instead of adding offset + byteCount avoids overflow, so size 10, offset 4
            // and byteCount 7 throw because 6 < 7.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }


        /**
         * Only these five methods count, the match is case-sensitive, and GET, HEAD and any other
         * method return false.
         */
        @JvmStatic
        fun invalidatesCache(method: String): Boolean {
            return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" ||
                    method == "MOVE"
        }

        /**
         * A null type gives (UTF-8, null). A type with no charset, such as text/plain, is rebuilt
         * as "text/plain; charset=utf-8" and paired with UTF-8, and that rebuild can yield null if
         * the text cannot be parsed. A type that has a charset is returned unchanged with that
         * charset.
         */
        @JvmStatic
        fun parseContentType(contentType: MediaType?): Pair<Charset, MediaType?> {
            var contentType = contentType
            var type: Charset = Charsets.UTF_8
            when {
                contentType != null -> {
                    val parsedType = contentType.charset()
                    when {
                        parsedType == null -> contentType = ("$contentType; charset=utf-8").toMediaTypeOrNull()
                        else -> type = parsedType
                    }
                }
            }
            return Pair(type, contentType)
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            // Any decoder that is not from the Json format fails with IllegalStateException naming
            // its class.
            return decoder as? JsonDecoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${decoder::class}"
            )
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): JsonEncoder {
            // Mirrors asJsonDecoder for encoders.
            return encoder as? JsonEncoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${encoder::class}"
            )
        }

        @JvmStatic
        fun emptyBundle(): Bundle {
            // Creates a bundle with an initial capacity of zero.
            return Bundle(0)
        }


        /**
         * Splits an event into one position per week row it covers.
         */
        @JvmStatic
        fun splitEventByDay(
            model: EventModel,
            startDayOfCalendar: String, isReParseIncludePreviousMonth: Boolean
        ): ArrayList<EventPosition>? {
            // The stored date is reordered before lookup, and if the week position cannot be
            // computed the whole event is dropped.
            val eventStart: DayPosition = CalendarHelper.computeWeekPositionShort(
                    reorderDateParts(model.startDate), startDayOfCalendar, isReParseIncludePreviousMonth
                ) ?: return null
            // Unless the previous month is being re-parsed, a start position whose year is before
            // 2000 also drops the event.
            if (!isReParseIncludePreviousMonth && eventStart.year < 2000) {
                return null
            }
            // The end lookup also gets whether startOrigin is before endOrigin, the all-day flag
            // and endOrigin itself.
            val eventEnd: DayPosition = CalendarHelper.computeWeekPosition(
                    reorderDateParts(model.endDate), startDayOfCalendar,
                    model.startOrigin < model.endOrigin,
                    model.isAllDay,
                    model.endOrigin, isReParseIncludePreviousMonth
                ) ?: return null
            val startNeedFill = eventStart.row
            val endNeedFill = eventEnd.row
            // Columns run from 0 to 6, so an event in one row keeps its own start and end columns.
            if (startNeedFill == endNeedFill) {
                return arrayListOf(
                    EventPosition(
                        instanceId = model.instanceID,
                        name = model.name,
                        row = eventStart.row,
                        startColumn = eventStart.column,
                        endColumn = eventEnd.column,
                        color = model.color,
                        isAllDayEvent = model.isAllDay,
                        orderCalendar = model.indexOfCalendar,
                        isOverDay = model.isOverDay(),
                        startDate = model.startDate
                    )
                )
            } else {
                // Starting at row 1 column 4 and ending at row 3 column 2 gives three segments:
                // row 1 columns 4 to 6, row 2 columns 0 to 6, and row 3 columns 0 to 2.
                val results = ArrayList<EventPosition>()
                results.add(
                    EventPosition(
                        instanceId = model.instanceID,
                        name = model.name,
                        row = eventStart.row,
                        startColumn = eventStart.column,
                        endColumn = 6,
                        color = model.color,
                        isAllDayEvent = model.isAllDay,
                        orderCalendar = model.indexOfCalendar,
                        isOverDay = model.isOverDay(),
                        startDate = model.startDate
                    )
                )
                // The range excludes endNeedFill, so adjacent rows add no middle segment.
                for (i in startNeedFill + 1..<endNeedFill) {
                    results.add(
                        EventPosition(
                            instanceId = model.instanceID,
                            name = model.name,
                            row = i,
                            startColumn = 0,
                            endColumn = 6,
                            color = model.color,
                            isAllDayEvent = model.isAllDay,
                            orderCalendar = model.indexOfCalendar,
                            isOverDay = model.isOverDay(),
                            startDate = model.startDate
                        )
                    )
                }
                results.add(
                    EventPosition(
                        instanceId = model.instanceID,
                        name = model.name,
                        row = eventEnd.row,
                        startColumn = 0,
                        endColumn = eventEnd.column,
                        color = model.color,
                        isAllDayEvent = model.isAllDay,
                        orderCalendar = model.indexOfCalendar,
                        isOverDay = model.isOverDay(),
                        startDate = model.startDate
                    )
                )
                return results
            }
        }

    }
}
