/*
 * Builds the rows of a scrollable schedule widget, one row per day for the fourteen days starting
 * today. onDataSetChanged loads the shared state into the service: the layout mode in hasLoaded,
 * the theme palette, the text and format settings, the sorted event list and, when
 * calendarSettings.isCompact is set, the holiday rows from the database. getViewAt then reads that
 * state for position i, merges the holidays and events that touch that day into one sorted list,
 * and inflates a RemoteViews row with a date header, one child view per item and a month header.
 * monthDayFirst is shared across getViewAt calls and decides which row shows the month name.
 */
package app.util

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.calendar.util.applyLanguageSetting
import app.calendar.util.clearSecondsAndMillis
import app.calendar.util.clearTimeOfDay
import app.calendar.util.CalendarUtils.Companion.daysBetween
import app.calendar.util.isJapanLocale
import app.calendar.util.setRemoteTintColor
import calendar.util.CalendarUtils.Companion.createItemClickIntent
import app.prefs.PrefsStore
import com.veldevex.calendar.R
import com.veldevex.calendar.common.buildThemePalette
import com.veldevex.calendar.common.formatDateKey
import com.veldevex.calendar.common.getSystemLocale
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.widgetProvider.upcommingevent.EventEntity
import com.veldevex.calendar.widgetProvider.upcommingevent.ScheduleWidgetService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleWidgetFactory (
    val service: ScheduleWidgetService,
    val context: Context
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Day names read from R.array.week_days in onDataSetChanged; getViewAt indexes them with
     * DAY_OF_WEEK minus one, so index 0 is the day Calendar numbers 1.
     */
    var weekdayNames: List<String> = emptyList()

    // first list position shown for each month
    val monthDayFirst = HashMap<Int, Int>()

    /**
     * Also read on every item in getViewAt for the black-or-white title setting.
     */
    val preferences = PrefsStore(context)

    /**
     * Nothing is set up here; every piece of state the rows need is rebuilt in onDataSetChanged.
     */
    override fun onCreate() {}

    /**
     * Rebuilds all state kept on the service and in this factory; getViewAt reads every field set
     * here, so it must run before rows are drawn.
     */
    override fun onDataSetChanged() {
        //init language
        context.applyLanguageSetting()
        //init day today
        monthDayFirst.clear()
        val mCurrentMonth = Calendar.getInstance()
        // Saved so getViewAt can tell the today row apart by day of month alone; adding 1 to 13
        // days can never reach the same day of month again, so within the 14 rows only position 0
        // matches.
        service.currentDayOfMonth = mCurrentMonth[Calendar.DAY_OF_MONTH]

        //init compact layout
        val mAppWidgetId = service.selectedWidgetId
        // True in portrait; this flag picks both the column formula and which width option is
        // read.
        val orientation = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val densityDpi = context.resources.displayMetrics.densityDpi
        val portraitScreenWidth = context.resources.displayMetrics.widthPixels.toFloat()
        // Pixels converted to dp; for example 1080 px at 480 dpi gives 1080 / 3 = 360.
        val screenWidthDP = portraitScreenWidth / (densityDpi / 160f)

        // With 360 dp in portrait this gives 376 / 73, about 5.15; in landscape the width is
        // instead divided by 142 after adding 15.
        val columnWidth = if (orientation) (screenWidthDP + 16) / 73 else (screenWidthDP + 15) / 142
        // The options bundle of the widget whose id the service holds; a missing width key reads
        // as 0.
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(mAppWidgetId)
        val widgetOptions = if (orientation)
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0) else
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)
        val thresholdMinWidth = context.resources.getDimension(R.dimen.app_widget_threshold_min_width)
        // For example 1080 / 5.15 is about 209.7, so hasLoaded is set only when the widget width
        // option is at most that and also below the threshold dimension; getViewAt uses it to pick
        // layouts and header colors.
        service.hasLoaded = widgetOptions <= portraitScreenWidth / columnWidth &&
                widgetOptions < thresholdMinWidth

        //init theme config
        val themeColor = preferences.getValue(
            "KEY_THEME_COLOR",
            Int::class.java,
            null
        ) ?: 0
        // A missing KEY_THEME_COLOR falls back to 0 before the palette is built.
        service.themeConfig = buildThemePalette(themeColor, context)

        //init common
        service.calendarSettings.apply {
            // A fresh PrefsStore is given to the settings object, so the settings calls below go
            // through it.
            this.settings = PrefsStore(context)
            amText = context.getString(R.string.language_text_of_am)
            pmText = context.getString(R.string.language_text_of_pm)
            dateFormat = context.getString(R.string.language_text_of_date)
            timeFormat = context.getString(R.string.fraction)
            // A missing KEY_LANGUAGE_SETTING reads as -1; 0 is used only when the call itself
            // returns null.
            this.style = settings?.getValue(
                "KEY_LANGUAGE_SETTING",
                Int::class.java,
                -1
            ) ?: 0
            // A missing KEY_FORMATTER_HOURS setting means 12-hour time.
            this.is24Hour = settings?.getValue("KEY_FORMATTER_HOURS", Boolean::class.java, null) ?: false
            this.locale = getSystemLocale(context)
            // Only true for a Japan locale when the stored flag is explicitly false; a missing
            // flag leaves it off and so no holidays are loaded.
            this.isCompact = context.isJapanLocale() &&
                    (settings?.getValue("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java, null) == false)
        }

        //init data source
        service.calendarSettings.events =
            ArrayList(
                CalendarProvider(context).getEventsInRange()
                    .sortedWith(compareBy { it.startOrigin })
            )

        // When isCompact is off the list is empty, which makes the holiday step in getViewAt yield
        // nothing.
        service.calendarSettings.days =
            if (service.calendarSettings.isCompact) {
                val templateSettingsDao = TemplatesDatabase.getInstance(context)
                    .getTemplateSettingsDao()
                // the live query is built but not observed here
                templateSettingsDao.loadAll()
                // Read synchronously because the rows are built on the calling thread right after
                // this method returns.
                templateSettingsDao.loadAllSynchronized()
            } else emptyList()

        //init week days name
        weekdayNames = context.resources.getStringArray(R.array.week_days).toList()
    }

    override fun onDestroy() {}

    override fun getCount(): Int {
        // Fixed at fourteen rows; position i is today plus i days.
        return 14
    }

    /**
     * Builds row i for the date today plus i days at midnight; events and holidays for that day
     * are collected in listHoliday, which ends up holding every item of the row, not only
     * holidays.
     */
    override fun getViewAt(i: Int): RemoteViews {
        val mCurrentDate = Calendar.getInstance()
        mCurrentDate.add(Calendar.DAY_OF_MONTH, i)
        mCurrentDate.clearTimeOfDay()

        val mDayOfMonth = mCurrentDate.get(Calendar.DAY_OF_MONTH)
        // Only position 0 can match, since currentDayOfMonth was taken from today.
        val isHasToday = mDayOfMonth == service.currentDayOfMonth
        val dateDayOfMonth = mCurrentDate.timeInMillis

        val listHoliday = arrayListOf<EventEntity>()

        with(service.calendarSettings) {
            // Holiday rows only exist in isCompact mode, since days is empty otherwise.
            if (isCompact) {
                //listHoliday
                val mCalendar = Calendar.getInstance()
                mCalendar.timeInMillis = dateDayOfMonth
                val year = mCalendar.get(Calendar.YEAR)
                val month = mCalendar.get(Calendar.MONTH) + 1
                val monthDay = mCalendar.get(Calendar.DAY_OF_MONTH)
                // The key is built from day, year and month as strings and must equal the stored
                // date field exactly for a holiday to match.
                val dateTimeString = formatDateKey(
                    monthDay,
                    year.toString(),
                    month.toString()
                )

                // Each matching holiday becomes an entity starting at the row's midnight and
                // marked as a holiday, so the sort puts it first.
                days.filter {
                    it.date == dateTimeString
                }.map { itHoliday ->
                    EventEntity(
                        startTimeForScheduleWidget = mCalendar.timeInMillis,
                        labelForScheduleWidget = itHoliday.name,
                        isHoliday = true
                    )
                }.let {
                    arrayListOf<EventEntity>().apply {
                        addAll(it)
                    }
                }.also {
                    listHoliday.addAll(it)
                }
            }

            //listEvent
            arrayListOf<EventEntity>()
                .apply {
                    val todayCalendar = Calendar.getInstance()
                    val dayOfMonthToday = todayCalendar[Calendar.DAY_OF_MONTH]
                    // Starts as the current moment; it is kept only when the row falls on today,
                    // otherwise it is replaced by the row's midnight below.
                    var mTimeToDayInMillis = todayCalendar.timeInMillis
                    todayCalendar.apply {
                        this.timeInMillis = dateDayOfMonth
                        mTimeToDayInMillis =
                            if (dayOfMonthToday == this[Calendar.DAY_OF_MONTH])
                                mTimeToDayInMillis else
                                timeInMillis
                    }
                    val sDateInMillis = todayCalendar.timeInMillis
                    // The day's end is one second before the next midnight, for example 23:59:59,
                    // and the range checks use it as an exclusive bound.
                    val eDateInMillis = todayCalendar.run {
                        add(Calendar.DAY_OF_MONTH, 1)
                        add(Calendar.SECOND, -1)
                        timeInMillis
                    }

                    events.filter { eventModel ->
                        Calendar.getInstance().apply {
                            timeInMillis = eventModel.endOrigin
                            clearSecondsAndMillis()
                            eventModel.endOrigin = timeInMillis
                        }
                        val rangeStartInMillis =
                            if (eventModel.isAllDay) sDateInMillis else mTimeToDayInMillis
                        // An event is kept if it starts inside the range, ends inside the range at
                        // least one millisecond after its start, or starts before the range and
                        // ends at or after the day's last second.
                        val isInRangeRuleOne =
                            rangeStartInMillis <= eventModel.startOrigin
                                    && eventModel.startOrigin < eDateInMillis
                        val isInRangeRuleTwo =
                            rangeStartInMillis + 1 <= eventModel.endOrigin
                                    && eventModel.endOrigin < eDateInMillis
                        val isInRangeRuleThree =
                            eventModel.startOrigin < rangeStartInMillis && eventModel.endOrigin >= eDateInMillis

                        (isInRangeRuleOne || isInRangeRuleTwo || isInRangeRuleThree)
                    }.map { eventModel ->
                        val calendarInstance = Calendar.getInstance()
                        // The entity wraps the event; its label, which the code below extends, is
                        // taken as the base text.
                        val eventEntity = EventEntity(model = eventModel)

                        // The raw day span; it is adjusted below before being used for the day
                        // counter.
                        var daysBetween = daysBetween(eventModel.startOrigin, eventModel.endOrigin)

                        // These stay empty for all-day events, so their labels get no time text.
                        var appendStartDate = ""
                        var appendEndDate = ""
                        var appendOnlyDate = ""
                        if (!eventModel.isAllDay && !eventEntity.isHoliday) {
                            calendarInstance.timeInMillis = eventModel.startOrigin
                            val startTime = formatTime(calendarInstance)
                            calendarInstance.timeInMillis = eventModel.endOrigin
                            val endTime = formatTime(calendarInstance)
                            // Without a place, a single-day label gets "start - end" and the start
                            // and end days of a longer event get the start time or the end time
                            // passed through dateFormat.
                            if (eventModel.place.isEmpty()) {
                                appendStartDate = "\n" + startTime
                                appendEndDate = "\n" + String.format(dateFormat, endTime)
                                appendOnlyDate = "\n$startTime - $endTime"
                            } else {
                                appendStartDate =
                                    "\n" + String.format(
                                        amText,
                                        startTime,
                                        eventModel.place
                                    )
                                appendOnlyDate = "\n" + String.format(amText, startTime, eventModel.place)
                                appendEndDate =  "\n" + String.format(pmText, endTime, eventModel.place)
                            }
                        }
                        calendarInstance.timeInMillis = eventModel.endOrigin
                        calendarInstance.clearTimeOfDay()

                        // An end at exactly midnight does not count as a day of the event, so the
                        // span is reduced by one.
                        if (calendarInstance.timeInMillis == eventModel.endOrigin)
                            daysBetween -= 1

                        // Events within one day get the start and end time line appended.
                        if (daysBetween <= 0) {
                            eventEntity.labelForScheduleWidget =
                                eventEntity.labelForScheduleWidget + appendOnlyDate
                        } else {
                            // Zero-based index of this row's day within the event; the row's
                            // midnight is compared with the event start.
                            var currentEventItem =
                                daysBetween(eventModel.startOrigin, dateDayOfMonth)
                            // The counter is formatted through timeFormat with the day number and
                            // the total; for a three-day event seen on its second day the
                            // arguments are 2 and 3.
                            eventEntity.labelForScheduleWidget =
                                eventEntity.labelForScheduleWidget +
                                        " (".plus(
                                            String.format(
                                              timeFormat,
                                              currentEventItem + 1,
                                              daysBetween + 1
                                            )
                                        ).plus(")")

                            // Only the last day shows the end time and only the first shows the
                            // start time; middle days show just the counter.
                            if (currentEventItem == daysBetween) {
                                eventEntity.labelForScheduleWidget =
                                    eventEntity.labelForScheduleWidget + " " + appendEndDate
                            } else if (currentEventItem == 0) {
                                eventEntity.labelForScheduleWidget =
                                    eventEntity.labelForScheduleWidget + " " + appendStartDate
                            }
                        }
                        eventEntity
                    }.let {
                        arrayListOf<EventEntity>().apply {
                            addAll(it)
                        }
                    }.also {
                        listHoliday.addAll(it)
                    }

                    // Holidays come first, then all-day events, then ordering by color, start and
                    // end; holiday entities have no model, so their model keys are null.
                    listHoliday.sortWith(
                        compareByDescending<EventEntity> { it.isHoliday }
                            .thenByDescending { it.model?.isAllDay }
                            .thenBy { it.model?.color }
                            .thenBy { it.model?.startOrigin }
                            .thenBy { it.model?.endOrigin }
                    )
                }

            // Only the today row gets a placeholder item when it is empty; other empty rows hide
            // their content below.
            if (listHoliday.isEmpty() && isHasToday)
                listHoliday.add(
                    EventEntity(
                        model = null,
                        labelForScheduleWidget = context.getString(R.string.day_no_events),
                        isSystemEvent = true
                    )
                )
        }
        // hasLoaded picks between the two row layouts, which is why getViewTypeCount returns two.
        val rv =
            if (!service.hasLoaded) RemoteViews(
                context.packageName,
                R.layout.schedule_item_widget_start
            )
            else RemoteViews(context.packageName, R.layout.schedule_item_widget)
        // Rows after today get top spacing from a dimension; the today row gets none.
        if (!isHasToday) {
            rv.setViewPadding(
                R.id.li_root_item_widget,
                0,
                context.resources.getDimension(R.dimen.shi_widget).toInt(),
                0,
                0
            )
        } else {
            rv.setViewPadding(
                R.id.li_root_item_widget,
                0,
                0,
                0,
                0
            )
        }
        // Clears any children the inflated layout already has, so the container holds only the
        // items added below.
        rv.removeAllViews(R.id.li_root_item_widget)
        if (listHoliday.isNotEmpty()) {
            rv.setViewVisibility(R.id.view_parent_item_widget, View.VISIBLE)
            //is has month
            monthDayFirst.apply {
                // Keeps the lowest position seen for each month, so rows drawn out of order still
                // agree on which one carries the month name; only rows with items are recorded.
                val mMonthO = get(mCurrentDate[Calendar.MONTH])
                if (mMonthO == null || mMonthO > i)
                    put(mCurrentDate[Calendar.MONTH], i)
            }

            //init date header
            weekdayNames.getOrNull(mCurrentDate[Calendar.DAY_OF_WEEK] - 1).let {
                rv.setTextViewText(R.id.tv_week_day_item_widget, it ?: "")
            }
            rv.setTextViewText(R.id.tv_day_of_month_item_widget, mDayOfMonth.toString())
            // Tapping the day number sends the row's midnight in milliseconds.
            rv.setOnClickFillInIntent(R.id.tv_day_of_month_item_widget, Intent().apply {
                putExtra("TIME_IN_MILLIS_DATE_EXTRA", mCurrentDate.timeInMillis)
            })

            var textHeader = 0
            var backgroundHeader = 0
            service.themeConfig?.apply {
                // The today row in the non-hasLoaded layout uses the button text color; all other
                // rows use the month text color. Without a theme both colors stay 0.
                textHeader = if (isHasToday && !service.hasLoaded)
                    this.buttonColor.text else this.commonCalendarColor.textDaysInMonthColor
                backgroundHeader =
                    if (!isHasToday && !service.hasLoaded) Color.TRANSPARENT else this.buttonColor.background
            }
            rv.setTextColor(R.id.tv_day_of_month_item_widget, textHeader)
            rv.setTextColor(R.id.tv_week_day_item_widget, textHeader)
            rv.setRemoteTintColor(R.id.line_item_widget, backgroundHeader)

            //init event item
            listHoliday.forEachIndexed { index, eventEntity ->
                val isFirstEvent = index == 0
                // Holidays and the placeholder use the one-text info layout; real events use the
                // layout with numbered text lines.
                val xmlLayout = if (
                    eventEntity.isSystemEvent ||
                    eventEntity.isHoliday
                )
                    R.layout.schedule_item_event_widget_info
                else
                    R.layout.schedule_item_event_widget
                val rvi = RemoteViews(context.packageName, xmlLayout)
                val isBlackTitle =
                    preferences.getValue(
                        "KEY_IS_BLACK_TITLE_EVENT",
                        Boolean::class.java,
                        null
                    ) == true
                // Black or white text for real events and holidays; the placeholder switches to
                // theme colors below.
                var color = (if (isBlackTitle) Color.BLACK else Color.WHITE)
                var backColor = 0
                val eventModel = eventEntity.model
                when {
                    eventEntity.isHoliday -> {
                        // Holidays are always marked in red.
                        backColor = Color.RED
                    }
                    eventEntity.isSystemEvent -> {
                        color = service.themeConfig?.commonCalendarColor?.textDaysInMonthColor ?: 0
                        backColor = service.themeConfig?.commonCalendarColor?.currentDayBg ?: 0
                    }
                    else -> {
                        // Real events use their own color, or 0 when there is no model.
                        backColor = eventModel?.color ?: 0
                    }
                }
                if (eventEntity.isHoliday || eventEntity.isSystemEvent) {
                    rvi.apply {
                        setTextViewText(
                            R.id.tv_content_item_widget,
                            eventEntity.labelForScheduleWidget
                        )
                        setTextColor(R.id.tv_content_item_widget, color)
                    }
                } else {
                    // Each line of the label goes into the matching numbered view
                    // tv_event1_widget, tv_event2_widget and so on, found by name at runtime;
                    // getIdentifier gives 0 when no view has that name.
                    eventEntity.labelForScheduleWidget.lines().forEachIndexed { index, item ->
                        val viewId = context.resources.getIdentifier(
                            "tv_event".plus(index + 1).plus("_widget"),
                            "id",
                            context.packageName
                        )
                        rvi.apply {
                            setTextViewText(
                                viewId,
                                item
                            )
                            setTextColor(
                                viewId,
                                color
                            )
                            setViewVisibility(viewId, View.VISIBLE)
                        }
                    }
                }
                // The colored bar of each item gets its background color as a tint.
                rvi.setRemoteTintColor(R.id.line_event_menu, backColor)

                // Every item after the first gets extra top padding to space the list.
                if (!isFirstEvent) {
                    rvi.setViewPadding(
                        R.id.li_note,
                        0,
                        context.resources.getDimension(R.dimen.shi_wi3).toInt(),
                        0,
                        0
                    )
                }

                // Only real events are clickable; the fill-in intent carries the entity as
                // KEY_EVENT_EXTRA.
                if (!eventEntity.isSystemEvent && !eventEntity.isHoliday && eventModel != null) {
                    rvi.apply {
                        setOnClickPendingIntent(
                            R.id.line_event_menu,
                            createItemClickIntent(context, eventModel)
                        )
                        setOnClickFillInIntent(R.id.line_event_menu, Intent().apply {
                            putExtra("KEY_EVENT_EXTRA", eventEntity)
                        })
                    }
                }

                rv.addView(R.id.li_root_item_widget, rvi)
            }

            //init month
            var monthOfYear = ""
            if (!isHasToday) {
                // Non-today rows move the date to the 1st, so the month header text and its click
                // extra refer to the start of the month; the month stays the same.
                mCurrentDate.set(Calendar.DAY_OF_MONTH, 1)
            }
            // In the hasLoaded layout the today row shows the weekday name in the month header
            // slot and hides its own weekday view.
            if (service.hasLoaded && isHasToday) {
                monthOfYear = weekdayNames
                    .getOrNull(mCurrentDate[Calendar.DAY_OF_WEEK] - 1) ?: ""
                rv.setViewVisibility(R.id.tv_week_day_item_widget, View.GONE)
            } else {
                rv.setViewVisibility(R.id.tv_week_day_item_widget, View.VISIBLE)
            }

            // The month header is visible only on the row stored as first for its month; with no
            // stored position it is hidden.
            val realVisibility: Int = monthDayFirst[mCurrentDate[Calendar.MONTH]]?.let {
                return@let if (it != i) View.GONE else View.VISIBLE
            } ?: View.GONE

            if (realVisibility == View.VISIBLE) {
                // Filled from the R.string.header_title_month pattern only when the weekday name
                // was not already placed here.
                if (monthOfYear.isEmpty()) {
                    val formatHeader =
                        context.getString(R.string.header_title_month)
                    monthOfYear = SimpleDateFormat(
                        formatHeader,
                        Locale.getDefault()
                    ).format(mCurrentDate.time)
                }
                // Without a theme the header color falls back to 0.
                val textHeader = if (service.hasLoaded) {
                    service.themeConfig?.buttonColor?.text
                } else {
                    service.themeConfig?.commonCalendarColor?.textDaysInMonthColor
                } ?: 0
                rv.setTextColor(R.id.tv_month_name_item_widget, textHeader)
                rv.setTextViewText(R.id.tv_month_name_item_widget, monthOfYear)
                // Tapping the month name sends the 1st of the month for later rows, or today's
                // midnight for the today row.
                rv.setOnClickFillInIntent(R.id.tv_month_name_item_widget, Intent().apply {
                    putExtra("TIME_IN_MILLIS_MONTH_EXTRA", mCurrentDate.timeInMillis)
                })
            }

            rv.setViewVisibility(R.id.tv_month_name_item_widget, realVisibility)
            rv.setViewVisibility(R.id.li_month_name_item_widget, realVisibility)
        } else {
            // Rows with no items hide their whole content, so they do not affect monthDayFirst.
            rv.setViewVisibility(R.id.view_parent_item_widget, View.GONE)
        }
        return rv
    }

    /**
     * Shown while rows load; the line and the progress corner get the theme's current-day color
     * when a theme is set.
     */
    override fun getLoadingView(): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.schedule_item_widget_loading)
        service.themeConfig?.apply {
            rv.setRemoteTintColor(R.id.line_item_widget, this.commonCalendarColor.currentDayBg)
            rv.setRemoteTintColor(R.id.widget_progress_bar_corner, this.commonCalendarColor.currentDayBg)
        }
        return rv
    }

    override fun getViewTypeCount(): Int {
        // One type for each of the two row layouts chosen in getViewAt.
        return 2
    }

    override fun getItemId(i: Int): Long {
        // Every row reports the same id, which matches hasStableIds returning false.
        return -1L
    }

    override fun hasStableIds(): Boolean {
        return false
    }

}
