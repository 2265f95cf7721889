/*
 * Draws a two-week calendar home-screen widget from a set of per-instance state fields that
 * updateAppWidget fills and renderWidget reads. updateAppWidget works out how many event rows fit,
 * reads the display preferences, paints the header and the weekday strip, and computes a date
 * range that starts on the configured first day of the week. It then registers a
 * TwoWeekEventsLoadCallback on the view model's message LiveData and launches loadEventRange for
 * that range. renderWidget packs each week's events into free rows, draws date cells and event
 * strips, and finally restores the range it advanced. Broadcasts either redraw every placed widget
 * or open the app for a tapped day.
 */
package com.veldevex.calendar.widgetProvider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.models.EventPosition
import app.calendar.util.applyLanguageSetting
import app.calendar.util.clearTimeOfDay
import app.calendar.util.isJapanLocale
import app.calendar.util.setRemoteBackgroundColor
import app.calendar.util.CalendarUtils.Companion.setRemoteEventTitle
import app.calendar.util.setRemoteStyledText
import sorting.EventComparator
import calendar.util.CalendarUtils.Companion.openSplashWithAction
import app.prefs.PrefsStore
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
import com.veldevex.calendar.ui.viewmodel.loadEventRange
import com.veldevex.calendar.utils.app.EventLabelStyle
import com.veldevex.calendar.utils.app.FontPreset
import com.veldevex.calendar.utils.app.ThemeColorModel
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap

class TwoWeekWidgetProvider : AppWidgetProvider() {

    var widgetState: HolidayViewModel? = null

    /**
     * Read from preferences on each update; when true, events that are not all-day pass their
     * startDate to setRemoteEventTitle, which receives null otherwise.
     */
    var showLabelStartTime = false

    /**
     * Number of event rows that fit in one week of the widget, set in updateAppWidget and used by
     * renderWidget as the height of its occupancy grid; with 0 every event is counted as hidden.
     */
    var rowCount = 0
    /**
     * A new model is created on every updateAppWidget; its message LiveData carries the callback,
     * and its viewModelScope runs the event load.
     */
    var calendarViewModel: CalendarViewModel? = null
    /**
     * Epoch millis of midnight on the first displayed day, written by calculateDateRange.
     */
    var startTimeMillis: Long = 0
    /**
     * Chooses black or white title text for labels drawn with a filled background.
     */
    var blackTitle = false
    /**
     * True only when the stored theme value is 18 or 19, and switches many colours below between
     * the theme palette and fixed white or black.
     */
    var darkTheme = false
    var themeColors: ThemeColorModel? = null
    /**
     * Captured once when the instance is created; it anchors the date range and the header text,
     * and renderWidget compares months against it to grey out days of other months.
     */
    val currentDate: Calendar = Calendar.getInstance()
    var hideJapanHoliday = true
    /**
     * A Calendar day constant from SUNDAY (1) to SATURDAY (7); updateAppWidget overwrites it from
     * preferences before calculateDateRange runs.
     */
    var firstDayOfWeek = Calendar.THURSDAY

    var items = ArrayList<EventModel>()
    /**
     * The first date of each displayed week, formatted by formatCalendarDate; both this list and
     * weekEnds are rebuilt by calculateDateRange.
     */
    var weekLabels = ArrayList<String>()
    var weekEnds = ArrayList<String>()
    /**
     * Keyed by zero-based week index; each EventPosition uses columns 0..6 within its week, and
     * renderWidget writes the chosen row back into rowEventInWeek.
     */
    var weekEvents = Collections.synchronizedMap(HashMap<Int, ArrayList<EventPosition>>())

    /**
     * renderWidget advances rangeStart in place by one day per rendered cell, so
     * calculateDateRange has to run again afterwards to reset it.
     */
    val rangeStart: Calendar = Calendar.getInstance()
    val rangeEnd: Calendar = Calendar.getInstance()

    /**
     * Display column that gets the blue weekday colour in Japan; updateAppWidget sets it to the
     * column where the last entry of the weekday array lands.
     */
    var todayIndex = 6

    /**
     * Display columns, after rotation to the first day of the week, whose weekday appears in
     * getWeekendDays; cleared at the start of each update.
     */
    val highlightedDayIndices = ArrayList<Int>()

    /**
     * Collects the holiday positions that renderWidget creates across all weeks; updateAppWidget
     * clears it.
     */
    val holidayEvents = ArrayList<EventPosition>()
    /**
     * Looked up by comparing each entity's date with the key built by formatDateKey for a
     * displayed day.
     */
    var japanHolidays: List<JapanHolidayEntity> = ArrayList()


    /**
     * Aligns the range to firstDayOfWeek and spans exactly 14 days, ending at midnight of day 15
     * (exclusive). Example: a Wednesday (4) with a Monday start (2) steps back 2 days, and a
     * Sunday (1) with a Monday start gives -1, wrapped to 6 days back.
     */
    fun calculateDateRange() {
        val start = currentDate.clone() as Calendar
        // Midnight, so the range boundaries and the day-by-day comparisons in renderWidget do not
        // depend on the time of day.
        start.clearTimeOfDay()

        val entryDayOfWeek = start.get(Calendar.DAY_OF_WEEK)
        var daysToSubtract = entryDayOfWeek - firstDayOfWeek
        if (daysToSubtract < 0) daysToSubtract += 7

        start.add(Calendar.DATE, -daysToSubtract)
        val startDate: Date = start.getTime()
        startTimeMillis = startDate.getTime()
        // Moves the same calendar forward by two weeks; the resulting end date is exclusive.
        start.add(Calendar.DATE, 14)
        val endDate: Date? = start.getTime()

        val date = endDate ?: "31 12 2079".parseDateString()

        val startCal: Calendar = Calendar.getInstance()
        startCal.setTime(startDate)
        val endCal: Calendar = Calendar.getInstance()
        endCal.setTime(date)
        weekLabels = ArrayList()
        weekEnds = ArrayList()

        weekLabels.add(formatCalendarDate(startCal))
        // For a 14-day span, the first pass records the end on day 6 and a label on day 7, and the
        // second records day 13 and day 14. The loop stops when startCal reaches endCal, leaving
        // labels [d0, d7, d14] and ends [d6, d13].
        while (startCal.before(endCal)) {
            startCal.add(Calendar.DATE, 6)
            weekEnds.add(formatCalendarDate(startCal))
            startCal.add(Calendar.DATE, 1)
            weekLabels.add(formatCalendarDate(startCal))
        }
        // Drops the label added for day 14, which starts a week outside the range, so there is one
        // label per week end.
        weekLabels.removeAt(weekLabels.size - 1)

        // Written last, from the computed dates, which also undoes any in-place advance of
        // rangeStart made during rendering.
        rangeStart.setTime(startDate)
        rangeEnd.setTime(endDate)
    }

    /**
     * Prepares the shared state and the static parts of the layout, then starts the asynchronous
     * event load. Nothing here pushes views to the AppWidgetManager; the views, the manager and
     * the widget id are handed to TwoWeekEventsLoadCallback along with this instance.
     */
    fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val remoteViews = RemoteViews(context.packageName, R.layout.two_weeks_widget_layout)


        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        // Reads the max-height option in dp; if the option is absent it reads 0, and rowCount is
        // then forced to 0.
        val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        // Converts dp to pixels and subtracts the day-number row. Halving for the two weeks and
        // dividing by one event row gives the count: 200 dp at density 2 is 400 px, minus a 40 px
        // day row is 360, half is 180, and 30 px rows give 6.
        val heightDp =
            minHeight * context.resources.displayMetrics.density - context.resources.getDimension(
                R.dimen.widget_day_text_item_height
            )
        val preRowCount = (heightDp / 2 / context.resources.getDimension(R.dimen.widget_event_text_item_height)).toInt()
        rowCount = if (minHeight > 0) if (preRowCount < 0) 0 else preRowCount else 0

        // Applied before any string or array resources are read, so the date pattern and weekday
        // names follow the chosen language.
        context.applyLanguageSetting()
        val themeState = getThemeColors(context)
        calendarViewModel = CalendarViewModel()
        // observeForever registers the callback on the fresh model created just above, with no
        // lifecycle owner.
        calendarViewModel?.message
            ?.observeForever(
                FunctionObserver(
                    6, TwoWeekEventsLoadCallback(
                        this,
                        context,
                        remoteViews,
                        appWidgetManager,
                        appWidgetId
                    )
                )
            )

        // The stored value is zero-based and becomes a Calendar constant: 0 or a missing value
        // gives SUNDAY (1), and 1 gives MONDAY (2).
        firstDayOfWeek = (PrefsStore(context)
            .getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null) ?: 0) + 1
        showLabelStartTime =
            PrefsStore(context)
                .getValue("KEY_SETTING_DISPLAY_LABEL_START_TIME", Boolean::class.java, null)
                ?: false
        // Defaults to true, so Japanese holidays are added to the grid only when this preference
        // is explicitly stored as false.
        hideJapanHoliday =
            PrefsStore(context).getValue(
                "KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY",
                Boolean::class.java,
                null
            )
                ?: true
        blackTitle =
            PrefsStore(context).getValue(
                "KEY_IS_BLACK_TITLE_EVENT",
                Boolean::class.java,
                null
            )
                ?: false
        val selectedThemeValue =
            PrefsStore(context).getValue("KEY_THEME_COLOR", Int::class.java, null)
                ?: 0
        themeColors = buildThemePalette(selectedThemeValue, context)
        darkTheme = selectedThemeValue == 19 || selectedThemeValue == 18


        // Cleared here because onAppWidgetOptionsChanged reuses the same provider instance, and
        // rendering only ever appends to these lists.
        holidayEvents.clear()
        highlightedDayIndices.clear()
        remoteViews.setRemoteBackgroundColor(
            R.id.widget_header, if (darkTheme) themeColors?.calendarHomeToolBarColor?.background
                ?: Color.TRANSPARENT else themeState.background
        )
        remoteViews.setTextColor(R.id.tvThreeWeekWidgetCurrentDate, themeState.text)

        val currentDateRaw = "${currentDate.get(Calendar.DAY_OF_MONTH)} " +
                "${currentDate.get(Calendar.MONTH) + 1} ${currentDate.get(Calendar.YEAR)}" + "}"
        val patternDate = context.getString(R.string.dd_MM_yyyy)
        // Rewrites the day-month-year text into the date pattern held in the string resource.
        val currentDateString = currentDateRaw.reformatDate(context, "dd MM yyyy", patternDate)
        remoteViews.setTextViewText(
            R.id.tvThreeWeekWidgetCurrentDate, currentDateString
        )

        // Indices refer to positions in the unrotated weekday array; the loop below maps them to
        // display columns.
        val saturdayAndSundayListIndex = getWeekendDays(context)

        val week = context.resources.getStringArray(R.array.a_short_week_days)
        var weekList = week.toList()
        // Rotates the weekday names so the first day of the week comes first; with firstDayOfWeek
        // = 2 this gives entries 1..6 followed by entry 0. Index i of the array must correspond to
        // Calendar day i + 1 for the rotation to line up with the date range.
        weekList =
            weekList.subList(firstDayOfWeek - 1, weekList.lastIndex + 1) + weekList.subList(
                0,
                firstDayOfWeek - 1
            )

        // originalIndex is found by indexOf, so it relies on the weekday names being distinct.
        weekList.forEachIndexed { index, dayCode ->
            val originalIndex =
                week.toList().indexOf(dayCode)

            if (saturdayAndSundayListIndex.contains(originalIndex)) highlightedDayIndices.add(
                index
            )

            // Array entry 0 is red. In Japan the last entry is blue and also fixes todayIndex;
            // with a Monday start that entry lands in display column 5.
            val widgetDayColor = if (originalIndex == week.lastIndex && context.isJapan()) {
                todayIndex = index
                ContextCompat.getColor(context, android.R.color.holo_blue_dark)
            } else when (originalIndex) {
                0 -> Color.RED
                else -> if (darkTheme) Color.WHITE else Color.BLACK
            }

            val widgetColor =
                if (darkTheme) getThemeAccentColor(context) else Color.WHITE

            // View ids are looked up by name at runtime, so the layout must declare dateWidget0
            // through dateWidget6.
            val dateViewId =
                findViewId(context, "dateWidget${index}")
            remoteViews.setRemoteStyledText(dateViewId, dayCode)
            remoteViews.setTextColor(dateViewId, widgetDayColor)
            remoteViews.setRemoteBackgroundColor(dateViewId, widgetColor)
        }

        // Runs only after firstDayOfWeek has been read from preferences, so the range starts on
        // the same weekday as the rotated labels.
        calculateDateRange()

        // The range bounds are read before the coroutine starts, and the load runs on the model
        // whose message LiveData carries the callback registered above.
        calendarViewModel?.let { model ->
            val start = rangeStart.time.time
            val end = rangeEnd.time.time

            model.viewModelScope.launch {
                loadEventRange(context, start, end, model)
            }
        }
    }

    companion object {
        /** Sends the action to this provider, which redraws every placed two-week widget. */
        fun refreshWidget(context: Context, action: String) =
            context.sendBroadcast(Intent(context, TwoWeekWidgetProvider::class.java).setAction(action))

        /**
         * This action string must match the first branch of onReceive.
         */
        fun updateCalendarWidget(context: Context) = refreshWidget(context, "REFRESH_WIDGET_TW")

        /**
         * Draws both weeks from the instance's state, so updateAppWidget must already have run and
         * weekEvents must be filled. It changes event rows, rangeStart and holidayEvents, and it
         * resets the range from currentDate at the end.
         */
        fun renderWidget(
            instance: TwoWeekWidgetProvider,
            context: Context,
            remoteViews: RemoteViews
        ) {
            // Used for borders and container backgrounds, which show through as grid lines around
            // the day cells.
            val defaultColor = if (instance.darkTheme)
                ContextCompat.getColor(context, R.color.dark_spinner_dropdown)
            else ContextCompat.getColor(context, android.R.color.darker_gray)

            val layoutDaysOfWeekView =
                findViewId(context, "layoutDaysOfWeek")
            val llRootView = findViewId(context, "llRoot")
            val topBorderView = findViewId(context, "topBorder")
            val bottomBorderView = findViewId(context, "bottomBorder")
            remoteViews.setRemoteBackgroundColor(layoutDaysOfWeekView, defaultColor)
            remoteViews.setRemoteBackgroundColor(topBorderView, defaultColor)
            remoteViews.setRemoteBackgroundColor(bottomBorderView, defaultColor)
            remoteViews.setRemoteBackgroundColor(topBorderView, defaultColor)
            remoteViews.setRemoteBackgroundColor(llRootView, defaultColor)

            // Handle 3 weeks
            for (weekIndex in 0 until 3) {
                val eventViewContainerIndex =
                    findViewId(context, "llWeekContainerEvent$weekIndex")
                val weekEventViewContainerIndex =
                    findViewId(context, "rlContainerWeek$weekIndex")

                val dayItemContainerViewId =
                    findViewId(context, "llWeekContainerItemDate$weekIndex")
                remoteViews.setRemoteBackgroundColor(dayItemContainerViewId, defaultColor)

                // Containers are emptied first because addView appends to whatever rows a previous
                // render left.
                remoteViews.removeAllViews(eventViewContainerIndex) // Clear before adding new rows

                var s = instance.rangeStart
                val e = instance.rangeEnd
                // Calendar is Comparable, so < compares the two instants.
                if (s < e) {

                    // Number of events per day that found no free row
                    val hiddenCounts = IntArray(7)
                    // A copy, so moving through the week for click targets does not move the
                    // shared start.
                    var startDate = s.clone() as Calendar

                    // Loop through 7 days of the week
                    for (dayIndex in 0 until 7) {
                        val dayItemWidgetViewId =
                            findViewId(context, "itemDayWidget$weekIndex$dayIndex")

                        val widgetDayColor =
                            if (instance.darkTheme) instance.themeColors?.commonCalendarColor?.daysInMonthBg
                                ?: Color.TRANSPARENT else Color.WHITE
                        remoteViews.setRemoteBackgroundColor(dayItemWidgetViewId, widgetDayColor)

                        val today = Calendar.getInstance()

                        // Only the cell for the current day gets the highlight background.
                        if (isSameDay(startDate, today)) {
                            val widgetColor =
                                if (instance.darkTheme) instance.themeColors?.commonCalendarColor?.currentDayBg
                                    ?: Color.TRANSPARENT else getThemeAccentColor(context)
                            remoteViews.setRemoteBackgroundColor(dayItemWidgetViewId, widgetColor)
                        }
                        // Set click listener for the day item
                        val timeStamp = startDate.timeInMillis
                        val intent = Intent(context, TwoWeekWidgetProvider::class.java)
                        intent.action = "UPDATE_SELECTED_DATE_ITEM"
                        // The view id as a category makes each cell's Intent distinct under
                        // Intent.filterEquals. With request code 0 and FLAG_UPDATE_CURRENT, cells
                        // would otherwise share one PendingIntent and overwrite each other's
                        // timestamps.
                        intent.addCategory(dayItemWidgetViewId.toString())
                        intent.putExtra("TIME_TS_FROM_WIDGET", timeStamp)
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_MUTABLE
                                    or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        remoteViews.setOnClickPendingIntent(dayItemWidgetViewId, pendingIntent)
                        startDate.add(Calendar.DATE, 1)
                    }

                    // Another copy of the week start, used only to step through the days while
                    // looking up holidays.
                    val currentDate = s.clone() as Calendar

                    val eventInWeeks =
                        instance.weekEvents[weekIndex] as ArrayList<EventPosition>?
                    val sortedEventInWeeks = eventInWeeks?.sortedWith(
                        EventComparator()
                    )
                    // A sorted copy that still holds the same EventPosition objects, so the row
                    // written below is visible through weekEvents; a week with no entry gives an
                    // empty list.
                    val events =
                        sortedEventInWeeks?.toCollection(ArrayList()) ?: arrayListOf()
                    // Holidays are added only when they are not hidden and the locale is Japan.
                    // Each is inserted at index 0, so holidays are placed before other events and
                    // take the lowest free rows, with later days ahead of earlier ones.
                    if (!instance.hideJapanHoliday) {
                        for (dayIndex in 0 until 7) {
                            var japanHoliday: EventPosition? = null
                            if (context.isJapanLocale()) {
                                val currentYear = currentDate.get(Calendar.YEAR).toString()
                                val currentMonth = (currentDate.get(Calendar.MONTH) + 1).toString()
                                val currentDay = currentDate.get(Calendar.DATE).toString()
                                val currentDateKey = formatDateKey(
                                    currentDay.toInt(),
                                    currentMonth,
                                    currentYear
                                )
                                val holiday = instance.japanHolidays.find {
                                    it.date == currentDateKey
                                }
                                if (holiday !== null) {
                                    japanHoliday = EventPosition(
                                        instanceId = null,
                                        name = holiday.name,
                                        row = weekIndex,
                                        startColumn = dayIndex,
                                        endColumn = dayIndex,
                                        rowEventInWeek = weekIndex,
                                        color = Color.RED,
                                        isAllDayEvent = true,
                                        isOverDay = true,
                                        startDate = null
                                    )
                                }
                            }

                            if (japanHoliday !== null) {
                                events.add(0, japanHoliday)
                                instance.holidayEvents.add(japanHoliday)
                            }

                            currentDate.add(
                                Calendar.DATE,
                                1
                            )
                        }
                    }

                    // Occupancy indexed [column][row]; with rowCount 0 the inner arrays are empty
                    // and no event can be placed.
                    val occupiedColumnCount =
                        Array(7) { BooleanArray(instance.rowCount) }

                    for (eventPos in events) {
                        var placedInRow = -1

                        // A row is chosen as the lowest one that is free in every column the
                        // event spans. For example, an event over columns 2..3 with column 2
                        // holding [true, false, false] and column 3 holding [false, true, false]
                        // gives row 2.
                        for (rowIdx in 0 until instance.rowCount) {
                            if ((eventPos.startColumn..eventPos.endColumn).all { !occupiedColumnCount[it][rowIdx] }) {
                                placedInRow = rowIdx
                                break
                            }
                        }

                        if (placedInRow == -1) {
                            // A hidden event is counted only at its start column, so a three-day
                            // event that finds no row adds 1 to the +n badge of its first day
                            // only.
                            hiddenCounts[eventPos.startColumn]++
                            continue
                        } else {
                            eventPos.rowEventInWeek = placedInRow
                        }

                        // Mark columns for this event as occupied
                        for (col in eventPos.startColumn..eventPos.endColumn) {
                            occupiedColumnCount[col][placedInRow] = true
                        }
                    }

                    val rlContainerWeekView =
                        RemoteViews(context.packageName, R.layout.calendar_grid_widget)
                    // Builds one date cell per column into a fresh grid row, reading the date from
                    // s and advancing the shared start one day per cell.
                    for (dayIndex in 0 until 7) {
                        val currentYear = s.get(Calendar.YEAR).toString()
                        val currentMonth = (s.get(Calendar.MONTH) + 1).toString()
                        val currentDay = s.get(Calendar.DATE).toString()
                        val currentDateKey = formatDateKey(
                            currentDay.toInt(),
                            currentMonth,
                            currentYear
                        )
                        val holiday = instance.japanHolidays.find {
                            it.date == currentDateKey
                        }

                        val calendarDayItemDateRemoteViews = RemoteViews(
                            context.packageName,
                            R.layout.item_day_two_calendar_widget
                        )
                        calendarDayItemDateRemoteViews.setRemoteStyledText(
                            R.id.tvDateWidget,
                            s.get(Calendar.DATE).toString()
                        )
                        // Days of the current month are red for holidays, blue in the Japan
                        // column, default colour on weekdays and red on weekend columns. Days of
                        // other months use the muted counterparts, and holidays stay red unless a
                        // dark theme is selected.
                        val textColor = if (s.get(Calendar.MONTH) ==
                            instance.currentDate.get(Calendar.MONTH)
                        ) {
                            when {
                                holiday != null -> Color.RED
                                dayIndex == instance.todayIndex && context.isJapan() -> ContextCompat.getColor(
                                    context, android.R.color.holo_blue_dark
                                )

                                !instance.highlightedDayIndices.contains(dayIndex) -> if (instance.darkTheme) Color.WHITE
                                else instance.themeColors?.commonCalendarColor?.textDaysInMonthColor
                                    ?: Color.BLACK

                                else -> Color.RED
                            }
                        } else {
                            when (holiday) {
                                null -> when {
                                    dayIndex == instance.todayIndex && context.isJapan() ->
                                        if (instance.themeColors != null && ThemeColorModel.isDarkThemeSelected(context))
                                            ContextCompat.getColor(context, R.color.holo_blue_dark)
                                        else ContextCompat.getColor(context, android.R.color.holo_blue_dark)

                                    instance.highlightedDayIndices.contains(dayIndex) -> ContextCompat.getColor(
                                        context, R.color.privacy_policy_link
                                    )

                                    else -> instance.themeColors?.commonCalendarColor?.textDaysOutMonthColor
                                        ?: ContextCompat.getColor(context, R.color.ic_grey)
                                }

                                else -> when {
                                    instance.themeColors != null && ThemeColorModel.isDarkThemeSelected(context) -> ContextCompat.getColor(
                                        context, R.color.privacy_policy_link
                                    )

                                    else -> Color.RED
                                }
                            }
                        }

                        calendarDayItemDateRemoteViews
                            .setTextColor(R.id.tvDateWidget, textColor)

                        // Shows "+n" when n events starting on that day found no row, and hides
                        // the badge otherwise.
                        if (hiddenCounts[dayIndex] != 0) {
                            calendarDayItemDateRemoteViews.setRemoteStyledText(
                                R.id.tvHidden,
                                "+${hiddenCounts[dayIndex]}"
                            )
                            calendarDayItemDateRemoteViews.setViewVisibility(
                                R.id.tvHidden,
                                View.VISIBLE
                            )
                        } else {
                            calendarDayItemDateRemoteViews.setViewVisibility(
                                R.id.tvHidden,
                                View.GONE
                            )
                        }

                        rlContainerWeekView.addView(
                            R.id.llContainerItemDate, calendarDayItemDateRemoteViews
                        )

                        s.add(Calendar.DATE, 1)
                    }
                    remoteViews.addView(eventViewContainerIndex, rlContainerWeekView)

                    // Groups events by row. mutableMapOf keeps insertion order, so rows are drawn
                    // in the order their first event appears in the sorted list, not by row
                    // number.
                    val dayEventGroups = mutableMapOf<Int, ArrayList<EventPosition>>()
                    for (event in events) {

                        val row = event.rowEventInWeek
                        dayEventGroups.getOrPut(row) { ArrayList() }.add(event)
                    }


                    for (row in dayEventGroups.keys) {
                        if (row <= instance.rowCount) {
                            val eventsInRow = ArrayList<EventPosition>()
                            for (event in events) {
                                if (event.rowEventInWeek == row) eventsInRow.add(event)
                            }

                            val eventContainerView = RemoteViews(
                                context.packageName, R.layout.calendar_grid_event_widget
                            )

                            // The label-only style forces every label into the filled look, with a
                            // coloured background and white or black text.
                            val eventLabelFrontIssue =
                                PrefsStore(context).getValue(
                                    "KEY_LABEL_FORMAT_SETTING",
                                    Int::class.java,
                                    EventLabelStyle.Default.value
                                )
                                    ?.let {
                                        it == EventLabelStyle.LabelOnly.value
                                    } ?: false

                            val fontValue =
                                PrefsStore(context).getValue(
                                    "KEY_FONT_STYLE",
                                    Int::class.java,
                                    1
                                ) ?: 1
                            // The stored value indexes FontPreset entries directly and defaults to
                            // entry 1.
                            val eventFont =
                                FontPreset.entries.toTypedArray()[fontValue].getFontStyleValue()

                            // eventsInRow always has at least one element, because each row key
                            // came from an event in the list.
                            val endEventOfWeek = eventsInRow.maxBy { it.endColumn }
                            val lastColumnIndex = endEventOfWeek?.endColumn ?: 0


                            var dayIndex = 0
                            // Walks the columns up to the last event end, emitting one layout per
                            // event or gap. Events on columns 1..2 and 4 give: blank for 0, a
                            // two-day layout for 1..2, blank for 3 and a one-day layout for 4.
                            // Columns after the last event are not padded.
                            while (dayIndex <= lastColumnIndex) {
                                val eventItem: RemoteViews
                                val startEventOnDayIndex =
                                    eventsInRow.find { it.startColumn == dayIndex }

                                // Add event or blank space
                                if (startEventOnDayIndex != null) {
                                    val eventSize =
                                        startEventOnDayIndex.endColumn - startEventOnDayIndex.startColumn + 1
                                    // Layouts named item_event_1_day_widget through
                                    // item_event_7_day_widget must exist, one for each possible
                                    // span.
                                    val eventLayoutId = context.resources.getIdentifier(
                                        "item_event_${eventSize}_day_widget", "layout", context.packageName
                                    )
                                    val dynamicLayout =
                                        RemoteViews(context.packageName, eventLayoutId)

                                    // All-day, multi-day and label-only events get a coloured
                                    // block; other events get coloured text on a transparent
                                    // background.
                                    val isOverDay =
                                        startEventOnDayIndex.isOverDay || startEventOnDayIndex.isAllDayEvent || eventLabelFrontIssue

                                    eventItem = dynamicLayout
                                    if (isOverDay) {
                                        eventItem.setTextColor(
                                            R.id.tvTitle,
                                            if (instance.blackTitle) Color.BLACK else Color.WHITE
                                        )
                                        eventItem.setRemoteBackgroundColor(
                                            R.id.tvTitle,
                                            startEventOnDayIndex.color ?: Color.TRANSPARENT
                                        )
                                    } else {
                                        eventItem.setTextColor(
                                            R.id.tvTitle,
                                            startEventOnDayIndex.color ?: Color.TRANSPARENT
                                        )
                                        eventItem.setRemoteBackgroundColor(
                                            R.id.tvTitle, Color.TRANSPARENT
                                        )
                                    }

                                    val time =
                                        if (startEventOnDayIndex.isAllDayEvent || !instance.showLabelStartTime) null else startEventOnDayIndex.startDate

                                    setRemoteEventTitle(
                                        eventItem,
                                        context,
                                        startEventOnDayIndex.name,
                                        time,
                                        eventFont
                                    )

                                    // Skips the columns the event covers, so the next lookup
                                    // starts right after its end.
                                    dayIndex += eventSize
                                } else {
                                    val eventLayoutId = context.resources.getIdentifier(
                                        "item_event_1_day_widget", "layout", context.packageName
                                    )
                                    val dynamicLayout =
                                        RemoteViews(context.packageName, eventLayoutId)

                                    eventItem = dynamicLayout
                                    // A transparent, empty one-day cell keeps the later events
                                    // aligned with their columns.
                                    eventItem.setRemoteBackgroundColor(R.id.tvTitle, Color.TRANSPARENT)
                                    eventItem.setRemoteStyledText(R.id.tvTitle, "")
                                    dayIndex++
                                }

                                eventContainerView.addView(R.id.llContainerEvent, eventItem)
                            }

                            remoteViews.addView(eventViewContainerIndex, eventContainerView)
                        }
                    }


                    // Shows the week only when its start is still before the range end; otherwise
                    // it is hidden.
                    remoteViews.setViewVisibility(weekEventViewContainerIndex, View.VISIBLE)
                } else {
                    remoteViews.setViewVisibility(weekEventViewContainerIndex, View.GONE)
                }

            }

            // Rendering advanced rangeStart day by day, so restore the range
            instance.calculateDateRange()
        }

        /**
         * Returns 0 when no resource of that name exists in the app package.
         */
        fun findViewId(context: Context, view: String): Int {
            return context.resources.getIdentifier(view, "id", context.packageName)
        }

    }

    override fun onEnabled(context: Context) {
        val eventsMap = CalendarProvider.cachedEvents
        // Flags the shared event cache for reloading when the first widget of this kind is placed.
        CalendarProvider.needsReload = true
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // A new provider per widget id keeps each widget's rows, range and theme state
            // separate from the others.
            TwoWeekWidgetProvider().updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // Re-calculate the row count based on the new size
        updateAppWidget(context, appWidgetManager, appWidgetId)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Custom actions are handled here without calling super; every other action, including the
     * standard update broadcast, goes to AppWidgetProvider, which dispatches it to onUpdate and
     * the other callbacks.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "REFRESH_WIDGET_TW" -> {
                val eventsMap = CalendarProvider.cachedEvents
                // Marks the cached events stale before every placed two-week widget is rebuilt
                // with a fresh instance.
                CalendarProvider.needsReload = true
                val appWidgetManager = AppWidgetManager.getInstance(context)

                // Update all widgets
                if (context != null) {
                    val widgetComponent = ComponentName(context, TwoWeekWidgetProvider::class.java)
                    val appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponent)
                    for (appWidgetId in appWidgetIds) {
                        TwoWeekWidgetProvider().updateAppWidget(context, appWidgetManager, appWidgetId)
                    }
                }
            }

            "UPDATE_SELECTED_DATE_ITEM" -> {
                // The timestamp is the day-cell start set in renderWidget, and it falls back to 0
                // if the extra is missing.
                val timeInMillis = intent.getLongExtra("TIME_TS_FROM_WIDGET", 0)
                if (context != null) openSplashWithAction(
                    timeInMillis, context, "UPDATE_SELECTED_DATE_ITEM"
                )
            }

            else -> {
                // Let the provider handle its default update/receive behavior
                super.onReceive(context, intent)
            }
        }
    }
}
