/*
 * Gathers top-level helpers for the calendar screens: builders for themed alert and custom
 * dialogs, date and time formatting, locale and region checks, duration and weekday parsing, and a
 * first-launch routine. Most dialog helpers build an AlertDialog, hand it to applyThemeColorOnShow
 * so button colors follow the activity theme, show it, then resize the message text with
 * applyMessageTextSize. Region checks all go through getAppLocale, so they follow the language
 * stored in preferences rather than the system locale. Preferences are read on each call through a
 * new PrefsStore, so no setting is cached in this file.
 */
package com.veldevex.calendar.common

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.viewmodel.NotificationViewModel
import com.veldevex.calendar.utils.app.RegionFormat
import com.veldevex.calendar.utils.app.ThemeColorModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Indexed by 1-based month, so index 0 is null; each entry adds the previous month's length to the
 * one before, e.g. index 3 = 31 + 28 = 59, and index 13 gives the whole year, 365. February is
 * counted as 28 days; the table holds no leap-year values.
 */
val DAYS_BEFORE_MONTH = arrayOf<Int?>(null, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365)

/**
 * Looks up the standard message view, so it has an effect only once the dialog is shown and has a
 * message; with no such view the ?. call does nothing.
 */
fun applyMessageTextSize(dialog: AlertDialog) {
    dialog.findViewById<TextView>(android.R.id.message)?.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        dialog.context.resources.getDimension(2131166162)
    )
}

/**
 * Shows a one-button message dialog; a null or empty title is left unset so no title row appears,
 * and onOk runs only from the button, not when the dialog is cancelled.
 */
fun showMessageDialog(ctx: Context, title: String?, message: String?, onOk: () -> Unit) {
    val builder = AlertDialog.Builder(ctx, 2132017656)
    if (title != null && title.isNotEmpty()) builder.setTitle(title)
    builder.setMessage(message)
    val ok = ctx.getString(2131952246)
    builder.setPositiveButton(ok) { _, _ -> onOk() }
    val dialog = builder.create()
    applyThemeColorOnShow(ctx, dialog)
    dialog.show()
    applyMessageTextSize(dialog)
}

/** The same dialog, called on its context. */
@JvmName("showMessageDialogOn")
fun Context.showMessageDialog(title: String?, message: String?, onOk: () -> Unit) = showMessageDialog(this, title, message, onOk)

/**
 * Same flow as showMessageDialog with a second button; both callbacks default to no-ops, so a
 * button can simply close the dialog.
 */
fun Context.showTwoButtonDialog(
    title: String?,
    message: String?,
    positive: String?,
    negative: String?,
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {}
) {
    val builder = AlertDialog.Builder(this, 2132017656)
    if (title != null && title.isNotEmpty()) builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(positive) { _, _ -> onPositive() }
    builder.setNegativeButton(negative) { _, _ -> onNegative() }
    val dialog = builder.create()
    applyThemeColorOnShow(this, dialog)
    dialog.show()
    // getButton returns the buttons only after show() has built the dialog's views, so these
    // lookups and the single-line settings must stay after it.
    val positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    val negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
    applyMessageTextSize(dialog)
    negativeBtn.setSingleLine(true)
    positiveBtn.setSingleLine(true)
}

/**
 * Message and button text come from fixed string resources; cancelling only dismisses and does not
 * call onOk.
 */
fun showOkDialog(ctx: Context, onOk: () -> Unit) {
    val builder = AlertDialog.Builder(ctx, 2132017656)
    builder.setMessage(2131951650)
    builder.setPositiveButton(2131951653) { _, _ -> onOk() }
    builder.setOnCancelListener { it.dismiss() }
    val dialog = builder.create()
    applyThemeColorOnShow(ctx, dialog)
    dialog.show()
    applyMessageTextSize(dialog)
}

/**
 * onSelected receives the checked button's view ID, not its position in the group; RadioGroup
 * reports -1 when nothing is checked.
 */
fun showRadioChoiceDialog(ctx: Context, onSelected: (Int) -> Unit) {
    val builder = AlertDialog.Builder(ctx, 2132017656)
    val view = View.inflate(ctx, 2131558563, null)
    // The !! makes a layout without this group fail here, before the dialog is built.
    val radiogroup = view.findViewById<RadioGroup>(2131362698)!!
    builder.setView(view)
    builder.setPositiveButton(2131951653) { _, _ ->
        onSelected(radiogroup.checkedRadioButtonId)
    }
    builder.setOnCancelListener { it.dismiss() }
    val dialog = builder.create()
    applyThemeColorOnShow(ctx, dialog)
    dialog.show()
    applyMessageTextSize(dialog)
}

/**
 * Builds a plain Dialog from a custom layout instead of an AlertDialog, so button colors are set
 * directly through setTextColors rather than from an on-show listener. It cannot be cancelled, so
 * only the three buttons close it, and each button runs its callback before dismissing.
 */
fun showCustomDialog(
    activity: FragmentActivity,
    title: String,
    positive: String,
    negative: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit
): Dialog {
    // The neutral button gets this empty callback, so pressing it only dismisses the dialog; its
    // text is left as the layout defines it.
    val onNeutral: () -> Unit = {}
    val dialog = Dialog(activity, 2132017657)

    // Inflate the custom layout
    val contentView = LayoutInflater.from(activity).inflate(2131558499, null, false)

    // Get views; the first missing one aborts with its resource name
    fun requireTextView(id: Int): TextView =
        CalendarUtils.findViewByIdDeep(id, contentView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(id)
            )

    // Each lookup throws NullPointerException naming the missing view's resource, so a changed
    // layout fails at once.
    val btnPositive = requireTextView(2131362920)
    val btnNegative = requireTextView(2131362921)
    val btnNeutral = requireTextView(2131362922)
    val tvTitle = requireTextView(2131362968)

    // Setup dialog window
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // requestWindowFeature has to come before setContentView, as Android rejects feature requests
    // once content has been added.
    dialog.setCancelable(false)
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    dialog.setContentView(contentView as LinearLayout)

    // Set title
    tvTitle.text = title

    // Set buttons text
    btnPositive.text = positive
    btnNegative.text = negative

    // Set click listeners
    btnPositive.setOnClickListener {
        onPositive()
        dialog.dismiss()
    }

    btnNegative.setOnClickListener {
        onNegative()
        dialog.dismiss()
    }

    btnNeutral.setOnClickListener {
        onNeutral()
        dialog.dismiss()
    }

    // Set text colors
    setTextColors(activity, btnNeutral, btnPositive, btnNegative)

    // Set dialog width
    setDialogWidthDefault(dialog)

    // The returned dialog is already showing; callers keep it to dismiss it later.
    dialog.show()
    return dialog
}

/**
 * Shows the given layout in a dialog that neither the back key nor an outside tap can close, so
 * the caller must dismiss the returned dialog itself.
 */
fun showProgressDialog(activity: FragmentActivity): AlertDialog {
    val builder = AlertDialog.Builder(activity, 2132017656)
    builder.setView(2131558674)

    val dialog = builder.create()
    dialog.setCancelable(false)

    val window = dialog.getWindow()
    if (window != null) {
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    applyThemeColorOnShow(activity, dialog)

    return dialog
}

/**
 * Produces the localized date pattern followed by the weekday in parentheses, with no space
 * between them.
 */
fun formatDateWithWeekday(calendar: Calendar, context: Context): String {
    val pattern = context.getString(2131952085)
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    val formattedDate = sdf.format(calendar.time)
    // getWeekdayName indexes its array directly, so the resource must have an entry for each of
    // the seven DAY_OF_WEEK values.
    val weekdayName = getWeekdayName(calendar, context)
    return "%s(%s)".format(formattedDate, weekdayName)
}

fun formatDate(date: Calendar, context: Context): String {
    return SimpleDateFormat(context.getString(2131952085), Locale.getDefault()).format(date.time)
}

/**
 * Formats CalendarCache.today like formatDateWithWeekday, but getOrNull drops the weekday instead
 * of throwing when the array is too short, e.g. Saturday (7) needs index 6.
 */
fun formatToday(context: Context): String {
    val weekdays = context.resources.getStringArray(2130903051)
    val today = CalendarCache.today
    val dayOfWeek = today[Calendar.DAY_OF_WEEK]
    val weekday = weekdays.getOrNull(dayOfWeek - 1)
    return if (weekday != null) {
        formatDate(today, context) + "(" + weekday + ")"
    } else {
        formatDate(today, context)
    }
}

/**
 * The pattern comes from getTimeFormat, so this returns only the time of day, as 24-hour or
 * 12-hour text per the stored preference.
 */
fun formatDateByPreference(calendar: Calendar, context: Context): String {
    val pattern = getTimeFormat(context, false)
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(calendar.time)
}

/**
 * Moves the calendar to a fixed year, month and day (Calendar months start at 0), then clearTime
 * drops the time of day.
 */
fun resetToReferenceDate(calendar: Calendar) {
    calendar.set(2000, 0, 1)
    CalendarUtils.clearTime(calendar)
}

/**
 * From API 24 the configuration holds a locale list, and its first entry is read; older versions
 * expose a single locale field.
 */
fun getSystemLocale(context: Context): Locale {
    return if (Build.VERSION.SDK_INT >= 24)
        context.resources.configuration.locales[0]
    else context.resources.configuration.locale
}

/**
 * Reads the saved language index with -1 as the store's default and 0 when the store returns null;
 * LocaleOption.fromIndex maps it, and only its language and country go into the Locale.
 */
fun Context.getAppLocale(): Locale {
    val prefs = PrefsStore(this)

    val savedLanguageIndex = prefs.getValue("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: 0

    val savedLocale = LocaleOption.fromIndex(savedLanguageIndex)

    return Locale(savedLocale.language, savedLocale.country)
}

/**
 * When isUTC is set and skipOffset is not, offset milliseconds are subtracted before the value is
 * read in the device's default zone. The output is month/day/year hour:minute in 24-hour time with
 * no zero padding, so 9:05 in the morning reads as 9:5.
 */
fun formatTimestamp(timestamp: Long, isUTC: Boolean, offset: Long, skipOffset: Boolean): String {
    val c = Calendar.getInstance()
    c.timeZone = TimeZone.getDefault()
    val adjusted = if (isUTC && !skipOffset) timestamp - offset else timestamp
    c.timeInMillis = adjusted
    val month = c[Calendar.MONTH] + 1
    val day = c[Calendar.DAY_OF_MONTH]
    val year = c[Calendar.YEAR]
    val hour = c[Calendar.HOUR_OF_DAY]
    val minute = c[Calendar.MINUTE]
    return "$month/$day/$year $hour:$minute"
}

/**
 * Returns the first run of digits directly followed by unit, or 0 when there is none; for
 * "P1DT2H30M" and unit "M" the match is 30. unit goes into the pattern as regex text without
 * escaping.
 */
fun parseUnitValue(Duration: String, unit: String?): Int {
    val pattern = "[0-9]+(?=" + unit + ')'
    val regex = Regex(pattern)
    var result = 0
    val matcher = regex.find(Duration, 0)
    if (matcher != null) {
        result = matcher.value.toInt()
    }
    return result
}

/**
 * A stored true selects 24-hour "HH:mm"; false or no stored value gives 12-hour text, zero-padded
 * "hh:mm a" when includeSeconds is set, otherwise "h:mm a".
 */
fun getTimeFormat(context: Context, includeSeconds: Boolean): String {
    val prefs = PrefsStore(context)
    val use24h = prefs.getValue("KEY_FORMATTER_HOURS", Boolean::class.java, null)

    return when {
        use24h == true -> "HH:mm"
        includeSeconds -> "hh:mm a"
        else -> "h:mm a"
    }
}

/**
 * Subtracting 1 from DAY_OF_WEEK makes the array Sunday-first with seven entries; a shorter array
 * throws ArrayIndexOutOfBoundsException here.
 */
fun getWeekdayName(calendar: Calendar, context: Context): String {
    // Load localized resource
    val weekdays = context.resources.getStringArray(2130903051)

    // Calendar.DAY_OF_WEEK: 1=SUNDAY … 7=SATURDAY
    val index = calendar.get(Calendar.DAY_OF_WEEK) - 1

    return weekdays[index]
}

/**
 * Classifies the app locale by its country code: any listed country gives EUROPE, every other
 * country gives US.
 */
fun getDateRegion(context: Context): RegionFormat {
    val locale = context.getAppLocale()
    val country = locale.country

    val isEurope =
        country == LocaleOption.GB.country ||
                country == LocaleOption.PT_PT.country ||
                country == LocaleOption.IN.country ||
                country == LocaleOption.RU.country ||
                country == LocaleOption.ES_ES.country ||
                country == LocaleOption.FR_FR.country ||
                country == LocaleOption.DE.country ||
                country == LocaleOption.TR.country ||
                country == LocaleOption.MS.country ||
                country == LocaleOption.TH.country ||
                country == LocaleOption.IN.country

    return if (isEurope) RegionFormat.EUROPE else RegionFormat.US
}

/**
 * For DAY_OF_MONTH returns the month's length from the calendar; for any other field it returns
 * the day count of the calendar's year (field 1 is Calendar.YEAR) by the Gregorian rule, e.g. 1900
 * gives 365 and 2000 gives 366.
 */
fun getMaximumForField(calendar: Calendar, field: Int): Int {
    return if (field == Calendar.DAY_OF_MONTH)
        calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    else {
        val year = calendar.get(1)
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 366 else 365
    }
}

/**
 * Sets one bit per two-letter day code found anywhere in the text, Monday in the lowest bit up to
 * Sunday at 0x40; "MO,WE,FR" gives 0x01 | 0x04 | 0x10 = 0x15. Order, separators and repeats do not
 * matter, and other text adds nothing.
 */
fun parseWeekdayMask(weekdays: String): Int {
    var flags = 0
    if (weekdays.contains("MO")) flags = flags or 0x01
    if (weekdays.contains("TU")) flags = flags or 0x02
    if (weekdays.contains("WE")) flags = flags or 0x04
    if (weekdays.contains("TH")) flags = flags or 0x08
    if (weekdays.contains("FR")) flags = flags or 0x10
    if (weekdays.contains("SA")) flags = flags or 0x20
    if (weekdays.contains("SU")) flags = flags or 0x40
    return flags
}

/**
 * The flag defaults to true and is written false before the work, so the steps run at most once
 * and a failure below is not retried on a later call. The work clears all saved template items,
 * loads events through CalendarProvider and schedules notifications for them.
 */
fun Context.runFirstLaunchSetup() {
    val prefs = PrefsStore(this)
    val isFirstLaunch = prefs.getValue("KEY_APP_UPDATE_NEW", Boolean::class.java, true) ?: true
    if (isFirstLaunch) {
        prefs.putValue(false, "KEY_APP_UPDATE_NEW")
        val viewModel = NotificationViewModel(this)
        TemplatesDatabase.getInstance(this).templateItemDao.deleteAll()
        CalendarProvider(this).getEventsInRange()
        // This reads CalendarProvider.cachedEvents, so it stays after getEventsInRange().
        viewModel.scheduleNotifications(this, CalendarProvider.cachedEvents)
    }
}

/**
 * A second argument at exactly 00:00 (hour and minute both 0, seconds not checked) is first moved
 * back one day, so 00:00 on the 5th matches a first argument on the 4th. After that, year, month
 * and day must all match.
 */
fun isSameDay(today: Calendar, yesterday: Calendar): Boolean {
    val adjusted = Calendar.getInstance()
    adjusted.timeInMillis = yesterday.getTimeInMillis()
    if (yesterday.get(11) == 0 && yesterday.get(12) == 0) adjusted.add(Calendar.DAY_OF_MONTH, -1)
    if (today.get(Calendar.YEAR) != adjusted.get(Calendar.YEAR)) return false
    return if (today.get(Calendar.MONTH) != adjusted.get(Calendar.MONTH)) false else today.get(Calendar.DAY_OF_MONTH) == adjusted.get(Calendar.DAY_OF_MONTH)
}

/**
 * The region default is used twice: as the store's default and again if the store returns null.
 */
fun Context.isWeekNumberShown(): Boolean {
    val prefs = PrefsStore(this)
    return prefs.getValue("KEY_DISPLAY_WEEK_NUMBER", Boolean::class.java, isWeekNumberDefaultRegion())
    ?: isWeekNumberDefaultRegion()
}

/**
 * Week numbers default to shown only when the app locale's country is one of these five.
 */
fun Context.isWeekNumberDefaultRegion(): Boolean {
    val country = getAppLocale().country
    return country == LocaleOption.GB.country ||
            country == LocaleOption.PT_PT.country ||
            country == LocaleOption.ES_ES.country ||
            country == LocaleOption.FR_FR.country ||
            country == LocaleOption.DE.country
}

/**
 * Both times are read in the default zone and compared down to the minute, so seconds and
 * milliseconds are ignored: 10:15:02 and 10:15:59 match, 10:15:59 and 10:16:00 do not.
 */
fun isSameMinute(time1: Long, time2: Long): Boolean {
    val c1 = Calendar.getInstance()
    c1.setTimeInMillis(time1)

    val c2 = Calendar.getInstance()
    c2.setTimeInMillis(time2)

    return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
            c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) &&
            c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH) &&
            c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY) &&
            c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE))
}

fun Context.isJapan(): Boolean {
    val country = getAppLocale().country
    return country == LocaleOption.JP.country
}

/**
 * Like isJapan, this tests only the app locale's country, not its language.
 */
fun isAsianRegion(context: Context): Boolean {
    val country = context.getAppLocale().country

    return country == LocaleOption.VI.country ||   // Vietnamese
            country == LocaleOption.KO.country ||  // Korean
            country == LocaleOption.ZH_CN.country ||   // Chinese
            country == LocaleOption.ZH_TW.country
}

/**
 * Adds each unit's count as seconds, then scales to milliseconds: "P1DT2H30M" gives 86400 + 7200 +
 * 1800 = 95400 seconds, returned as 95400000. Each unit is read on its own by parseUnitValue, and
 * absent units count as 0.
 */
fun parseDurationMillis(Duration: String): Int {
    val weeks = parseUnitValue(Duration, "W") * 604800
    val days = parseUnitValue(Duration, "D") * 86400
    val hours = parseUnitValue(Duration, "H") * 3600
    val minutes = parseUnitValue(Duration, "M") * 60
    val seconds = parseUnitValue(Duration, "S")
    return 1000 * (weeks + days + hours + minutes + seconds)
}

/**
 * Does nothing unless the context is a BaseCalendarActivity. A theme text color of -1 becomes
 * black, and since -1 is also the int value of opaque white, a white theme color is handled the
 * same way; dark themes always get white. The color is applied from an on-show listener because
 * the buttons exist only once the dialog is shown, and this listener replaces any set earlier on
 * the dialog.
 */
fun applyThemeColorOnShow(context: Context, dialog: AlertDialog?) {
    val baseActivity = context as? BaseCalendarActivity ?: return

    val themeTextColor = baseActivity.getThemeTextColor()
    val finalColor = when {
        themeTextColor == -1 -> Color.BLACK
        else -> themeTextColor
    }

    val isDarkTheme = ThemeColorModel.isDarkThemeId(
        (context as BaseCalendarActivity).themeColorModel,
        context as BaseCalendarActivity
    )
    val colorToApply = if (isDarkTheme) Color.WHITE else finalColor

    dialog?.setOnShowListener {
        // Buttons the dialog lacks come back null and are skipped, so dialogs with fewer buttons
        // are handled too.
        dialog.window?.decorView?.let {
            val negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            val neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)

            negative?.setTextColor(colorToApply)
            positive?.setTextColor(colorToApply)
            neutral?.setTextColor(colorToApply)
        }
    }
}

/**
 * Applies the same color rule as applyThemeColorOnShow, but at once, so the views must already
 * exist; null entries are skipped.
 */
fun setTextColors(context: Context, vararg textViews: TextView?) {
    // Only activities of the app carry a theme color
    val baseActivity = context as? BaseCalendarActivity ?: return

    // Get theme text color or default to BLACK if -1
    val themeTextColor = baseActivity.getThemeTextColor()
    val finalColor = when {
        themeTextColor == -1 -> Color.BLACK
        else -> themeTextColor
    }

    // Check if dark theme is active
    val isDarkTheme = ThemeColorModel.isDarkThemeId(
        (context as BaseCalendarActivity).themeColorModel,
        context as BaseCalendarActivity
    )
    val colorToApply = if (isDarkTheme) Color.WHITE else finalColor

    // Apply the color to all provided TextViews
    textViews.forEach { it?.setTextColor(colorToApply) }
}

/**
 * On tablets the window wraps its content; elsewhere it takes the width CalendarUtils computes.
 * Height always wraps content, and a dialog with no window is left unchanged.
 */
fun setDialogWidthDefault(dialog: Dialog) {
    val window = dialog.window ?: return

    val _Context = dialog.context
    val isTablet = CalendarUtils.isTabletLayout(_Context)

    val width = if (isTablet) {
        WindowManager.LayoutParams.WRAP_CONTENT
    } else {
        CalendarUtils.getDialogWidth(_Context)
    }

    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
}

/**
 * Always uses the panel width from CalendarUtils, with no tablet check, and wraps the height.
 */
fun setDialogWidthWide(dialog: Dialog) {
    val window = dialog.window ?: return
    val _Context = dialog.context

    window.setLayout(
        CalendarUtils.getPanelWidth(_Context, true),
        WindowManager.LayoutParams.WRAP_CONTENT
    )
}
