/*
 * Draws and drives a home-screen month calendar widget built from RemoteViews. updateAppWidget
 * loads the stored month, works out the visible date grid through computeDateRange, sizes the
 * label rows to the widget height, and paints the toolbar and weekday names. It then registers a
 * loading observer and starts an asynchronous fetch of events for that grid. updateViews lays out
 * each week: day cells, tap targets, holiday labels, greedy row slots, "+N" overflow counts and
 * label rows. It steps the shared gridStart forward one day per column, then calls
 * computeDateRange to reset it. Taps and PREV, NEXT and REFRESH_WIDGET broadcasts return through
 * onReceive, which shifts the stored month and redraws every placed widget.
 */
package com.veldevex.calendar.widgetProvider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.R
import com.veldevex.calendar.common.buildThemePalette
import com.veldevex.calendar.common.formatCalendarDate
import com.veldevex.calendar.common.formatDateKey
import com.veldevex.calendar.common.getThemeAccentColor
import com.veldevex.calendar.common.getThemeColors
import com.veldevex.calendar.common.getWeekendDays
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.common.isSameDay
import com.veldevex.calendar.common.parseDateString
import com.veldevex.calendar.common.reformatDate
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.FunctionObserver
import com.veldevex.calendar.ui.viewmodel.CalendarViewModel
import com.veldevex.calendar.ui.viewmodel.HolidayViewModel
import com.veldevex.calendar.utils.app.EventLabelStyle
import com.veldevex.calendar.utils.app.FontPreset
import com.veldevex.calendar.utils.app.ThemeColorModel
import kotlinx.coroutines.launch
import com.veldevex.calendar.models.EventPosition
import calendar.util.CalendarUtils.Companion.openSplashWithAction
import app.prefs.PrefsStore
import sorting.EventComparator
import app.calendar.util.CalendarUtils
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import kotlin.math.ceil

/**
 * Each instance carries the state of a single render. onUpdate and changeMonth create a fresh
 * provider per widget id, so each widget's asynchronous event load writes into its own fields.
 */
class CalendarWidgetProvider : AppWidgetProvider() {

    /**
     * Number of week rows the grid needs; computeDateRange overwrites it, and the label-row sizing
     * divides the usable height by it.
     */
    var weekCount: Int = 5
    var gridStartMillis: Long = 0L
    /**
     * How many event label rows fit in one week row; computed from the widget height in
     * updateAppWidget, and negative values are treated as 0 in updateViews.
     */
    var maxLabelRows = 4
    var displayedMonth: Calendar = Calendar.getInstance()
    /**
     * Uses Calendar's 1-based DAY_OF_WEEK numbering; updateAppWidget replaces this default with
     * the stored setting plus one.
     */
    var firstDayOfWeek = 5
    var weekRows: ArrayList<EventModel> = arrayListOf()
    /**
     * Column whose weekday name is the last entry of the weekday array; it is only reassigned when
     * the locale check passes, and day-number colouring compares against it.
     */
    var todayIndex: Int = 6
    /**
     * Formatted first and last dates of each grid week; computeDateRange rebuilds both lists on
     * every call, so the two always have the same length.
     */
    var weekStartDates: MutableList<String> = mutableListOf()
    var weekEndDates: MutableList<String> = mutableListOf()
    var viewModel: CalendarViewModel? = null
    /**
     * Events already placed in week rows, keyed by week row index; updateViews reads entry i for
     * row i. The synchronized wrapper makes each individual map call atomic.
     */
    var eventsByWeek: MutableMap<Int /* weekRow index */, ArrayList<EventPosition>> =
        Collections.synchronizedMap(HashMap())
    /**
     * When true, labels of timed events carry their start date text; all-day events never do.
     */
    var displayLabelStartTime: Boolean = false
    var theme: ThemeColorModel? = null
    var showHolidays: Boolean = true
    var isDarkTheme: Boolean = false
    var isBlackTitleEvent: Boolean = false
    var settingsViewModel: HolidayViewModel? = null
    /**
     * Start of the visible grid. updateViews advances it one day per column while drawing, and
     * computeDateRange sets it back afterwards.
     */
    val gridStart = Calendar.getInstance()
    /**
     * Exclusive end of the grid: the first day of the week that follows the last drawn row.
     */
    val gridEnd = Calendar.getInstance()
    /**
     * Displayed column positions (0..6) whose weekday counts as a weekend day, filled in
     * updateAppWidget after the weekday names are rotated.
     */
    val holidayColumns = mutableListOf<Int>()
    /**
     * Holiday labels added during updateViews; updateAppWidget clears it before each redraw.
     */
    val eventItems = mutableListOf<EventPosition>()
    /**
     * Holidays looked up by the key that formatDateKey builds from day, year and month.
     */
    var japanHolidays: List<JapanHolidayEntity> = ArrayList()

    companion object {
        const val ZERO = 0

        /** Sends the action to this provider, which redraws every placed month widget. */
        fun refreshWidget(context: Context, action: String) =
            context.sendBroadcast(Intent(context, CalendarWidgetProvider::class.java).setAction(action))

        // REFRESH_WIDGET makes onReceive set CalendarProvider.needsReload and redraw with a month
        // offset of 0, which keeps the stored month.
        fun updateCalendarWidget(context: Context) = refreshWidget(context, "REFRESH_WIDGET")

        // Binds a view so that a tap broadcasts action back to this provider, carrying the view id
        // and a timestamp.
        fun setItemClickIntent(
            context: Context, rv: RemoteViews,
            action: String, idItem: Int,
            time: Long,
        ) {
            val intent = Intent(context, CalendarWidgetProvider::class.java)
            intent.action = action
            // Extras are ignored when PendingIntents are matched, but categories are not. Using
            // the view id as a category keeps each tapped view's PendingIntent separate. Without
            // it, all of them share request code 0 and FLAG_UPDATE_CURRENT would overwrite every
            // view's timestamp with the last one set.
            intent.addCategory(idItem.toString())
            intent.putExtra("ID_OF_ITEM_DATE", idItem)
            intent.putExtra("TIME_TS_FROM_WIDGET", time)
            rv.setOnClickPendingIntent(
                idItem, PendingIntent.getBroadcast(
                    context, ZERO, intent,
                    PendingIntent.FLAG_MUTABLE or
                            PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        // Resolves a view id by name so the layout's numbered views can be addressed in loops,
        // e.g. "itemDayWidget23" for week 2, column 3. getIdentifier returns 0 when no such name
        // exists.
        fun getResourceId(context: Context, dynamicValue: String) = context.resources
            .getIdentifier(dynamicValue, "id", context.packageName)

        // Renders up to six week rows into rv from the state updateAppWidget and the event load
        // left in provider. It consumes provider.gridStart, advancing it seven days per drawn
        // week, and ends by calling computeDateRange to restore gridStart and the week lists.
        fun updateViews(provider: CalendarWidgetProvider,
            context: Context, rv: RemoteViews) {
            // This colour is painted behind the borders, weekday bar, root and date rows.
            val colorWidget = if (provider.isDarkTheme)
                ContextCompat.getColor(context, R.color.white_87)
            else
                ContextCompat.getColor(context, android.R.color.darker_gray)

            val idFooter = getResourceId(context, "layoutDaysOfWeek")
            val idRoot = getResourceId(context, "llRoot")
            val idTopBar = getResourceId(context, "topBorder")
            val idButtonBar = getResourceId(context, "bottomBorder")

            CalendarUtils.setRemoteBackgroundColor(rv, idFooter, colorWidget)
            CalendarUtils.setRemoteBackgroundColor(rv, idTopBar, colorWidget)
            CalendarUtils.setRemoteBackgroundColor(rv, idButtonBar, colorWidget)
            CalendarUtils.setRemoteBackgroundColor(rv, idTopBar, colorWidget)
            CalendarUtils.setRemoteBackgroundColor(rv, idRoot, colorWidget)

            // The layout has six week slots, 0..5; slots past gridEnd are hidden at the end of the
            // loop body.
            for (i in 0..5) {
                val idWeekEvent = getResourceId(context, "llWeekContainerEvent$i")
                val idContainerRoot = getResourceId(context, "rlContainerWeek$i")

                // addView only appends, so the old date and label rows from an earlier render are
                // removed first.
                rv.removeAllViews(idWeekEvent)
                val idDayItem = getResourceId(context, "llWeekContainerItemDate$i")
                CalendarUtils.setRemoteBackgroundColor(rv, idDayItem, colorWidget)

                // Because provider.gridStart moves forward seven days per drawn week, this test
                // fails once the grid is used up. For a five-week month, slot 5 is hidden.
                if (provider.gridStart < provider.gridEnd) {
                    val eventsCountInDay = IntArray(7) { 0 }
                    // A copy is used so the click targets can walk the week without moving the
                    // shared gridStart.
                    val gridStart = provider.gridStart.clone() as Calendar

                    for (j in 0..6) {
                        val idDayWidget = getResourceId(context, "itemDayWidget$i$j")
                        val backgroundDayOfWeek = if (provider.isDarkTheme) provider.theme?.commonCalendarColor?.daysInMonthBg ?: 0
                            else Color.WHITE
                        CalendarUtils.setRemoteBackgroundColor(rv, idDayWidget, backgroundDayOfWeek)

                        val today = Calendar.getInstance()
                        // Today's cell gets the current-day colour in dark themes and the accent
                        // colour otherwise, replacing the plain background just set.
                        if (isSameDay(gridStart, today)) {
                            val backgroundAccentDay = if (provider.isDarkTheme)
                                provider.theme?.commonCalendarColor?.currentDayBg ?: 0
                                else getThemeAccentColor(context)
                            CalendarUtils.setRemoteBackgroundColor(rv, idDayWidget, backgroundAccentDay)
                        }
                        // Each day cell carries its own date in milliseconds; onReceive passes it
                        // to openSplashWithAction.
                        setItemClickIntent(context, rv, "UPDATE_SELECTED_DATE_ITEM",
                            idDayWidget, gridStart.timeInMillis)
                        gridStart.add(Calendar.DAY_OF_MONTH, 1)
                    }

                    // A second copy of the week start is used for the holiday lookup, which walks
                    // the seven days on its own.
                    val now2 = provider.gridStart.clone() as Calendar

                    val eventsItem = mutableListOf<EventPosition>()
                    provider.eventsByWeek[i]?.sortedWith(
                        EventComparator(15)
                    )?.let {
                        eventsItem.addAll(it)
                    }

                    //ホリデーイベント追加
                    var holidayEvent: EventPosition?
                    if (!provider.showHolidays) {
                        for (d in 0..6) {
                            if (CalendarUtils.isJapanLocale(context)) {
                                val year = now2.get(Calendar.YEAR).toString()
                                val month = (now2.get(Calendar.MONTH) + 1).toString()
                                val key = formatDateKey(now2.get(Calendar.DATE), year, month)
                                holidayEvent = provider.japanHolidays
                                    .find { it.date == key }
                                    ?.let { event ->
                                        EventPosition(
                                            instanceId = null,
                                            name = event.name,
                                            startColumn = d,
                                            endColumn = d,
                                            row = i,
                                            color = Color.RED,
                                            isAllDayEvent = true,
                                            isOverDay = false,
                                            startDate = null
                                        )
                                    }
                            } else {
                                holidayEvent = null
                            }
                            holidayEvent?.also {
                                // Holidays go to the front of the list so they claim label slots
                                // before ordinary events. Each covers a single column, so their
                                // mutual order does not change which slots they get.
                                eventsItem.add(0, it)
                                provider.eventItems.add(it)
                            }
                            now2.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }

                    // A negative row budget becomes 0, which turns every event into a "+N" count.
                    val n = if (provider.maxLabelRows < 0) 0 else provider.maxLabelRows
                    val slots = Array(7) { BooleanArray(n) }

                    // Greedy slot assignment: an event takes the lowest row that is free in every
                    // column it spans and marks that row through its end column. If there is no
                    // such row, it is only counted and shown as "+N" on its start day. With n = 0,
                    // every event becomes a count.
                    for (child in eventsItem) {
                        // Worked case with n = 2. A spans columns 0..2 and takes row 0. B on
                        // column 1 finds row 0 busy and takes row 1. C spanning 1..3 finds both
                        // rows busy at column 1, gets -1 and adds 1 to column 1's count, shown as
                        // "+1".
                        val row = (0 until n).firstOrNull { r -> (child.startColumn..child.endColumn).all { !slots[it][r] } } ?: -1

                        if (row == -1) {
                            eventsCountInDay[child.startColumn]++
                        } else {
                            child.rowEventInWeek = row
                            for (k in child.startColumn..child.endColumn) {
                                slots[k][row] = true
                            }
                        }
                    }
                    // The date cells of the week go into one header view, added to the week
                    // container before any label rows.
                    val header = RemoteViews(context.packageName, R.layout.items_week_day_widget)
                    for (d in 0..6) {
                        val yearN = provider.gridStart.get(Calendar.YEAR).toString()
                        val monthN = (provider.gridStart.get(Calendar.MONTH) + 1).toString()
                        val key = formatDateKey(provider.gridStart.get(Calendar.DATE), yearN, monthN)
                        // This lookup runs whether or not holiday labels were added, so holiday
                        // dates are coloured red in both cases.
                        val hEvent = provider.japanHolidays
                            .find { it.date == key }

                        val day = RemoteViews(context.packageName, R.layout.item_day_content_widget)
                        CalendarUtils.setRemoteStyledText(
                            day, R.id.tvDate,
                            "${provider.gridStart.get(Calendar.DATE)}", 0)

                        // Days of the displayed month: a holiday is red; the todayIndex column is
                        // blue when isJapan holds; a weekend column is red; any other day is white
                        // in dark themes, or else the theme's in-month text colour, falling back
                        // to black.
                        val colorDate = if (provider.gridStart.get(Calendar.MONTH) == provider.displayedMonth.get(Calendar.MONTH))
                            if (hEvent != null) Color.RED
                            else {
                                if (d == provider.todayIndex && context.isJapan())
                                    ContextCompat.getColor(context, android.R.color.holo_blue_dark)
                                else {
                                    if (!provider.holidayColumns.contains(d))
                                        if (provider.isDarkTheme) Color.WHITE else
                                            provider.theme?.commonCalendarColor?.textDaysInMonthColor ?: Color.BLACK
                                    else Color.RED
                                }
                            }
                        else {
                            // Days from the neighbouring months use the same order of checks with
                            // muted colours: red_work or red, blue_A70 or holo blue, red_work,
                            // then the theme's out-of-month colour or gray.
                            if (hEvent != null) {
                                if (provider.theme != null && ThemeColorModel.isDarkThemeSelected(context))
                                    ContextCompat.getColor(context, R.color.red_work)
                                else Color.RED
                            }
                            else {
                                if (d == provider.todayIndex && context.isJapan()) {
                                    val isDarkHome =
                                        provider.theme != null && ThemeColorModel.isDarkThemeSelected(context)
                                    if (isDarkHome) {
                                        ContextCompat.getColor(context, R.color.blue_A70)
                                    } else {
                                        ContextCompat.getColor(context, android.R.color.holo_blue_dark)
                                    }
                                } else {
                                    if (provider.holidayColumns.contains(d))
                                        ContextCompat.getColor(context, R.color.red_work)
                                    else provider.theme?.commonCalendarColor?.textDaysOutMonthColor
                                        ?: ContextCompat.getColor(context, R.color.gray)
                                }
                            }
                        }
                        day.setTextColor(R.id.tvDate, colorDate)

                        val colorEvent = if (provider.gridStart.get(Calendar.MONTH) == provider.displayedMonth.get(Calendar.MONTH))
                            android.R.color.holo_blue_dark
                        else R.color.gray
                        day.setTextColor(R.id.eventCountText, ContextCompat.getColor(context, colorEvent))

                        // Only columns with events that did not fit any row show the "+N" counter;
                        // the others hide it.
                        if (eventsCountInDay[d] == 0) {
                            day.setViewVisibility(R.id.eventCountText, View.GONE)
                        } else {
                            CalendarUtils.setRemoteStyledText(
                                day, R.id.eventCountText, "+${eventsCountInDay[d]}", 0)
                            day.setViewVisibility(R.id.eventCountText, View.VISIBLE)
                        }
                        header.addView(R.id.llDays, day)
                        provider.gridStart.add(Calendar.DATE, 1)
                    }
                    rv.addView(idWeekEvent, header)

                    // Groups by assigned row; the greedy pass only assigns rows 0..n-1, so those
                    // rows pass the bound check below.
                    val rows = eventsItem.groupBy { it.rowEventInWeek }
                    for (key in rows.keys) {
                        val row = key as Int
                        if (row > provider.maxLabelRows) continue
                        val events = eventsItem.filter { it.rowEventInWeek == row }
                        val rowHeader = RemoteViews(context.packageName, R.layout.items_header_row_event)

                        // The label style and font are read from preferences once per row, with
                        // the Default label style and font preset 1 as fallbacks.
                        val labelStyleValue = PrefsStore(context)
                            .getValue("KEY_LABEL_FORMAT_SETTING", Int::class.java,
                                EventLabelStyle.Default.getValue()
                            )

                        // The LabelOnly style makes every label a filled coloured bar, not only
                        // the all-day and multi-day ones.
                        val isShowColorLabel = labelStyleValue == EventLabelStyle.LabelOnly.getValue()
                        val fontStyleValue = PrefsStore(context)
                            .getValue("KEY_FONT_STYLE", Int::class.java, 1)
                            ?: 1
                        val labelFontStyle = FontPreset.values()[fontStyleValue].getFontStyleValue()

                        // The walk stops at the rightmost end column in this row, so columns after
                        // it get no filler cells.
                        val maxEndCol = events.maxBy { it.endColumn }?.endColumn ?: 0
                        var col = 0
                        while (col <= maxEndCol) {
                            val item: RemoteViews
                            // The greedy pass never lets two events in one row share a column, so
                            // at most one event can start at any column.
                            val event = events.find { it.startColumn == col }

                            if (event != null) {
                                val span = (event.endColumn - event.startColumn) + 1
                                // The layout is chosen by span: an event covering columns 2..4 has
                                // span 3 and uses "item_event_3_day_widget", and col then jumps
                                // past all three columns.
                                val layoutName = "item_event_${span}_day_widget"
                                val layoutId = context.resources.getIdentifier(
                                    layoutName, "layout", context.packageName)
                                item = RemoteViews(context.packageName, layoutId)

                                // Filled bar with black or white text for multi-day, all-day or
                                // label-only events. Other events get text in their own colour on
                                // a transparent background.
                                if (event.isOverDay || event.isAllDayEvent || isShowColorLabel) {
                                    val colorText =  if (provider.isBlackTitleEvent) Color.BLACK else Color.WHITE
                                    item.setTextColor(R.id.tvTitleOneCell, colorText)
                                    CalendarUtils.setRemoteBackgroundColor(item, R.id.tvTitleOneCell, event.color)
                                } else {
                                    item.setTextColor(R.id.tvTitleOneCell, event.color)
                                    CalendarUtils.setRemoteBackgroundColor(item, R.id.tvTitleOneCell, Color.TRANSPARENT)
                                }

                                val timeText = if (!event.isAllDayEvent &&
                                    provider.displayLabelStartTime) {
                                    event.startDate
                                } else null

                                CalendarUtils.setRemoteEventTitle(
                                    item,
                                    context,
                                    event.name,
                                    timeText,
                                    labelFontStyle
                                )
                                col += span
                            } else {
                                // An empty one-column cell keeps later events aligned with their
                                // day columns. Example: with events on 0..1 and on 4, the cells
                                // are span 2, blank, blank, span 1.
                                val layoutId = context.resources.getIdentifier(
                                    "item_event_1_day_widget", "layout", context.packageName)
                                item = RemoteViews(context.packageName, layoutId)

                                CalendarUtils.setRemoteBackgroundColor(item, R.id.tvTitleOneCell, Color.TRANSPARENT)
                                CalendarUtils.setRemoteStyledText(item, R.id.tvTitleOneCell, "", 0)

                                col += 1
                            }
                            rowHeader.addView(R.id.llEvent, item)
                        }
                        rv.addView(idWeekEvent, rowHeader)
                    }
                    rv.setViewVisibility(idContainerRoot, View.VISIBLE)
                } else rv.setViewVisibility(idContainerRoot, View.GONE)
            }
            // Restores gridStart, which the week loop moved past gridEnd. It also rebuilds the
            // week date lists, so the next render starts from the grid's first day.
            provider.computeDateRange()
        }
    }

    /**
     * A new provider per id keeps each widget's fields and pending event load separate from the
     * other widgets.
     */
    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) {
        for (id in ids) {
            CalendarWidgetProvider().updateAppWidget(context, manager, id)
        }
    }

    /**
     * Clearing the stored month makes the next updateAppWidget read 0 and start again at the
     * current month.
     */
    override fun onDeleted(context: Context?, widgetIds: IntArray?) {
        if (context != null) {
            PrefsStore(context).preferences.edit()
                .remove("KEY_CURRENT_TIME_TS_WIDGET").apply()
        }
        super.onDeleted(context, widgetIds)
    }

    /**
     * PREV and NEXT move the stored month by one. REFRESH_WIDGET marks data for reload and redraws
     * the same month. A day tap opens the app at that day's timestamp, and 0 is used if the extra
     * is missing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "PREV" -> changeMonth(-1, context)
            "NEXT" -> changeMonth(+1, context)
            "REFRESH_WIDGET" -> {
                CalendarProvider.needsReload = true
                changeMonth(ZERO, context)
            }
            "UPDATE_SELECTED_DATE_ITEM" -> {
                val timestamp = intent?.getLongExtra("TIME_TS_FROM_WIDGET", 0L) ?: 0L
                if (context != null) {
                    openSplashWithAction(
                        timestamp, context, "UPDATE_SELECTED_DATE_ITEM")
                }
            }
            else -> super.onReceive(context, intent)
        }
    }

    /**
     * Shifts the stored month by offset and redraws every placed widget. A missing or 0 value
     * starts from now. Calendar.add clamps the day, so January 31 plus one month becomes the last
     * day of February.
     */
    fun changeMonth(offset: Int, context: Context?) {
        if (context != null) {
            val timeCurrentTime =  PrefsStore(context)
                .getValue("KEY_CURRENT_TIME_TS_WIDGET", Long::class.java, null)
            val cal = Calendar.getInstance()
            // The store reads a missing value as 0, which also means "now".
            timeCurrentTime?.takeIf { it != 0L }?.let {
                cal.timeInMillis = it
            }
            cal.add(Calendar.MONTH, offset)
            PrefsStore(context).putValue(cal.timeInMillis, "KEY_CURRENT_TIME_TS_WIDGET")
        }

        // The redraw still runs for offset 0, which is how REFRESH_WIDGET applies new data without
        // moving the month.
        val manager = AppWidgetManager.getInstance(context)
        if (context != null) {
            val widgetIds = manager.getAppWidgetIds(
                ComponentName(context, CalendarWidgetProvider::class.java)
            )
            widgetIds.forEach {
                CalendarWidgetProvider().updateAppWidget(context, manager, it)
            }
        }
    }

    /**
     * Marks data for reload when the first widget instance is placed.
     */
    override fun onEnabled(context: Context) {
        CalendarProvider.needsReload = true
    }

    /**
     * A resize changes the available height, so the widget is redrawn to recompute maxLabelRows.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        updateAppWidget(context, appWidgetManager, appWidgetId)
    }

    /**
     * Builds the widget frame for one id and starts the event load. The day grid itself comes from
     * the loading observer registered here, so the observer must be in place before the fetch at
     * the end is launched.
     */
    fun updateAppWidget(context: Context,
                        appWidgetManager: AppWidgetManager,
                        appWidgetId: Int) {
        CalendarUtils.applyLanguageSetting(context)
        val timeCurrentTime =
            PrefsStore(context).getValue(
                "KEY_CURRENT_TIME_TS_WIDGET", Long::class.java, 0L)
        // The first render, or a render after onDeleted, stores the current time, so later PREV
        // and NEXT steps have a base month.
        if (timeCurrentTime == 0L) {
            PrefsStore(context).putValue(
                Calendar.getInstance().timeInMillis,
                "KEY_CURRENT_TIME_TS_WIDGET"
            )
            displayedMonth = Calendar.getInstance()
        } else {
            displayedMonth.timeInMillis = timeCurrentTime ?: 0
        }

        val themeColors = getThemeColors(context)
        val rv = RemoteViews(context.packageName, R.layout.calendar_layout_widget)

        viewModel = CalendarViewModel()
        // observeForever has no lifecycle owner, so the callback receives every loading change
        // from this view model.
        viewModel?.loading?.observeForever(
            FunctionObserver(5, CalendarEventsLoadCallback(
                this, context, rv, appWidgetManager, appWidgetId
            ))
        )

        // Calculate row count
        val startDay =  PrefsStore(context)
            .getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null) ?: 0
        // Converts the stored zero-based setting into Calendar numbering: 0 becomes 1,
        // Calendar.SUNDAY.
        firstDayOfWeek = startDay + 1

        // Must run before the height maths below, which divides by weekCount.
        computeDateRange()

        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        // Widget option heights are in dp. Portrait takes the maximum height and other
        // orientations the minimum.
        val maxHeight = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->
                options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
            else ->
                options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        }
        // Example with dimensions 80 px header, 24 px date, 30 px line and 4 px padding: 300 dp at
        // density 2 gives 600 - 80 = 520 px. Five weeks give 104 px each, minus 24 leaves 80, and
        // 80 / 34 truncates to 2 label rows.
        maxLabelRows = if (maxHeight <= 0) {
            0
        } else {
            val headerHeightPx = context.resources.getDimension(R.dimen.item_header_widget_height)
            val usablePx = (maxHeight * context.resources.displayMetrics.density) - headerHeightPx
            val labelPaddingPx = context.resources.getDimension(R.dimen.item_event_padding_bottom)
            val textLineHeightPx = context.resources.getDimension(R.dimen.event_text_line_height)
            val dateHeightPx = context.resources.getDimension(R.dimen.event_text_date_height)

            ((usablePx / weekCount - dateHeightPx) /
                    (textLineHeightPx + labelPaddingPx)).toInt()
        }

        displayLabelStartTime = PrefsStore(context)
            .getValue("KEY_SETTING_DISPLAY_LABEL_START_TIME", Boolean::class.java, null) ?: false

        showHolidays = PrefsStore(context)
            .getValue("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java, null) ?: true

        isBlackTitleEvent = PrefsStore(context)
            .getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, null) ?: false

        val themeType = PrefsStore(context)
            .getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0
        theme = buildThemePalette(themeType, context)
        // theme ids 18 and 19 are the dark themes
        isDarkTheme = themeType == 19 ||
                themeType == 18

        // Both lists are cleared so holiday labels and weekend columns from an earlier render do
        // not build up.
        eventItems.clear()
        holidayColumns.clear()
        val backgroundColor = if (isDarkTheme) {
            theme?.calendarHomeToolBarColor?.background ?: 0
        } else {
            themeColors.background
        }
        CalendarUtils.setRemoteBackgroundColor(rv, R.id.widget_root, backgroundColor)
        val textColorToolBar = themeColors.text
        rv.setTextColor(R.id.tvTitle, textColorToolBar)
        // The title text is built as day, month and year separated by spaces, and passed to
        // reformatDate with "dd MM yyyy" and the header pattern.
        val dynamicTitleDate =
            "${displayedMonth.get(Calendar.DATE)} " +
            "${displayedMonth.get(Calendar.MONTH) + 1} " +
            "${displayedMonth.get(Calendar.YEAR)}}"
        val defaultPattern = context.getString(R.string.pattern_date_header_widget)
        rv.setTextViewText(R.id.tvTitle,
            dynamicTitleDate.reformatDate(context,
                "dd MM yyyy",
                defaultPattern
            ))
        CalendarUtils.setRemoteTintColor(rv, R.id.ivPrev, textColorToolBar)
        CalendarUtils.setRemoteTintColor(rv, R.id.ivNext, textColorToolBar)
        // The arrows carry timestamp 0; onReceive dispatches on the action alone for these.
        setItemClickIntent(context, rv, "PREV", R.id.ivPrev, 0)
        setItemClickIntent(context, rv, "NEXT", R.id.ivNext, 0)

        val holidayDays = getWeekendDays(context)
        val defaultWeekDays =  context.resources.getStringArray(R.array.days_of_week)
            .toMutableList()

        // Rotates the weekday names so entry firstDayOfWeek - 1 comes first. With firstDayOfWeek
        // 2, entries 1..6 are followed by entry 0. ZERO does not change the indices.
        val result = defaultWeekDays.subList(firstDayOfWeek - ZERO - 1, defaultWeekDays.size).plus(
            defaultWeekDays.subList(0, firstDayOfWeek - 1 - ZERO))

        for ((indexItem, day) in result.withIndex()) {
            // Maps each displayed column back to its index in the unrotated array, which is what
            // getWeekendDays results are compared with.
            val originFriday = defaultWeekDays.indexOf(day)
            if (originFriday in holidayDays) {
                holidayColumns.add(indexItem)
            }
            // The last array entry is shown in holo blue and its column recorded in todayIndex
            // only when isJapan holds. Entry 0 is red, and the rest are white or black by theme.
            val currentId = if (originFriday == defaultWeekDays.lastIndex && context.isJapan()) {
                todayIndex = indexItem
                ContextCompat.getColor(context, android.R.color.holo_blue_dark)
            } else if (originFriday == 0) {
                Color.RED
            } else {
                if (isDarkTheme) Color.WHITE
                else Color.BLACK
            }
            val colorBackgroundWidget = if (isDarkTheme) {
                getThemeAccentColor(context)
            } else {
                Color.WHITE
            }
            val idDayOfWeek = getResourceId(context, "dateWidget$indexItem")
            CalendarUtils.setRemoteStyledText(
                rv, idDayOfWeek, day, 0)
            rv.setTextColor(idDayOfWeek, currentId)
            CalendarUtils.setRemoteBackgroundColor(rv, idDayOfWeek, colorBackgroundWidget)
        }

        // The fetch covers the whole visible grid, including the spill-over days of adjacent
        // months. Its result reaches the observer registered above.
        viewModel?.let { vm ->
            val startTime = gridStart.time.time
            val endTime = gridEnd.time.time
            vm.viewModelScope.launch {
                vm.fetchEventsByRangeAsync(context, startTime, endTime)
            }
        }
    }

    /**
     * Derives the visible grid from displayedMonth and firstDayOfWeek. Worked case, March 2024
     * with firstDayOfWeek 1: March 1 is Friday (6), so daysToPrev = 1 - 6 = -5. Then (31 + 5) / 7
     * rounds up to 6 weeks. The start is February 25. April 1 is Monday (2), so daysToNext = 7 - 1
     * = 6, and the exclusive end is April 7.
     */
    fun computeDateRange() {
        val firstDay = (displayedMonth.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, 1)
            CalendarUtils.clearTime(this)
        }
        val gridStartDayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK)
        // daysToPrev is never positive: 0 when the month starts on firstDayOfWeek, down to -6.
        // With firstDayOfWeek 2, a month starting on Sunday (1) gives 2 - 1 - 7 = -6.
        val daysToPrev = if (gridStartDayOfWeek >= firstDayOfWeek) {
            firstDayOfWeek - gridStartDayOfWeek
        } else {
            firstDayOfWeek - gridStartDayOfWeek - 7
        }
        val currentCount = displayedMonth.getActualMaximum(Calendar.DATE)
        val calculateSize = (currentCount - daysToPrev) / 7.0f
        weekCount = ceil(calculateSize).toInt()
        firstDay.add(Calendar.DAY_OF_MONTH, daysToPrev)
        val gridStartDate = firstDay.time

        firstDay.add(Calendar.DAY_OF_MONTH, -daysToPrev)
        firstDay.add(Calendar.MONTH, +1)
        val lastCalendarDayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK)
        // Moves forward from the next month's first day to the next firstDayOfWeek, with 0 if it
        // already is one. gridEnd therefore always falls on the first day of a week and is
        // excluded from the grid.
        val daysToNext = if (lastCalendarDayOfWeek > firstDayOfWeek) {
            7 - (lastCalendarDayOfWeek - firstDayOfWeek)
        } else {
            firstDayOfWeek - lastCalendarDayOfWeek
        }
        firstDay.add(Calendar.DAY_OF_MONTH, daysToNext)
        val gridEndDate = firstDay.time

        val startDate = gridStartDate ?: "01 01 2000".parseDateString()
        val endDate = gridEndDate ?: "31 12 2079".parseDateString()
        val startCal = Calendar.getInstance().apply { time = startDate }
        val endCal = Calendar.getInstance().apply { time = endDate }
        weekStartDates = mutableListOf()
        weekEndDates = mutableListOf()
        weekStartDates.add(formatCalendarDate(startCal))
        // Each pass records one week's last day and the next week's first day. The final start
        // equals gridEnd and is removed below; March 2024 yields six starts and six ends.
        while (startCal.before(endCal)) {
            startCal.add(Calendar.DAY_OF_MONTH, 6) // last day of this week
            weekEndDates.add(formatCalendarDate(startCal))
            startCal.add(Calendar.DAY_OF_MONTH, 1) // first day of the next week
            weekStartDates.add(formatCalendarDate(startCal))
        }
        weekStartDates.removeAt(weekStartDates.size - 1)

        gridStartMillis = gridStartDate.time
        // Resets the shared Calendars that updateViews advances and compares.
        gridStart.time = gridStartDate
        gridEnd.time = gridEndDate
    }
}
