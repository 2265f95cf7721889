/*
 * Gathers shared helpers for the calendar app. Top-level Calendar, Context and RemoteViews
 * extensions forward to static methods in the companion of CalendarUtils. Those methods cover
 * calendar-day and week-of-year arithmetic, pixel positions in the hour grid, screen-size classes,
 * Material date and time pickers, widget text and colour setters, and small argument checks.
 * getWeekOfYear is built on getFirstDayOfWeek and daysBetween, and daysBetween uses
 * monthsDaysBetween for spans that cross months. The companion also holds mutable state:
 * reflective media3 handles that stay null until loadMediaEffectClasses fills them, and the
 * goToScreenShown flag used by openScreenOnce.
 */
package app.calendar.util

import app.calendar.model.CalendarInfo
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import app.listeners.DebouncedClickListener
import app.prefs.PrefsStore
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.veldevex.calendar.R
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.common.ScreenSize
import com.veldevex.calendar.common.getAppLocale
import com.veldevex.calendar.common.getDateRegion
import com.veldevex.calendar.common.getMarginTopHourEmpty
import com.veldevex.calendar.common.parseDateString
import com.veldevex.calendar.common.reformatDate
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.TimeLabel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import com.veldevex.calendar.utils.app.ButtonColor
import com.veldevex.calendar.utils.app.CommonCalendarColor
import com.veldevex.calendar.utils.app.CursorDrawableEnum
import com.veldevex.calendar.utils.app.CalendarHomeToolBarColor
import com.veldevex.calendar.utils.app.CallbackHolder
import com.veldevex.calendar.utils.app.CommonColor
import com.veldevex.calendar.utils.app.CursorColor
import com.veldevex.calendar.utils.app.DateMillisCallback
import com.veldevex.calendar.utils.app.ListEventColor
import com.veldevex.calendar.utils.app.NavigationColor
import com.veldevex.calendar.utils.app.PolicyPageAction
import com.veldevex.calendar.utils.app.RegionFormat
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColor
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.TimePickerDismissListener
import com.veldevex.calendar.utils.app.WeekdaysBarColor
import java.io.Closeable
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import extensions.findSearchBottomSheet

/** Midnight of the same day; the time zone is untouched. */
fun Calendar.clearTimeOfDay() = CalendarUtils.clearTime(this)
/** Receiver forms of the companion helpers below, as the widgets call them. */
fun Calendar.clearSecondsAndMillis() = CalendarUtils.clearSecondsAndMillis(this)
/**
 * Reads the stored language option and, only when it differs from the default locale resource,
 * sets this context's resources and the process default Locale to it.
 */
fun Context.applyLanguageSetting() = CalendarUtils.applyLanguageSetting(this)
fun Context.isJapanLocale() = CalendarUtils.isJapanLocale(this)
/**
 * The colour's alpha also becomes the image alpha, so a translucent colour dims the whole image.
 */
fun RemoteViews.setRemoteTintColor(resId: Int, color: Int) = CalendarUtils.setRemoteTintColor(this, resId, color)
/**
 * The view id goes into the companion method's second parameter, which it uses as the setInt
 * target, and the colour goes into the third, which becomes the value.
 */
fun RemoteViews.setRemoteBackgroundColor(resId: Int, color: Int) = CalendarUtils.setRemoteBackgroundColor(this, resId, color)
/**
 * The default textStyle of 0 is the normal Typeface style, so the text is wrapped in a span but
 * keeps its regular weight.
 */
fun RemoteViews.setRemoteStyledText(resId: Int, text: String, textStyle: Int = 0) =
    CalendarUtils.setRemoteStyledText(this, resId, text, textStyle)

/** "dd MM yyyy" as a Calendar at midnight, or null when the text does not parse. */
fun parseDateString(date: String): Calendar? =
    runCatching { Calendar.getInstance().apply { time = date.parseDateString() } }.getOrNull()

/**
 * Abstract base that carries an integer kind and two callbacks each subclass must supply. Its
 * companion object holds the static helpers used across the app.
 */
abstract class CalendarUtils(@JvmField val kind: Int) {

    // For kind 17 the hash comes from the simple class name, so every instance of one subclass
    // with that kind hashes alike. Other kinds keep Object's identity hash. equals is not
    // overridden here.
    override fun hashCode(): Int {
        return when (kind) {
            17 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    // Kind 17 prints only the simple class name. Other kinds use Object's default text of class
    // name and hash.
    override fun toString(): String {
        return when (kind) {
            17 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    abstract fun onError(error: Throwable)

    abstract fun onEvent(event: Any)

    companion object {
        // This field and the four below are reflective handles for media3 effect builders. They
        // stay null until loadMediaEffectClasses assigns them.
        @JvmField
        var rotationBuilderCtor: Constructor<*>? = null

        @JvmField
        var setRotationMethod: Method? = null

        @JvmField
        var buildRotationMethod: Method? = null

        @JvmField
        var processorFactoryCtor: Constructor<*>? = null

        @JvmField
        var processorBuildMethod: Method? = null

        // Process-wide flag that openScreenOnce sets before showing its sheet. Nothing in this
        // file sets it back to false.
        @JvmField
        var goToScreenShown = false

        @JvmStatic
        fun setOnClickListenerWithDelay(view: View, listener: (View) -> Unit) {
            // Each call installs a new DebouncedClickListener built with 500L and the given
            // listener, replacing any click listener already on the view.
            view.setOnClickListener(DebouncedClickListener(500L, listener))
        }

        // Needs its own JVM name because, as a companion member, it would otherwise compile to the
        // same (View, function) signature as the static form above.
        @JvmName("setOnClickListenerWithDelayOn")
        fun View.setOnClickListenerWithDelay(listener: (View) -> Unit) = setOnClickListenerWithDelay(this, listener)


        @JvmStatic
        fun requireNoCachedResponses(name: String, response: Response?) {
            // A null response passes. A non-null one must have no network, cache or prior
            // response, otherwise require throws IllegalArgumentException with a message naming
            // the offending field.
            if (null != response) {
                require(response.networkResponse == null) { "$name.networkResponse != null" }
                require(response.cacheResponse == null) { "$name.cacheResponse != null" }
                require(response.priorResponse == null) { "$name.priorResponse != null" }
            }
        }

        @JvmStatic
        fun setScaledText(textView: TextView, text: String, scaleLength: Int) {
            val spannable = SpannableString(text)
            // Shrinks the first scaleLength characters to 80% of the text size. scaleLength must
            // be between 0 and text.length, or setSpan throws.
            spannable.setSpan(
                RelativeSizeSpan(0.8f), 0, scaleLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = spannable
        }

        @JvmStatic
        fun hasTallScreen(maxDayCount: Int, context: Context): Boolean {
            val maxHeightComparator: Float = context.resources.getDimension(R.dimen.max_height_comparator)
            // Both conditions must hold. At most 12 days to lay out, and a display height above
            // the max_height_comparator dimension in pixels.
            return maxDayCount <= 12 && context.resources.displayMetrics.heightPixels > maxHeightComparator
        }

        /**
         * Y in the week/day time grid of a time given in hours (14.5 is 14:30), measured from the
         * grid top: the top offset (as getTopOffset gives it), then slotHeight per shown hour. Times outside the shown hours,
         * and any time when toEnd is set, give the nearer edge.
         */
        @JvmStatic
        fun calculateTimeSectionY(time: Float, context: Context, sections: List<CalendarInfo>, slotHeight: Float, toEnd: Boolean = false): Float {
            // Hours below the first section clamp to 0, and hours past the last one clamp to the
            // full count. For example, sections starting at 8 with 10 entries, time 14.5 and
            // slotHeight 100 give 6.5 × 100 = 650 plus the offset. An empty list throws at
            // first().
            val hours = if (toEnd) sections.size.toFloat() else (time - sections.first().hour).coerceIn(0f, sections.size.toFloat())
            // A grid that starts at hour 0 has no top padding. Any other start adds the px12
            // dimension.
            val topOffset = if (sections.first().hour == 0) 0f else context.resources.getDimension(R.dimen.px12)
            return topOffset + hours * slotHeight
        }

        @JvmStatic
        fun isLargeScreen(context: Context): Boolean {
            // Masks out only the size bits of screenLayout, so LARGE and XLARGE both count as
            // large.
            val sizeMask = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return sizeMask >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        @JvmStatic
        fun isTabletLayout(context: Context): Boolean {
            val basePortrait = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            // XLARGE is always a tablet. LARGE falls through to the hinge check below, and smaller
            // sizes are never tablets.
            if (basePortrait >= Configuration.SCREENLAYOUT_SIZE_XLARGE) return true
            val isLargeScreen = isLargeScreen(context)

            // Foldables report a large screen but are not treated as tablets
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isLargeScreen) {
                return !context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
            }
            return isLargeScreen
        }

        @JvmStatic
        fun isDarkThemeColor(context: Context): Boolean {
            // Only the stored values 18 and 19 count as dark. A missing value comes back as null
            // and gives false.
            val themeColor = PrefsStore(context).getValue("KEY_THEME_COLOR", Int::class.java, null)
            return themeColor == 18 || themeColor == 19
        }

        // Hop-by-hop headers are not forwarded
        @JvmStatic
        fun isEndToEndHeader(name: String): Boolean {
            // The comparison ignores case, so "keep-alive" is also rejected. Any name not in these
            // eight is treated as end-to-end.
            return !"Connection".equals(name, ignoreCase = true) &&
                    !"Keep-Alive".equals(name, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                    !"TE".equals(name, ignoreCase = true) &&
                    !"Trailers".equals(name, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(name, ignoreCase = true) &&
                    !"Upgrade".equals(name, ignoreCase = true)
        }

        @JvmStatic
        fun isMidnight(calendar: Calendar): Boolean {
            // All four fields are read in the calendar's own time zone, so the same instant can be
            // midnight in one zone and not in another.
            return calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0 &&
                    calendar.get(Calendar.SECOND) == 0 && calendar.get(Calendar.MILLISECOND) == 0
        }

        @JvmStatic
        fun isRepeatDay(millis: Long, model: EventModel): Boolean {
            val seconds = millis / 1000L
            // Integer division drops the sub-second part, which cannot change the weekday. Joda
            // numbers Monday 1 through Sunday 7, so Monday is bit value 1 and Sunday is 64. A
            // Wednesday checks value 4, and a rule of 21 (Mon, Wed, Fri) matches it.
            val dateTime = DateTime(seconds * 1000L, DateTimeZone.forTimeZone(TimeZone.getDefault()))
            // Bit (day of week - 1) of the repeat rule marks the weekday
            return (Math.pow(2.0, (dateTime.dayOfWeek - 1).toDouble()).toInt() and model.repeatRule) != 0
        }

        @JvmStatic
        fun minusContextKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            // Mirrors minusKey for a single element: empty if the key matches, otherwise the
            // element itself.
            return if (element.key == key) EmptyCoroutineContext else element
        }

        @JvmStatic
        fun calendarFromMillis(millis: Long): Calendar {
            // Uses the default time zone and locale, so the field values later read from the
            // result depend on the device settings.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            return calendar
        }

        @JvmStatic
        fun daysBetween(startMillis: Long, endMillis: Long): Int {
            val start = calendarFromMillis(startMillis)
            val end = calendarFromMillis(endMillis)
            var days = 0

            // Cross-year case: full years strictly between, then the rest of start's year, then
            // end's day of year. For example, 30 December to 2 January of the next year adds
            // nothing in the loop, then 31 - 30 = 1, then 2, for 3 days.
            if (end.get(Calendar.YEAR) > start.get(Calendar.YEAR)) {
                for (i in start.get(Calendar.YEAR) + 1 until end.get(Calendar.YEAR)) {
                    val tempCalendar = start.clone() as Calendar
                    tempCalendar[Calendar.YEAR] = i
                    // A clone set to each middle year yields 365 or 366 through getActualMaximum.
                    days += tempCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                }
                val tempCalendar = start.clone() as Calendar
                // Moves the clone to the last day of start's year, which is 31 December. The month
                // comparison only differs when start is before December.
                tempCalendar[Calendar.DAY_OF_YEAR] = start.getActualMaximum(Calendar.DAY_OF_YEAR)
                days += if (start.get(Calendar.MONTH) != tempCalendar.get(Calendar.MONTH)) {
                    monthsDaysBetween(start, tempCalendar)
                } else {
                    tempCalendar.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH)
                }
                days += end.get(Calendar.DAY_OF_YEAR)
            } else {
                // Same-year case. Months after start go through monthsDaysBetween; the same month
                // is a plain day-of-month difference.
                days = if (end.get(Calendar.MONTH) > start.get(Calendar.MONTH)) {
                    monthsDaysBetween(start, end)
                } else {
                    end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH)
                }
            }
            return days
        }

        @JvmStatic
        fun monthsDaysBetween(fromCalendar: Calendar, toCalendar: Calendar): Int {
            var days = 0
            val tempCalendar = fromCalendar.clone() as Calendar

            // Counts the full months strictly between the two. Only the month is compared, never
            // the year, so a December-to-February span wraps correctly. When both months are
            // equal, the first month reached is the next one, so the loop runs through eleven
            // months before stopping.
            while (true) {
                tempCalendar.add(Calendar.MONTH, 1)
                if (tempCalendar.get(Calendar.MONTH) == toCalendar.get(Calendar.MONTH)) break
                // Day clamping from add, such as 31 January becoming 28 February, does not matter
                // here because only the month's length is read.
                days += tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            }

            // Resets the clone to the original start so the remaining days of the first month come
            // from its real last day.
            tempCalendar.clear()
            tempCalendar.timeInMillis = fromCalendar.timeInMillis
            tempCalendar[Calendar.DAY_OF_MONTH] = fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            days += tempCalendar.get(Calendar.DAY_OF_MONTH) - fromCalendar.get(Calendar.DAY_OF_MONTH)
            days += toCalendar.get(Calendar.DAY_OF_MONTH)
            return days
        }

        // Start of the first week of the year; outside the US the first week must reach far enough into January
        @JvmStatic
        fun getFirstDayOfWeek(context: Context, year: Int, weekStart: Int): Calendar {
            // Only year, month and day are set, so the hour and minute of the current moment carry
            // over into the result.
            val calendar = Calendar.getInstance()
            calendar[year, Calendar.JANUARY] = 1
            val firstDayOfWeekDay = calendar.get(Calendar.DAY_OF_WEEK)
            // Steps back to the nearest weekStart on or before 1 January. For example, when 1
            // January is a Sunday (1) and weekStart is Monday (2), 1 < 2 gives 2 - 1 - 7 = -6,
            // landing on 26 December of the previous year.
            calendar.add(Calendar.DAY_OF_MONTH, if (firstDayOfWeekDay >= weekStart) weekStart - firstDayOfWeekDay else weekStart - firstDayOfWeekDay - 7)
            // US weeks count the week that holds 1 January. Other regions test the week's last day
            // and may move one week later.
            if (getDateRegion(context) != RegionFormat.US) {
                val startDateOfFirstFullWeek = calendar.clone() as Calendar
                startDateOfFirstFullWeek.add(Calendar.DAY_OF_MONTH, 6)
                val firstFullWeekRegion = startDateOfFirstFullWeek.get(Calendar.MONTH) == Calendar.JANUARY &&
                        (startDateOfFirstFullWeek.get(Calendar.DAY_OF_MONTH) in 4..10 ||
                        (startDateOfFirstFullWeek.get(Calendar.DAY_OF_WEEK) + 2) % 7 < startDateOfFirstFullWeek.get(Calendar.DAY_OF_MONTH) &&
                        startDateOfFirstFullWeek.get(Calendar.DAY_OF_MONTH) <= 7)
                // In the Sunday example the week ends on 1 January. Day 1 is not in 4..10, and (1
                // + 2) % 7 = 3 is not below 1, so the result moves to 2 January, the day after
                // that week ends.
                if (firstFullWeekRegion == false) {
                    startDateOfFirstFullWeek.add(Calendar.DAY_OF_MONTH, 1)
                    return startDateOfFirstFullWeek
                }
            }
            return calendar
        }

        @JvmStatic
        fun getWeekOfYear(context: Context, calendar: Calendar, weekStart: Int): Int {
            // Works on a copy, so the caller's calendar is never moved.
            val tempCal = calendar.clone() as Calendar
            val dayOfWeekDay = tempCal.get(Calendar.DAY_OF_WEEK)
            // Same step-back as getFirstDayOfWeek, applied to the given day, so tempCal holds the
            // start of its week.
            tempCal.add(Calendar.DAY_OF_MONTH, if (dayOfWeekDay >= weekStart) weekStart - dayOfWeekDay else weekStart - dayOfWeekDay - 7)
            val endDateOfFirstFullWeek = tempCal.clone() as Calendar
            endDateOfFirstFullWeek.add(Calendar.DAY_OF_MONTH, 6)
            // For the US, any week ending on 1 to 7 January is week 1, even when it starts in
            // December.
            if (getDateRegion(context) == RegionFormat.US) {
                if (endDateOfFirstFullWeek.get(Calendar.MONTH) == Calendar.JANUARY && endDateOfFirstFullWeek.get(Calendar.DAY_OF_MONTH) <= 7) {
                    return 1
                }
            } else if (endDateOfFirstFullWeek.get(Calendar.MONTH) == Calendar.JANUARY) {
                // Applies the same first-week test as getFirstDayOfWeek. It returns 1 only when
                // that year's computed first week starts on this week's start day.
                val isInFirstWeekRegion = endDateOfFirstFullWeek.get(Calendar.DAY_OF_MONTH) in 4..10 ||
                        (endDateOfFirstFullWeek.get(Calendar.DAY_OF_WEEK) + 2) % 7 < endDateOfFirstFullWeek.get(Calendar.DAY_OF_MONTH) &&
                        endDateOfFirstFullWeek.get(Calendar.DAY_OF_MONTH) <= 7
                if (isInFirstWeekRegion && getFirstDayOfWeek(context, endDateOfFirstFullWeek.get(Calendar.YEAR), weekStart).get(Calendar.DAY_OF_MONTH) == tempCal.get(Calendar.DAY_OF_MONTH)) {
                    return 1
                }
            }
            // Counts from the first week of tempCal's year. A day in early January whose week
            // started in December is measured against the previous year's first week. For example,
            // a Tuesday 10 January with Monday weeks, where 2 January opens week 1, gives 8 / 7 +
            // 1 = 2.
            return daysBetween(getFirstDayOfWeek(context, tempCal.get(Calendar.YEAR), weekStart).timeInMillis, calendar.timeInMillis) / 7 + 1
        }

        @JvmStatic
        fun createCoroutineStackTraceElement(name: String, exception: Exception): StackTraceElement {
            // Takes the file and line from the exception's top frame. An exception with an empty
            // stack trace makes this index throw.
            val fullStackTrace = exception.stackTrace[0]
            // The frame is given class "_COROUTINE." plus the name and method "_", keeping the
            // file and line of the captured frame.
            return StackTraceElement("_COROUTINE.".plus(name), "_",
                fullStackTrace.fileName, fullStackTrace.lineNumber)
        }

        @JvmStatic
        fun hideKeyboard(logo: View) {
            val addDateBitwise = logo.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Needs the view to be attached, since an unattached view has no window token.
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            addDateBitwise.hideSoftInputFromWindow(logo.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        @JvmStatic
        fun showKeyboard(sizeArr: EditText) {
            val addDateBitwise = sizeArr.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT is a request, not a demand; the input method can decline it when the
            // view does not have focus.
            addDateBitwise.showSoftInput(sizeArr, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic
        fun setRemoteStyledText(remoteViews: RemoteViews, resId: Int, text: String, textStyle: Int) {
            val spannableString = SpannableString(text)
            // The span covers the whole text, and textStyle is a Typeface style constant such as
            // bold or italic.
            spannableString.setSpan(StyleSpan(textStyle), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            remoteViews.setTextViewText(resId, spannableString)
        }

        @JvmStatic
        fun hasInputType(editText: EditText): Boolean {
            // TYPE_NULL marks a field that takes no text input, so any other input type returns
            // true.
            return editText.inputType != InputType.TYPE_NULL
        }

        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun loadMediaEffectClasses() {
            try {
                // Each group of handles is looked up only while one of its fields is still null,
                // so repeated calls do no reflection once everything is loaded.
                if (rotationBuilderCtor == null || setRotationMethod == null || buildRotationMethod == null) {
                    val transformationClass = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
                    rotationBuilderCtor = transformationClass.getConstructor()
                    setRotationMethod = transformationClass.getMethod(
                        "setRotationDegrees", Float::class.javaPrimitiveType)
                    buildRotationMethod = transformationClass.getMethod("build")
                }
                if (processorFactoryCtor == null || processorBuildMethod == null) {
                    val processorClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor\$Factory\$Builder")
                    processorFactoryCtor = processorClass.getConstructor()
                    processorBuildMethod = processorClass.getMethod("build")
                }
            } catch (e: ClassNotFoundException) {
                // Both failures are rethrown unchanged. Handles assigned before the failure remain
                // set, and because one field of the group is still null, the next call retries
                // that group.
                throw e
            } catch (e: NoSuchMethodException) {
                throw e
            }
        }

        // Returns 2 for visible, 3 for gone and 4 for invisible; a fully transparent visible view counts as invisible
        @JvmStatic
        fun getVisibilityCode(view: View): Int {
            // The alpha check comes first. Any visibility value other than the three listed throws
            // IllegalArgumentException.
            return if (view.alpha == 0f && view.visibility == View.VISIBLE) 4 else when (view.visibility) {
                View.VISIBLE -> 2
                View.GONE -> 3
                View.INVISIBLE -> 4
                else -> throw IllegalArgumentException("Unknown visibility ${view.visibility}")
            }
        }

        @JvmStatic
        fun applyStatusBarStyle(window: Window, themeColor: ThemeColorModel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val data = themeColor.calendarHomeToolBarColor
                if (data.background == Color.WHITE) {
                    // Assigning systemUiVisibility replaces every flag. A white toolbar gets only
                    // the light-status-bar flag, giving dark icons, and any other colour clears
                    // all flags.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                // The status bar takes the toolbar background colour on API 23 and higher; on
                // lower versions nothing changes.
                window.statusBarColor = data.background
            }
        }

        @JvmStatic
        fun canScheduleExactAlarms(context: Context): Boolean {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            // Below Android 12 the answer is always true. From Android 12 it needs both the
            // AlarmManager and its exact-alarm permission, and a missing manager gives false.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager?.canScheduleExactAlarms() == true
        }


        @JvmStatic
        fun setRemoteTintColor(remoteViews: RemoteViews, resId: Int, color: Int) {
            remoteViews.setInt(resId, "setColorFilter", color)
            remoteViews.setInt(resId, "setImageAlpha", Color.alpha(color))
        }

        @JvmStatic
        fun setRemoteBackgroundColor(remoteViews: RemoteViews, color: Int, id: Int) {
            // Calls setBackgroundColor through RemoteViews. The view id is the second argument and
            // the colour value is the third.
            remoteViews.setInt(color, "setBackgroundColor", id)
        }

        @JvmStatic
        fun getWindowSizeClass(context: Context): ScreenSize {
            // Converts width pixels to dp. For example, 1080 px at density 2.625 is about 411 dp,
            // which is COMPACT; 600 and 840 are the dp cut-offs.
            val width = context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density
            return when {
                width < 600f -> ScreenSize.COMPACT
                width < 840f -> ScreenSize.MEDIUM
                else -> ScreenSize.EXPANDED
            }
        }


        @JvmStatic
        fun showDatePicker(fragmentActivity: AppCompatActivity, initialProgress: Long?, forwardCallback: (Int, Int, Int) -> Unit) {
            // Adds the default zone's raw offset, without daylight saving, to the chosen instant
            // or to now. MaterialDatePicker reads its selection as UTC milliseconds.
            val selection = (initialProgress ?: Calendar.getInstance().timeInMillis) + GregorianCalendar().timeZone.rawOffset
            // The same value is the constraints' start, so the picker's range of months begins at
            // the initially selected month.
            val constraintsBuilder = CalendarConstraints.Builder().setStart(selection)
            val constraints = constraintsBuilder.build()
            val builder = MaterialDatePicker.Builder.datePicker()
            builder.setSelection(selection)
            builder.setCalendarConstraints(constraints)
            val picker = builder.build()
            // forwardCallback is wrapped in DateMillisCallback and then CallbackHolder, which is
            // registered as the positive-button listener.
            val socketContext = DateMillisCallback(forwardCallback)
            val callbackHolder = CallbackHolder(socketContext)
            picker.addOnPositiveButtonClickListener(callbackHolder)
            picker.show(fragmentActivity.supportFragmentManager, "TAG_MATERIAL_DATE_PICKER")
        }

        @JvmStatic
        fun showTimePicker(activity: BaseCalendarActivity, hour: Int, minute: Int, prefsStore: PrefsStore?, callback: (Int, Int) -> Unit) {
            // With no PrefsStore, or no stored value, the picker uses a 12-hour clock.
            val hasHoursFormat = prefsStore?.getValue("KEY_FORMATTER_HOURS", Boolean::class.java, null) ?: false
            // The input mode is the stored value, falling back to 1 when the store or the value is
            // missing.
            val mTempHour = prefsStore?.getValue("KEY_INPUT_MODE_TIME_PICKER", Int::class.java, 1) ?: 1
            val dialog = MaterialTimePicker.Builder()
                .setTimeFormat(if (hasHoursFormat) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
                .setInputMode(mTempHour).setHour(hour).setMinute(minute).build()

            // Reads hour and minute at click time, so the callback gets what the user set, not the
            // initial values.
            val socketContext = View.OnClickListener { callback(dialog.hour, dialog.minute) }
            dialog.addOnPositiveButtonClickListener(socketContext)
            // The dismiss listener receives both the store and the dialog.
            val dismissListener = TimePickerDismissListener(prefsStore, dialog)
            dialog.addOnDismissListener(dismissListener)
            dialog.show(activity.supportFragmentManager, "TAG_MATERIAL_TIME_PICKER")
        }

        @JvmStatic
        fun setRemoteEventTitle(views: RemoteViews, context: Context, title: String, startTs: String?, weight: Int) {
            var eventTitles = title
            // Null or blank start text leaves the title alone. Otherwise the start time is
            // prefixed, separated by a space.
            if (!startTs.isNullOrBlank()) {
                val hasHoursFormat = PrefsStore(context).getValue("KEY_FORMATTER_HOURS", Boolean::class.java, null) ?: false
                val formatStyle = if (hasHoursFormat) "HH:mm" else "h:mm a"
                // The start text is passed to reformatDate with the input pattern "MM/dd/yyyy
                // HH:mm" and the output pattern chosen above.
                eventTitles = "${startTs.reformatDate(context, "MM/dd/yyyy HH:mm", formatStyle)} $eventTitles"
            }
            // The result always goes to the tvDayEventTitleLocation view, and weight is used as
            // the StyleSpan style.
            setRemoteStyledText(views, R.id.tvDayEventTitleLocation, eventTitles, weight)
        }


        @JvmStatic
        fun requireNonNull(model: Any?, text: String) {
            model ?: throw NullPointerException(text)
        }

        @JvmStatic
        fun getDialogWidth(context: Context): Int {
            // Compact windows fill the width; medium and expanded windows use 70% of the screen
            // width in pixels.
            return if (getWindowSizeClass(context) == ScreenSize.COMPACT) ViewGroup.LayoutParams.MATCH_PARENT
            else getScreenWidthFraction(context, 0.7)
        }

        @JvmStatic
        fun getScreenWidthFraction(context: Context, percentage: Double): Int {
            // Truncates toward zero. For example, 1600 px × 0.7 gives 1120.
            return (context.resources.displayMetrics.widthPixels * percentage).toInt()
        }

        @JvmStatic
        fun getPanelWidth(context: Context, isLandscape: Boolean): Int {
            val isTabletMode = isTabletLayout(context)
            // A tablet in portrait fills the width. Otherwise the width follows the size class:
            // full width, 70%, or 50%.
            val skipSearchPanelOpen = if (isTabletMode && !isLandscape) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                when (getWindowSizeClass(context)) {
                    ScreenSize.COMPACT -> ViewGroup.LayoutParams.MATCH_PARENT
                    ScreenSize.MEDIUM -> getScreenWidthFraction(context, 0.7)
                    ScreenSize.EXPANDED -> getScreenWidthFraction(context, 0.5)
                }
            }
            return skipSearchPanelOpen
        }


        @JvmStatic
        fun isJapanLocale(context: Context): Boolean {
            // Compares only the country of the app locale, so any language paired with that
            // country matches.
            return context.getAppLocale().country == LocaleOption.JP.country
        }

        @JvmStatic
        fun openPrivacyPolicy(onPrivacyPolicyClick: BaseCalendarFragment) {
            val context = onPrivacyPolicyClick.requireContext()
            val fallback = PolicyPageAction(onPrivacyPolicyClick)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/policyredirect.html"))
            // Opens the policy link only if some activity can handle the VIEW intent; otherwise
            // the PolicyPageAction built from the fragment runs instead.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                fallback.invoke()
            }
        }

        @JvmStatic
        fun checkNonNegative(valueCheck: Int) {
            // Zero passes; only negative values throw, and the exception carries no message.
            if (valueCheck < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireNonNullReturn(model: Any?) {
            model ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        }

        @JvmStatic
        fun requireNonNullProvides(model: Any?) {
            model ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun checkArgument(message: String, requirement: Boolean) {
            // The message is built only when the requirement fails, and the failure throws
            // IllegalArgumentException.
            require(requirement) { message }
        }



        @JvmStatic
        fun setDrawableColor(itemView: Drawable, colorID: Int) {
            // Each known drawable type takes the colour through its own setter. Any other type
            // falls back to setTint.
            when (itemView) {
                is ShapeDrawable -> itemView.paint.color = colorID
                is GradientDrawable -> itemView.setColor(colorID)
                is ColorDrawable -> itemView.color = colorID
                else -> itemView.setTint(colorID)
            }
        }

        @JvmStatic
        fun asBaseCalendarActivity(activity: FragmentActivity?): BaseCalendarActivity? {
            // Returns null both for a null activity and for any activity that is not a
            // BaseCalendarActivity.
            return activity as? BaseCalendarActivity
        }


        @JvmStatic
        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            // An exact name match comes first; the quoted and suffix forms below are only tried
            // when it fails.
            val index = c.getColumnIndex(name)
            if (index >= 0) {
                return index
            }

            // Cursor#getColumnIndex doesn't handle quoted column names
            val quoted = c.getColumnIndex("`$name`")
            if (quoted >= 0) {
                return quoted
            }
            // On Android 7.1 and lower, column names can keep a table prefix such as "t.name" or
            // "`t.name`". The length check requires at least one character before the dot.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.isNotEmpty()) {
                val columns = c.columnNames
                val suffix = ".$name"
                val columnClause = ".$name`"
                for ((i, column) in columns.withIndex()) {
                    if (column.length >= name.length + 2 &&
                        (column.endsWith(suffix) || column[0] == '`' && column.endsWith(columnClause))
                    ) {
                        return i
                    }
                }
            }
            // The exception message lists the available columns. If reading them fails, the
            // failure is logged and "unknown" is shown instead.
            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: " +
                        try {
                            c.columnNames.joinToString()
                        } catch (e: Exception) {
                            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                            "unknown"
                        }
            )
        }

        @JvmStatic
        fun resetCalendarToDate(selectedDate: Calendar?, isSelected: Boolean) {

            val timeZone = TimeZone.getTimeZone("UTC")
            if (selectedDate == null) {
                return
            }

            // The copy is taken before the zone change, so year, month and day are read in the
            // original zone.
            val clonedSelectedDate = selectedDate.clone() as? Calendar

            // Mutates the caller's calendar: it ends at midnight UTC of that date.
            selectedDate.timeZone = timeZone
            selectedDate.set(
                clonedSelectedDate?.get(Calendar.YEAR) ?: 1994,
                clonedSelectedDate?.get(Calendar.MONTH) ?: 25,
                clonedSelectedDate?.get(Calendar.DAY_OF_MONTH) ?: 7,
                0, 0, 0
            )
            selectedDate.set(Calendar.MILLISECOND, 0)
            // An unselected date moves to the following midnight, so it can serve as an exclusive
            // end bound.
            if (isSelected == false) {
                selectedDate.add(Calendar.DATE, 1)
            }
        }

        @JvmStatic
        fun getContextElement(context: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // Mirrors get for a single element: returns the element when the keys match, otherwise
            // null.
            return if (context.key == key) context else null
        }

        @JvmStatic
        fun copyWidgetAction(intent: Intent, sourceIntent: Intent) {
            // Only these two actions are copied, and any other action leaves the target intent
            // untouched. Both branches start a new task and clear the existing one.
            when (sourceIntent.action) {
                "UPDATE_SELECTED_DATE_ITEM" -> {
                    intent.action = "UPDATE_SELECTED_DATE_ITEM"
                    // A missing timestamp extra becomes 0.
                    intent.putExtra("TIME_TS_FROM_WIDGET", sourceIntent.getLongExtra("TIME_TS_FROM_WIDGET", 0L))
                    intent.putExtra("SEND_BY_SCHEDULE_WIDGET_EXTRA", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                "BUTTON_ADD_EVENT_CLICK_ACTION" -> {
                    intent.action = "BUTTON_ADD_EVENT_CLICK_ACTION"
                    // The current moment is stored as a Serializable Calendar extra.
                    intent.putExtra("CURRENT_SELECTED_CALENDAR_EXTRAS", Calendar.getInstance())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            }
        }

        @JvmStatic
        fun clearTime(calendar: Calendar) {
            // Changes only the time fields; the date and zone stay as they are.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
        }

        @JvmStatic
        fun clearSecondsAndMillis(dashed: Calendar) {
            // Keeps the hour and minute and drops anything below a minute.
            dashed[Calendar.SECOND] = 0
            dashed[Calendar.MILLISECOND] = 0
        }

        @JvmStatic
        fun getThemePalette(position: Int, context: Context): ThemeColorModel? {
            // position indexes both ThemeColor and CursorDrawableEnum, so it must be valid in each
            // of them or the lookup throws.
            val colors = context.resources.getIntArray(ThemeColor.values()[position].colorArrayRes)
            val cursorColor = CursorDrawableEnum.values()[position].cursorDrawable
            // An empty colour array yields null. A non-empty one must hold at least 34 entries,
            // which are read in order as indexes 0 through 33.
            return if (colors.isNotEmpty()) {
                ThemeColorModel(
                    CalendarHomeToolBarColor(
                        colors[0],
                        colors[1],
                        colors[2],
                        colors[3],
                        colors[4]
                    ),
                    WeekdaysBarColor(
                        colors[5],
                        colors[6],
                        colors[7]
                    ),
                    CommonCalendarColor(
                        colors[8],
                        colors[9],
                        colors[10],
                        colors[11],
                        colors[12],
                        colors[13],
                        colors[14],
                        colors[15],
                        colors[16],
                        colors[17]
                    ),
                    ListEventColor(
                        colors[18], colors[19]
                    ),
                    NavigationColor(
                        colors[20], colors[21], colors[22]
                    ),
                    CommonColor(
                        colors[23],
                        colors[24],
                        colors[25],
                        colors[26],
                        colors[27],
                        colors[28],
                        colors[29],
                        colors[30],
                        colors[31],
                    ),
                    ButtonColor(colors[32], colors[33]),
                    CursorColor(
                        cursorColor
                    )
                )
            } else {
                null
            }
        }

        @JvmStatic
        fun getHeaderHeight(context: Context): Int {
            val headerHeight: Float
            // Tablet height is chosen for both large and xlarge screens, and the pixel value is
            // truncated to an int.
            if (isLargeScreen(context)) {
                headerHeight = context.resources.getDimension(R.dimen.calendar_header_height_tablet)
            } else {
                headerHeight = context.resources.getDimension(R.dimen.calendar_header_height)
            }
            return headerHeight.toInt()
        }

        @JvmStatic
        fun getTimeLinePosition(hourValue: Float, context: Context, listTimeSection: List<TimeLabel>, itemHeight: Float, addHalfIndicator: Boolean): Float {
            val indicatorSize = context.resources.getDimension(R.dimen.time_line_indicator_size)
            // The margin from getMarginTopHourEmpty, plus half the indicator size when asked,
            // shifts every returned position.
            var topOffset = getMarginTopHourEmpty(context, listTimeSection).toFloat()
            if (addHalfIndicator) {
                topOffset += indicatorSize / 2
            }
            // Exactly 0.0 is treated as the end of the day and placed below the last section.
            if (hourValue == 0.0f) {
                return listTimeSection.size * itemHeight + topOffset
            }
            val hour = hourValue.toInt()
            val fraction = hourValue - hour
            // Last section that starts at or before the hour
            val section = listTimeSection.lastOrNull { hour >= it.hour24h }
            // Assumes sections in ascending hour order. An hour before the first section returns
            // -1.
            val sectionIndex = if (section == null) -1 else listTimeSection.indexOf(section)
            if (sectionIndex == -1) {
                return -1.0f
            }
            // An hour past the matched section's start is placed at the bottom. Otherwise the
            // fraction is added. For example, sections 8 to 17 with itemHeight 60 and hour 9.25
            // give 60 × 0.25 + 60 = 75 plus the offset, while hour 20 gives 600 plus the offset.
            return if (hour > listTimeSection[sectionIndex].hour24h) {
                listTimeSection.size * itemHeight + topOffset
            } else {
                itemHeight * fraction + sectionIndex * itemHeight + topOffset
            }
        }

        @JvmStatic
        fun getTimeSectionPosition(hourValue: Float, context: Context, listTimeSection: List<TimeLabel>, itemHeight: Float): Float {
            // The top offset is the empty-hour margin minus time_section_top_margin.
            val topOffset = getMarginTopHourEmpty(context, listTimeSection).toFloat() - context.resources.getDimension(R.dimen.time_section_top_margin)
            val hour = hourValue.toInt()
            val fraction = hourValue - hour
            // Only an exact hour match counts; with no match the method returns -1.
            val sectionIndex = listTimeSection.indexOfFirst { it.hour24h == hour }
            return if (sectionIndex == -1) -1.0f else fraction * itemHeight + sectionIndex * itemHeight + topOffset
        }

        @JvmStatic
        fun findViewByIdDeep(id: Int, v: View): View? {
            // A plain view returns null, even if its own id matches.
            if (v !is ViewGroup) {
                return null
            }
            // Searches each child in turn. findViewById checks the child itself and then its
            // descendants, and the first hit wins; v itself is never checked.
            for (i in 0 until v.childCount) {
                val result = v.getChildAt(i).findViewById<View>(id)
                if (result != null) {
                    return result
                }
            }
            return null
        }

        @JvmStatic
        fun firstNonNull(first: Serializable?, second: Serializable?): Any {
            // The first argument wins whenever it is non-null. The exception is thrown only when
            // both are null.
            if (first != null) {
                return first
            }
            if (second == null) {
                throw NullPointerException("Both parameters are null")
            }
            return second
        }

        @JvmStatic
        fun applyLanguageSetting(context: Context) {
            // A missing preference gives -1 as the default. The `?: 0` applies only if the store
            // returns null.
            val appLocaleKey = PrefsStore(context).getValue("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: 0
            val languagePreference = LocaleOption.fromIndex(appLocaleKey)
            val currentLanguage = context.getString(R.string.def_locale)

            // Compares the string resource def_locale with the chosen option's country, and
            // changes nothing when they are equal.
            if (currentLanguage != languagePreference.country) {
                val locale = Locale(languagePreference.language, languagePreference.country)
                // Changes the default Locale for the whole process, not just this context.
                Locale.setDefault(locale)
                val config = context.resources.configuration
                config.setLocale(locale)
                config.setLayoutDirection(locale)
                context.resources.updateConfiguration(config, context.resources.displayMetrics)
            }
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause1: Throwable?) {
            closeable ?: return
            // With no earlier failure, an exception from close propagates. With one, a close
            // exception is attached to it as suppressed, so the original stays the one thrown.
            if (cause1 == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (cause2: Throwable) {
                    cause1.addSuppressed(cause2)
                }
            }
        }

        @JvmStatic
        fun showDialogFragment(
            fragmentManager: FragmentManager,
            dialogFragment: DialogFragment,
            tag: String?
        ) {
            // Removes the fragment from this manager before show adds it again under the tag, so
            // an instance that is already added can be shown without a duplicate-add error.
            fragmentManager.beginTransaction().remove(dialogFragment).commit()

            dialogFragment.show(fragmentManager, tag)
        }

        @JvmStatic
        fun openScreenOnce(context: BaseCalendarActivity, args: Bundle, screenName: ScreenName) {
            // Opens only if no search bottom sheet exists and the flag is still false. Because
            // this method never resets the flag, later calls do nothing unless other code clears
            // it.
            val shouldOpen = findSearchBottomSheet(context) == null && !goToScreenShown
            if (shouldOpen) {
                // The flag is set before show, so a second call made while the sheet is still
                // being added is also skipped.
                goToScreenShown = true
                args.putString("GO_TO_SCREEN_NAME", screenName.name)
                val drawerFragment = SearchBottomSheetFragment().apply {
                    arguments = args
                }
                drawerFragment.show(context.supportFragmentManager, screenName.name)
            }
        }
    }
}
