/*
 * Reads, expands and writes Android calendar-provider data for the app. A load pass queries the
 * visible events, turns each recurrence rule into separate occurrences, removes the occurrences
 * that exception rows replace, and stores the result in companion-level caches that every instance
 * shares. collectInstances starts a load only when needsReload is set and no load is running, then
 * answers range queries from whatever cache the last finished load left. Callers can therefore see
 * older data until the load posts its callback to the activity. readEventFromCursor turns a
 * provider row and its RRULE into EventModel fields, which expandRecurrence, expandMonthlyDays and
 * applyNthWeekdayOfMonth then step through. The instance methods insert, update and delete
 * calendars, events, reminders and exceptions through the content resolver, and most of them check
 * calendar permissions first.
 */
package com.veldevex.calendar.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import app.notification.CallbackRunnable
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.common.FORMAT_TIME_RRULE
import com.veldevex.calendar.common.formatTimestamp
import com.veldevex.calendar.common.isSameMinute
import com.veldevex.calendar.common.parseDurationMillis
import com.veldevex.calendar.common.parseFirstDigit
import com.veldevex.calendar.common.parseWeekdayMask
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.RepeatEvent
import com.veldevex.calendar.utils.app.CalendarCategoryMode
import com.veldevex.calendar.utils.app.DeviceUtils
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.data.database.EventColorEntity
import app.eventcolor.EventColorLoader
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.calendar.model.CalendarEvent
import com.veldevex.calendar.data.model.RepeatType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Holds the Context used for every content-resolver and preference access. All caches live in the
 * companion, so separate instances share one loaded state.
 */
class CalendarProvider(val context: Context) {
    private val defaultTimeZone: TimeZone = TimeZone.getDefault()
    companion object {
        // Set while a load is running so collectInstances does not start a second one.
        // queryEventsInRange clears it once the caches are swapped.
        private var loading = false
        // Expanded events from the last finished load. Range queries and excludeInstance read it,
        // and excludeInstance also replaces entries in it.
        var cachedEvents = ArrayList<EventModel>()
        private var cachedInstances = ArrayList<CalendarEvent>()
        // Working list filled during a load and cleared when the next load starts. The caches
        // receive copies of it, so clearing it later leaves them intact.
        val pendingEvents = ArrayList<EventModel>()
        private val pendingInstances = ArrayList<CalendarEvent>()
        // The next collectInstances call starts a fresh load while this is true. That call resets
        // it at once, before the load finishes.
        var needsReload = true
        var refreshAllowed = true
        // One-shot: MainActivity.refreshFragments skips one refresh while it is set.
        var skipNextRefresh = false
        // Caps the occurrences produced per series in the non-count branch of expandRecurrence;
        // e.g. an unbounded daily series stops after 700 copies.
        const val MAX_INSTANCES = 700

        // Column order matters: findEventById reads CALENDAR_TIME_ZONE at position 7, and VISIBLE
        // and DELETED at positions 10 and 11.
        val EVENT_PROJECTION = arrayOf(
            Events.CALENDAR_ID,
            Events.TITLE,
            Events.DESCRIPTION,
            Events.DTSTART,
            Events.DTEND,
            Events.CALENDAR_COLOR,
            Events.ALL_DAY,
            Events.CALENDAR_TIME_ZONE,
            Events.CALENDAR_DISPLAY_NAME,
            Events._ID,
            Events.VISIBLE,
            Events.DELETED,
            Events.CUSTOM_APP_URI,
            Events.EVENT_LOCATION,
            Events.RRULE,
            Events.ACCESS_LEVEL,
            Events.DURATION,
            Events.EXDATE,
            Events.RDATE,
            Events.ORIGINAL_ID,
            Events.ORIGINAL_INSTANCE_TIME,
            Events.EVENT_TIMEZONE,
        )
        // hasCalendarPermissions needs both permissions, and most provider calls below check it
        // first.
        val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)

        // Loads events from the provider and rebuilds both caches on whatever thread calls it,
        // then posts a callback to the activity's UI thread. start and end become the SQL bounds.
        // visToInMs and visFromInMs form the expansion window for recurring series.
        // calendarOrderMap gives each calendar's display position.
        fun queryEventsInRange(provider: CalendarProvider, exDate: String?, start: Long, end: Long, visToInMs: Long, visFromInMs: Long, calendarOrderMap: HashMap<Long, Int>) {

            // Keeps only visible, non-deleted rows, and the date clause keeps rows that start
            // after start or end before end.
            val q1 = "(visible = 1 AND deleted = 0) AND (dtstart > $start OR dtend < $end)"
            // A non-null exDate narrows the query to the single row whose _ID equals it; the value
            // is bound as a selection argument.
            val q = exDate?.let { "${Events._ID} = ?" } ?: q1
            val args = exDate?.let { arrayOf(it) }
            val events = ArrayList<EventModel>()
            val events2 = pendingEvents
            // Rows come sorted by DTSTART, so exception rows that excludeInstance inserted with
            // DTSTART 0 come before series that start later.
            val cursor = provider.context.contentResolver.query(Events.CONTENT_URI, EVENT_PROJECTION, q, args, Events.DTSTART)
            cursor?.use {
                it.moveToFirst()
                if (it.count > 0) {
                    it.getString(it.getColumnIndex(Events.CALENDAR_TIME_ZONE))?.let { zone -> TimeZone.getTimeZone(zone) }
                }
                val n = it.count
                for (i in 0 until n) {
                    run {
                        // With isExecution false, all-day times are already shifted to local
                        // display time at this point.
                        val event = readEventFromCursor(it, false)
                        // Rows with an ORIGINAL_ID are exceptions to a series. They go into events
                        // and are used after the loop to drop the occurrence they replace.
                        if (event.originParentID != 0L) {
                            // The exception's own time zone is needed below to rebuild the start
                            // of the original instance.
                            event.xDateTimeZone = it.getString(it.getColumnIndex(Events.EVENT_TIMEZONE))
                            events.add(event)
                        }
                        event.run {
                            // Untitled rows stop here. This includes the untitled exception rows
                            // from excludeInstance: they still hide their occurrence but are never
                            // shown themselves.
                            if (name.isEmpty()) return@run

                            // Exceptions already read for this series take its all-day flag and
                            // RRULE, which the origin calculation below relies on. Exceptions that
                            // appear later in the cursor do not get them.
                            events.filter { it.originParentID == event.idEvent }.forEach {
                                it.isAllDay = event.isAllDay
                                it.rRules = event.rRules
                            }

                            // For a recurring row whose end is still 0 after reading, the end is
                            // rebuilt from DURATION; e.g. a one-hour duration puts the end one
                            // hour after the start.
                            if (!rRules.isNullOrEmpty() && event.startOrigin > 0 && event.endOrigin == 0L
                            ) {
                                event.endOrigin = event.startOrigin + parseDurationMillis(it.getString(it.getColumnIndex(
                                    Events.DURATION)) ?: "")
                            }

                            // Rows without a usable span are dropped: a zero start or end, or an
                            // end before the start.
                            if (startOrigin == 0L || endOrigin == 0L || startOrigin > endOrigin) return@run

                            // Calendars missing from the order map get index -1.
                            event.indexOfCalendar = calendarOrderMap.get(event.calendarID) ?: -1

                            if (!rRules.isNullOrBlank()) {
                                // Recurring series are expanded into separate occurrences inside
                                // the window; other rows are added once.
                                events2 += provider.expandRecurrence(visToInMs, visFromInMs, event)
                            } else {
                                events2 += event
                            }
                        }
                    }
                    it.moveToNext()
                }


                // For each exception, this computes the start that the replaced occurrence has in
                // events2, then removes that occurrence by parent id and start.
                events.forEach { eventModel ->
                    val r = RepeatEvent()
                    r.parse(provider.context, eventModel.rRules ?: "")
                    val eventTimeZone: String = eventModel.xDateTimeZone ?: TimeZone.getDefault().id
                    val myOrigin = when {
                        // When the exception's zone is the device zone, the original instance time
                        // already matches the generated starts.
                        TimeZone.getDefault().id == eventTimeZone -> eventModel.originInstanceTime
                        eventModel.isAllDay -> {
                            val tzUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            val tzeventTimeZone = Calendar.getInstance(TimeZone.getTimeZone(eventTimeZone)).also {
                                it.timeInMillis = eventModel.originInstanceTime
                            }
                            // all-day exceptions keep their calendar date in UTC
                            tzUTC.set(tzeventTimeZone.get(Calendar.YEAR), tzeventTimeZone.get(Calendar.MONTH), tzeventTimeZone.get(Calendar.DATE))
                            // toDisplayTime then shifts the UTC value the same way
                            // readEventFromCursor shifts all-day starts, so it can equal a
                            // generated all-day start.
                            CalendarUtils.clearTime(tzUTC)
                            toDisplayTime(tzUTC.timeInMillis)
                        }
                        else -> if (r.type == RepeatType.DAILY) {
                            // Daily series use the original instance time unchanged.
                            eventModel.originInstanceTime
                        } else {
                            // Other timed series: the date comes from the exception's zone, the
                            // clock time comes from pt, and both are combined in a default-zone
                            // Calendar.
                            val tzeventTimeZone = Calendar.getInstance(TimeZone.getTimeZone(eventTimeZone)).also {
                                it.timeInMillis = eventModel.originInstanceTime }
                            val pt = CalendarUtils.calendarFromMillis(eventModel.originInstanceTime)
                            val newTime = Calendar.getInstance().also {
                                it.set(tzeventTimeZone.get(Calendar.YEAR), tzeventTimeZone.get(Calendar.MONTH), tzeventTimeZone.get(Calendar.DATE), pt.get(Calendar.HOUR_OF_DAY), pt.get(Calendar.MINUTE), pt.get(Calendar.SECOND))
                                it.set(Calendar.MILLISECOND, pt.get(Calendar.MILLISECOND))
                            }
                            newTime.timeInMillis
                        }
                    }
                    // drop the generated instance that this exception replaces
                    events2.removeAll { it.idEvent == eventModel.originParentID && it.startOrigin == myOrigin }

                }

                // One CalendarEvent is built per kept event, each tagged with the device's current
                // time zone id; a null idEvent becomes 0.
                val eventInstances = pendingInstances
                events2.forEach {
                    eventInstances.add(CalendarEvent(
                        it.idEvent ?: 0, it.startOrigin,
                        it.endOrigin, it.name, it.color, it.isAllDay,
                        Calendar.getInstance().timeZone.id, it.calendarID, it.instanceID, it.rRules, it.indexOfCalendar))

                }

                // The caches get copies, so the next load clearing pendingEvents and
                // pendingInstances does not empty them.
                cachedEvents = ArrayList(events2)
                cachedInstances = ArrayList(eventInstances)
                // Clearing loading only after the caches are swapped lets the next needsReload
                // request start a new load.
                loading = false

                // Only an activity context is notified; with any other context the caches update
                // without a callback.
                if (provider.context is BaseCalendarActivity)
                    (provider.context as BaseCalendarActivity).runOnUiThread(CallbackRunnable(provider.context as BaseCalendarActivity, 20))
            }
        }

        // Moves a UTC-midnight all-day timestamp to local midnight of the same date. At offset
        // +3h, UTC midnight is 03:00 local, and millis minus 3h is local midnight, which is
        // returned. At offset -5h, subtracting the negative offset adds five hours and again
        // reaches local midnight. A value already at local midnight comes back unchanged; any
        // other value gets the offset added.
        private fun toDisplayTime(millis: Long): Long {
            val offset = TimeZone.getDefault().getOffset(millis)

            return if (CalendarUtils.isMidnight(Calendar.getInstance().also { it.timeInMillis = millis - offset })) {
                millis - offset
            } else if (CalendarUtils.isMidnight(Calendar.getInstance().also { it.timeInMillis = millis })) {
                millis
            } else {
                millis + offset
            }
        }

        // Adds the sync-adapter flag and the account name and type. The calendar provider requires
        // these for writes made as a sync adapter, such as inserting or updating Calendars rows.
        fun buildAccountUri(base: Uri, calendar: CalendarModel): Uri.Builder {
            val builder = base.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, calendar.accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, calendar.accountType)
            return builder
        }
        // Builds the insert values for an event. _ID is set only for a positive id, so new events
        // get an id from the provider, and EVENT_TIMEZONE is always the device's current zone.
        fun toContentValues(event: EventModel) = ContentValues().apply {
            val idEvent = event.idEvent
            if (idEvent != null) {
                if (idEvent > 0L) {
                    put(Events._ID, event.idEvent)
                }
            }
            put(Events.DTSTART, event.startOrigin)
            put(Events.DTEND, event.endOrigin)
            put(Events.TITLE, event.name)
            put(Events.CUSTOM_APP_URI, event.urlEvent)
            put(Events.EVENT_LOCATION, event.place)
            put(Events.DESCRIPTION, event.note)
            put(Events.ALL_DAY, if (event.isAllDay) 1 else 0)
            put(Events.CALENDAR_ID, event.calendarID)
            put(Events.EVENT_COLOR, event.color)
            put(Events.EVENT_TIMEZONE, Calendar.getInstance().timeZone.id)
            put(Events.RRULE, event.rRules)
            put(Events.EXDATE, event.exDate)
        }

        // Answers a range query from the caches, first starting a reload when needsReload is set
        // and no load is running. Null bounds fall back to fixed early and late limits. Results go
        // to mutableEvents as EventModel entries and to mutableCalendar as clipped CalendarEvent
        // entries; either may be null. With kotlinFunc true the load runs on a new thread, so this
        // call still returns the previous cache.
        fun collectInstances(provider: CalendarProvider,
            fromMillis: Long?, toMillis: Long?,
            mutableCalendar: ArrayList<CalendarEvent>? = null, mutableEvents: ArrayList<EventModel>? = null,
            exDate: String? = null, kotlinFunc: Boolean = true
        ) {
             if (provider.hasCalendarPermissions()) {
                // max ends up holding the early bound and min the late one, and the same two
                // values are also passed as the expansion window.
                val calendar = Calendar.getInstance()
                val max = calendar.run {
                    set(1900, Calendar.JANUARY, 1)
                    timeInMillis
                }
                val min = calendar.run {
                    set(2080, Calendar.JANUARY, 31)
                    timeInMillis
                }
                val from = fromMillis ?: max
                val to = toMillis ?: min

                val visToInMs = calendar.run {
                    set(1900, Calendar.JANUARY, 1)
                    timeInMillis
                }
                val visFromInMs = calendar.run {
                    set(2080, Calendar.JANUARY, 31)
                    timeInMillis
                }

                // The flags flip before the load starts, so a second call during loading neither
                // restarts it nor queues another load unless needsReload is set again.
                if (needsReload && !loading) {
                    needsReload = false
                    loading = true
                    pendingEvents.clear()
                    pendingInstances.clear()

                    // The new thread is kept in loaderThread. When no calendar order is stored,
                    // loadCalendarOrder moves the work to a coroutine in both branches, so the
                    // inline branch is then not synchronous either.
                    if (kotlinFunc) {
                        val thread = Thread {
                            provider.loadCalendarOrder { order ->
                                queryEventsInRange(provider, exDate, max, min, visToInMs, visFromInMs, order)
                            }
                        }
                        provider.loaderThread = thread
                        thread.start()
                    } else {
                        provider.loadCalendarOrder { order ->
                            queryEventsInRange(provider, exDate, max, min, visToInMs, visFromInMs, order)
                        }
                    }
                }

                // Both outputs are filled from the current cache even when a reload has only just
                // been started above.
                mutableEvents?.let {
                    // An event is in range when its start or end lies in from..to or when it spans
                    // the whole range; e.g. with from 10:00 and to 11:00, an event from 09:00 to
                    // 12:00 passes the third test.
                    val inRangeEvents = cachedEvents.filter { (from <= it.startOrigin && it.startOrigin <= to) || (from <= it.endOrigin && it.endOrigin <= to) || (it.startOrigin <= from && it.endOrigin >= to) }
                        .filter { it.startOrigin <= it.endOrigin }

                    // Events that end in the same minute as from are dropped unless their start
                    // and end share a minute. An event from 09:00 to 10:00 is removed when from is
                    // 10:00; one from 10:00 to 10:00 stays.
                    val filtered = inRangeEvents.filterNot { isSameMinute(it.endOrigin, from) && !isSameMinute(it.startOrigin, it.endOrigin) }

                    mutableEvents.addAll(filtered.toList())
                }

                // all-day instances are shifted back by the local offset before the range check
                val allDayOffset = TimeZone.getDefault().getOffset(to) + 1
                // Clips cached instances to the range in three steps: the same-minute end filter,
                // the range test, and clamping start and end into from..to.
                val instances = cachedInstances
                    .filter {
                        // Instances ending in the same minute as from are dropped unless their
                        // start and end fall in the same minute.
                        !isSameMinute(it.endMillis(), from) || isSameMinute(it.endMillis(), it.startMillis())}
                    .filter {
                        // allDayOffset is the local offset at to plus one millisecond. For
                        // example, at offset +2h an all-day start at 00:00 is tested as
                        // 21:59:59.999 of the previous day.
                        val displayStart = it.startMillis() - (if (it.allDay) allDayOffset else 0)
                        (from <= it.endMillis() && it.endMillis() <= to) || (displayStart in from..to) || (it.startMillis() <= from && it.endMillis() >= to)
                    }
                    .map { it ->
                        CalendarEvent(
                            it.id,
                            (it.startOrigin ?: 0L).coerceAtLeast(from),
                            (it.endOrigin ?: 0L).coerceAtMost(to),
                            it.name, it.color, it.allDay, it.timezone, it.calendarId, it.instanceId, it.rrules, it.indexOfCalendar
                        ).apply {
                            // Keeps the unclipped start, because the clamped start equals from for
                            // instances that began earlier; e.g. an instance from 22:00 to 02:00
                            // queried for the next day shows a start of 00:00.
                            originalStartOrigin = it.startOrigin
                        }
                    }

                mutableCalendar?.addAll(instances)
            }
        }
        // Turns the cursor's current row into an EventModel and translates its RRULE into
        // repeatInterval, repeatRule, repeatLimit, the day lists and orderOfDateInMonth for the
        // expansion code. Rule parts are read in their written order, and INTERVAL and BYDAY use
        // the repeatInterval that FREQ left, so they only take effect when FREQ comes first.
        // isExecution true keeps all-day times as stored; false shifts them with toDisplayTime.
        // The cursor is not moved.
        @SuppressLint("Range")
        fun readEventFromCursor(cursor: Cursor, isExecution: Boolean): EventModel {
            var repeatRule = 0
            var repeatInterval = 0
            var repeatLimit = 0L
            var listDatesRepeatMonth: ArrayList<String> = arrayListOf()
            var listDatesInWeek: ArrayList<String> = arrayListOf()
            var orderOfDateInMonth = 0

            val allDay = cursor.getInt(cursor.getColumnIndex(Events.ALL_DAY))

            var startOrigin = cursor.getString(cursor.getColumnIndex(Events.DTSTART))?.toLongOrNull() ?: 0L

            var endOrigin = cursor.getString(cursor.getColumnIndex(Events.DTEND))?.toLongOrNull() ?: 0L

            val calendarId = cursor.getString(cursor.getColumnIndex(Events.CALENDAR_ID)).toLong()

            val rrule = cursor.getString(cursor.getColumnIndex(Events.RRULE)) ?: ""

            val duration = cursor.getString(cursor.getColumnIndex(Events.DURATION)) ?: ""

            val listExDate = cursor.getString(cursor.getColumnIndex(Events.EXDATE)) ?: ""

            // For example, FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,TH splits into three parts, and each
            // part is split again at the equals sign.
            val recurrenceList = rrule.split(";").filter { it.isNotEmpty() }

            for (recurrenceItem in recurrenceList) {
                val parts = recurrenceItem.split("=")
                if (parts.size > 1) run {
                    val param = parts[0]
                    val value = parts[1]
                    when (param) {
                        "FREQ" -> {
                            // Later checks classify the interval by divisibility: weekly by
                            // 604800, monthly by 2592001, yearly by 31536000. So
                            // FREQ=WEEKLY;INTERVAL=3 gives 1814400, which is still divisible by
                            // 604800.
                            repeatInterval = when (value) {
                                "DAILY" -> 86400
                                "WEEKLY" -> 604800
                                "MONTHLY" -> 2592001
                                "YEARLY" -> 31536000
                                else -> 0
                            }

                            if (value == "WEEKLY") {
                                // DAY_OF_WEEK minus one maps Sunday to 0 and Saturday to 6. The
                                // two-letter code of the start's weekday becomes the mask, so a
                                // weekly rule without BYDAY repeats on the start's weekday.
                                val weekNumber = CalendarUtils.calendarFromMillis(startOrigin).get(Calendar.DAY_OF_WEEK) - 1
                                repeatRule = parseWeekdayMask(
                                    when (weekNumber) {
                                        1 -> "MO"
                                        2 -> "TU"
                                        3 -> "WE"
                                        4 -> "TH"
                                        5 -> "FR"
                                        6 -> "SA"
                                        0 -> "SU"
                                        else -> "SU"
                                    })
                            } else if (value == "MONTHLY" || value == "YEARLY") {
                                // repeat on the day of month of the start date
                                listDatesRepeatMonth = ArrayList(listOf(CalendarUtils.calendarFromMillis(startOrigin).get(Calendar.DAY_OF_MONTH).toString()))
                                // repeatRule 1 sends monthly series to expandMonthlyDays in
                                // expandRecurrence.
                                repeatRule = 1
                            } else if (value == "DAILY") {
                                // Daily rules whose INTERVAL is a multiple of 7 get a weekday
                                // mask. Once INTERVAL multiplies repeatInterval, e.g. INTERVAL=14
                                // gives 1209600, they are expanded as weekly series.
                                if (rrule.contains("INTERVAL")) {
                                    val interval: String = rrule.substringAfter("INTERVAL=").substringBefore(";")
                                    if (interval.matches(Regex("[0-9]+")) && interval.toInt() % 7 == 0) {
                                        val weekNumber = CalendarUtils.calendarFromMillis(startOrigin).get(Calendar.DAY_OF_WEEK) - 1
                                        repeatRule = parseWeekdayMask(
                                            when (weekNumber) {
                                                1 -> "MO"
                                                2 -> "TU"
                                                3 -> "WE"
                                                4 -> "TH"
                                                5 -> "FR"
                                                6 -> "SA"
                                                0 -> "SU"
                                                else -> "SU"
                                            })
                                    } else if (rrule.contains("BYDAY")) {
                                        // он не ежедневный а еженедельный
                                        repeatInterval = 604800
                                    }
                                }


                            }
                        }
                        "UNTIL" -> {
                            // repeatLimit holds UNTIL as epoch seconds. If 14 digits remain after
                            // removing T and Z, the value is a date-time, read as UTC when it
                            // ended in Z and in the device zone otherwise.
                            val string = value.replace("T", "").replace("Z", "")
                            if (string.length == 14) {
                                val withZ = value.endsWith("Z")
                                val formatter = DateTimeFormat.forPattern("yyyyMMddHHmmss")
                                val tryZone = if (withZ) DateTimeZone.UTC else DateTimeZone.forTimeZone(TimeZone.getDefault())
                                val dateTime = formatter.parseDateTime(string)
                                repeatLimit = dateTime.withZoneRetainFields(tryZone).millis / 1000L
                            }
                            else {
                                // A date-only value is parsed in Joda's default zone and set to
                                // 05:00 of that day before it is converted to seconds.
                                val until = DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(string)
                                repeatLimit = until.withMillis(until.chronology.hourOfDay().set(until.millis, 5)).millis / 1000L
                            }
                        }
                        "COUNT" -> {
                            // a negative limit counts occurrences
                            repeatLimit = -value.toLong()
                        }
                        "INTERVAL" -> {
                                // Multiplies whatever FREQ set; e.g. DAILY with INTERVAL=3 gives
                                // 259200. If FREQ has not been read yet, the product stays 0.
                                repeatInterval *= value.toInt()
                        }
                        "BYDAY" -> {
                            // Weekly-class intervals turn BYDAY into a weekday mask. Monthly and
                            // yearly ones parse an ordinal prefix instead: 2TU gives list TU,
                            // order 2 and rule 4, and -1FR gives list FR, order -1 and rule 2.
                            when {
                                repeatInterval != 0 && repeatInterval % 604800 == 0 -> {
                                    repeatRule = parseWeekdayMask(value)
                                }
                                repeatInterval != 0 && repeatInterval % 2592001 == 0 || repeatInterval != 0 && repeatInterval % 31536000 == 0 -> {
                                    repeatRule = if (value.startsWith("-1")) 2 else 4
                                    // When parseFirstDigit returns -2, the whole value is split
                                    // into day codes with no prefix removed.
                                    if (value.parseFirstDigit() == -2) {
                                        listDatesInWeek = ArrayList(value.split(","))
                                    }
                                    else if (value.startsWith("-1")) {
                                        listDatesInWeek = ArrayList(value.substring(2).split(","))
                                        orderOfDateInMonth = -1
                                    }
                                    else {
                                        listDatesInWeek = ArrayList(value.substring(1).split(","))
                                        // The order is the first character read as a digit, or 0
                                        // if it is not a digit.
                                        orderOfDateInMonth = value.firstOrNull()?.toString()?.toIntOrNull() ?: 0
                                    }

                                }
                            }
                        }

                        "BYMONTHDAY" -> {
                            // -1 marks the last day of the month
                            if (value.split(",").any { it.toInt() == -1 }) {
                                // rule 3 is set when any listed day is -1. The list itself keeps
                                // every value, including the -1.
                                repeatRule = 3
                            }
                            listDatesRepeatMonth = ArrayList(value.split(","))
                        }
                        "BYSETPOS" -> {
                            // BYSETPOS replaces any order taken from BYDAY if it appears later in
                            // the rule.
                            orderOfDateInMonth = value.toInt()
                        }
                    }
                }
            }
            // Rows with no DTEND get start plus DURATION, and an empty DURATION is passed on as an
            // empty string.
            if (endOrigin == 0L) endOrigin = startOrigin + parseDurationMillis(duration)
            // Only non-execution reads shift all-day times. The shift happens before the display
            // strings are built, so those strings use the shifted values.
            if (allDay != 0 && !isExecution) {
                startOrigin = toDisplayTime(startOrigin)
                endOrigin = toDisplayTime(endOrigin)
            }

            val newStart = startOrigin

            val name = cursor.getString(cursor.getColumnIndex(Events.TITLE)) ?: ""
            val res1 = formatTimestamp(newStart, allDay == 1, 0, newStart == endOrigin)
            val res2 = formatTimestamp(endOrigin, allDay == 1, 1000, newStart == endOrigin)
            val description = cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION)) ?: ""
            // The color comes from the calendar's color column, not from EVENT_COLOR.
            val color = cursor.getString(cursor.getColumnIndex(Events.CALENDAR_COLOR))?.toInt() ?: 0
            val is_allDay = allDay != 0
            val timezone = "MM/dd/yyyy HH:mm"
            val calendarName = cursor.getString(cursor.getColumnIndex(Events.CALENDAR_DISPLAY_NAME)) ?: ""
            val id = cursor.getString(cursor.getColumnIndex(Events._ID)).toLong()
            val urlEvent = cursor.getString(cursor.getColumnIndex(Events.CUSTOM_APP_URI)) ?: ""
            val place = cursor.getString(cursor.getColumnIndex(Events.EVENT_LOCATION)) ?: ""
            val uri = cursor.getString(cursor.getColumnIndex(Events._ID))
            val rRules = cursor.getString(cursor.getColumnIndex(Events.RRULE)) ?: ""
            val accessLevel = cursor.getInt(cursor.getColumnIndex(Events.ACCESS_LEVEL))
            val originInstanceTime = cursor.getLong(cursor.getColumnIndex(Events.ORIGINAL_INSTANCE_TIME))

            val id_origin = cursor.getLong(cursor.getColumnIndex(Events.ORIGINAL_ID))

            val event = EventModel(calendarId, name, res1, res2, description, color, is_allDay, timezone, calendarName, id, urlEvent, place, uri, newStart, endOrigin, rRules, accessLevel, 0,
            listExDate, repeatInterval, repeatRule, repeatLimit, duration, originInstanceTime, id_origin, listDatesRepeatMonth, ArrayList(), listDatesInWeek, orderOfDateInMonth, 0)

            return event
        }

        // Matches the decimal string of startOrigin exactly against the comma-separated exDate:
        // exDate 1000,2000 excludes an occurrence whose startOrigin is 2000, and an empty exDate
        // excludes nothing.
        private fun isNotExcluded(event: EventModel): Boolean {
            val listDateExclude = event.exDate.split(",")
            return !listDateExclude.contains(event.startOrigin.toString())
        }

        // Flag bit 1 drops the lower bound, bit 2 drops the upper bound and bit 4 sets
        // combineRepeatedEvents; e.g. flags 5 queries from the early limit to toMillis with that
        // flag set.
        fun getEventsInRangeWithDefaults(provider: CalendarProvider,
        fromMillis: Long?,
        toMillis: Long?,
        flags: Int
        ): ArrayList<EventModel> {
        val from = if ((flags and 1) != 0) null else fromMillis
        val to = if ((flags and 2) != 0) null else toMillis
        val combineRepeatedEvents = (flags and 4) != 0

        return provider.getEventsInRange(from, to, combineRepeatedEvents)
        }

        // Places the event on each day in listDatesRepeatMonth, keeping the month and clock time
        // of its current start, and returns copies of the days it accepts. It rewrites the event's
        // start, end and date strings as it goes, and in infinite mode also repeatLimit, so a
        // caller that passes its own object sees those changes. maxRepeat is the series' first
        // start; days before it are skipped.
        private fun expandMonthlyDays(event: EventModel, maxRepeat: Long, infinite: Boolean): ArrayList<EventModel> {
            val listResult = ArrayList<EventModel>()
            val zone = DateTimeZone.forTimeZone(TimeZone.getDefault())
            // Milliseconds are cut to whole seconds before the day is swapped.
            val baseMillis = (event.startOrigin / 1000L) * 1000L
            val zoneDate = DateTime(baseMillis, zone)
            val durationMillis = event.endOrigin - event.startOrigin
            for (it in event.listDatesRepeatMonth) {
                try {
                    val targetDay = it.toInt()
                    // withDayOfMonth throws for days the month lacks, such as 31 in a 30-day month
                    // or a -1 entry, and the catch below skips that day.
                    val startMillis = zoneDate.withDayOfMonth(targetDay).millis
                        when {
                            // In infinite mode a negative repeatLimit is the remaining count: each
                            // placed day adds one, and once it reaches 0 further days are skipped.
                            // In finite mode a positive limit is an UNTIL in seconds.
                            startMillis < maxRepeat -> continue
                            !infinite -> {
                                if (event.repeatLimit > 0 && startMillis / 1000 > event.repeatLimit) continue
                            }
                            else -> {
                                if (event.repeatLimit >= 0) continue
                                event.repeatLimit++
                            }
                        }
                    val endMillis = startMillis + durationMillis
                    event.startOrigin = startMillis
                    event.endOrigin = endMillis
                    event.startDate = formatTimestamp(startMillis, event.isAllDay, 0, startMillis == endMillis)
                    event.endDate = formatTimestamp(endMillis, event.isAllDay, 1000, startMillis == endMillis)
                    if (isNotExcluded(event)) {
                        listResult += event.copy()
                    }
                } catch (e: Exception) {
                }
            }
            return listResult
        }

        // Moves the event to the nth listed weekday in its start's month, keeping its clock time
        // and duration, and returns true. It returns false and leaves the event unchanged when the
        // search leaves the month. A positive nth counts forward from the 1st and a negative one
        // backward from the last day: nth 2 with TU gives the second Tuesday, and nth -1 with FR
        // gives the last Friday. nth 0 stops on the first day checked.
        private fun applyNthWeekdayOfMonth(event: EventModel): Boolean {
            val calendar: Calendar
            val nth = event.orderOfDateInMonth
            // Codes map to java.util.Calendar DAY_OF_WEEK values, Sunday 1 to Saturday 7; unknown
            // codes become -1, which matches no day.
            val weeks = event.listDatesInWeek.map {
                when (it) {
                    "SU" -> 1
                    "MO" -> 2
                    "TU" -> 3
                    "WE" -> 4
                    "TH" -> 5
                    "FR" -> 6
                    "SA" -> 7
                    else -> -1
                }
            }
            val properTimeZone = event.startOrigin
            var result: Long? = null
            calendar = Calendar.getInstance().also {
                it.timeInMillis = properTimeZone }
            val currentMonth = calendar[Calendar.MONTH]
            var checkWeeks = 0
            // find the first day
            val day: Int
            val direction: Int
            if (nth < 0) {
                day = Calendar.DATE
                calendar[day] = calendar.getActualMaximum(day)
                direction = -1
            } else {
                day = Calendar.DATE
                calendar[day] = 1
                direction = 1
            }
            // Every day whose weekday is listed counts toward abs(nth), so with TU,TH and nth 3
            // the search stops on the third Tuesday or Thursday.
            while (true) {
                if (weeks.contains(calendar[Calendar.DAY_OF_WEEK])) {
                    checkWeeks++
                }

                if (checkWeeks >= abs(nth)) {
                    break
                }

                calendar.add(day, direction)
            }
            // A fifth weekday that falls into the next month fails this check, so that month gets
            // no occurrence.
            if (calendar[Calendar.MONTH] == currentMonth)
            result = calendar.timeInMillis
            if (result != null) {
                val newStartOrigin = result
                val newEnd = newStartOrigin + (event.endOrigin - event.startOrigin)
                event.startOrigin = newStartOrigin
                event.endOrigin = newEnd
                event.startDate = formatTimestamp(newStartOrigin, event.isAllDay, 0, newStartOrigin == newEnd)
                event.endDate = formatTimestamp(newEnd, event.isAllDay, 1000, newStartOrigin == newEnd)
                return true
            }
            return false
        }

     }


    /**
     * Holds the thread running the background load whenever collectInstances starts one on a new
     * thread.
     */
    var loaderThread: Thread? = null
    /**
     * Returns the new calendar's id from the last segment of the returned URI. It returns null
     * without permission or when the insert returns null. The values set SYNC_EVENTS to 1 and
     * editor access, and the insert goes through the sync-adapter URI.
     */
    fun insertCalendar(calendar: CalendarModel): String? {
        if (!hasCalendarPermissions())
            return null

        val values = ContentValues().apply {
            val id = calendar.id
            if (id != null) {
                if (id > 0L)
                put(Calendars._ID, calendar.id)
            }
            put(Calendars.ACCOUNT_TYPE, calendar.accountType)
            put(Calendars.ACCOUNT_NAME, calendar.accountName)
            put(Calendars.NAME, calendar.calendarDisplayName)
            put(Calendars.CALENDAR_DISPLAY_NAME, calendar.calendarDisplayName)
            put(Calendars.CALENDAR_COLOR, calendar.colorCalendar)
            put(Calendars.SYNC_EVENTS, 1)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_EDITOR)
            put(Calendars.CAL_SYNC1, 1)
        }
        val uri = buildAccountUri(Calendars.CONTENT_URI, calendar).build()
        val newCalendarUri: Uri? = context.contentResolver.insert(uri, values)
        return newCalendarUri?.lastPathSegment
    }

    /**
     * Returns the new event id as a string. Any exception from the insert is caught and yields
     * null, as does a missing permission.
     */
    fun insertEvent(eventModel: EventModel): String? {
        if (!hasCalendarPermissions())
            return null

        val values: ContentValues = toContentValues(eventModel)

        return try {
            val newEventUri: Uri? = context.contentResolver.insert(Events.CONTENT_URI, values)
            newEventUri?.lastPathSegment
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Adds an alert reminder the given number of minutes before the event. Failures are swallowed,
     * so the caller gets no signal.
     */
    fun insertReminder(minutes: Int, idEvent: Long?) {
        if (!hasCalendarPermissions())
            return

        val values = ContentValues().apply {
            put(Reminders.EVENT_ID, idEvent)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
            put(Reminders.MINUTES, minutes) // before event timing
        }

        try {
            context.contentResolver.insert(Reminders.CONTENT_URI, values)
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes by id. Called on the main thread it runs on a new thread and returns at once; on any
     * other thread it runs inline.
     */
    fun deleteEvent(idEvent: Long) {
        val deleteTask = {
            context.contentResolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, idEvent), null, null)
        }
        // provider access must not run on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread { deleteTask() }.start()
        } else {
            deleteTask()
        }
    }

    /**
     * Ends a series just before the given occurrence. If that occurrence has the series' stored
     * first start, the whole event is deleted. Otherwise the RRULE gets UNTIL set to the day
     * before, formatted in UTC; it replaces an existing UNTIL part, else a COUNT part, or else is
     * added as the second part. For example, FREQ=DAILY;COUNT=10 becomes FREQ=DAILY followed by
     * that UNTIL.
     */
    fun truncateRecurrence(eventModel: EventModel?) {
        if (eventModel == null) return
            val id = eventModel.idEvent?.toString() ?: ""
            // The stored row's startOrigin is the series' first start, which is compared with the
            // occurrence's start.
            val originalEvent = findEventById(id)
            if (originalEvent?.startOrigin == eventModel.startOrigin) {
                val longOriginalEvent = originalEvent?.idEvent ?: 0L
                deleteEvent(longOriginalEvent)
                return
            }

            // Getting the UNTIL time of new intermittent event
            val updatedEvent = Calendar.getInstance().apply {
                timeInMillis = eventModel.startOrigin
                add(Calendar.DATE, -1)
            }
            val sdf = SimpleDateFormat(FORMAT_TIME_RRULE, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val newTime = sdf.format(updatedEvent.time)

            // Update of the recurrence rule
            val recurrenceRule = eventModel.rRules?.split(";")
            val oldRecurrenceParts = recurrenceRule as? ArrayList<String>

            // Recycling UNTIL= and COUNT= options
            var recurrenceFlagId = oldRecurrenceParts?.indexOfFirst { it.contains("UNTIL") } ?: -1
            val countId = oldRecurrenceParts?.indexOfFirst { it.contains("COUNT") } ?: -1
            if (recurrenceFlagId == -1) {
                recurrenceFlagId = countId
            }



            if (recurrenceFlagId > 0) {
                oldRecurrenceParts?.set(recurrenceFlagId, "UNTIL=$newTime")
            } else {
                oldRecurrenceParts?.add(1, "UNTIL=$newTime")
            }

            // Update of the old event
            val oldRecurrence = oldRecurrenceParts?.joinToString("") { "$it${if (it != oldRecurrenceParts.last()) ";" else ""}" } ?: ""

            val currentEventValues = ContentValues().apply {
                put(Events.RRULE, oldRecurrence)
            }
            val oidForUpdate = eventModel.idEvent

            val uri: Uri? = oidForUpdate?.let { ContentUris.withAppendedId(Events.CONTENT_URI, it) }

            uri?.let { context.contentResolver.update(it, currentEventValues, null, null) }

    }

    /**
     * Removes one occurrence from a recurring event. If the cache holds exactly one entry with
     * this id, the event is deleted instead. Otherwise the occurrence's start is appended to the
     * row's EXDATE, and an untitled exception row with ORIGINAL_ID and ORIGINAL_INSTANCE_TIME is
     * inserted. queryEventsInRange later uses that row to drop the matching occurrence and does
     * not display it because it has no title.
     */
    fun excludeInstance(currentEvent: EventModel?) {
        if (!hasCalendarPermissions()) return

        val listEventId = cachedEvents
            .filter { it.idEvent == currentEvent?.idEvent }
        if (listEventId.size == 1) {
            deleteEvent(currentEvent?.idEvent ?: 0L)
            return
        }

        // The matching cached occurrence takes currentEvent's exDate, which does not yet include
        // the time appended below.
        val indexId = cachedEvents
            .firstOrNull { it.idEvent == currentEvent?.idEvent && it.startDate == currentEvent?.startDate && it.endDate == currentEvent?.endDate }

        if (indexId != null && currentEvent != null) {
            val index = cachedEvents.indexOf(indexId)
            val modifiedItem = cachedEvents[index].copy(
                exDate = currentEvent.exDate
            )
            cachedEvents[index] = modifiedItem
        }

        if (currentEvent != null) {
            // For all-day occurrences, the stored value is UTC midnight of the local date of
            // startOrigin.
            val newTime = if (currentEvent.isAllDay) {
                val time = currentEvent.startOrigin
                val previous = Calendar.getInstance().also { it.timeInMillis = time }
                val tzUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                tzUTC.set(previous.get(Calendar.YEAR), previous.get(Calendar.MONTH), previous.get(Calendar.DATE))
                CalendarUtils.clearTime(tzUTC)
                tzUTC.timeInMillis

            } else {
                currentEvent.startOrigin
            }

            // Добавляем время в конец exDate, т.к это список дат
            val exdate = if (currentEvent.exDate.isEmpty()) newTime.toString() else "${currentEvent.exDate},$newTime"
            val currentEventValues = ContentValues().apply {
                put(Events.EXDATE, exdate)
            }

            val oidForUpdate = currentEvent.idEvent

            val uri: Uri? = oidForUpdate?.let {
                ContentUris.withAppendedId(Events.CONTENT_URI, it) }

            uri?.let { context.contentResolver.update(it, currentEventValues, null, null)
            }
        }

        // Copying information for the exception event
        val values: ContentValues? = currentEvent?.let {
              ContentValues().apply {
                put(Events.DTSTART, 0)
                put(Events.DTEND, 0)
                put(Events.ORIGINAL_ID, currentEvent.idEvent)
                  put(Events.EVENT_TIMEZONE, Calendar.getInstance().timeZone.id)
                put(Events.ORIGINAL_INSTANCE_TIME, currentEvent.startOrigin)
            put(Events.CALENDAR_ID, currentEvent.calendarID)
            put(Events.EXDATE, currentEvent.exDate)
            }
        }
        context.contentResolver.insert(Events.CONTENT_URI, values)
    }


    /**
     * Reads calendars by column position, so the projection below and the getters must stay in the
     * same order. For each calendar, the first stored color entity with the same id supplies the
     * event color and order index. A calendar color of -1 falls back to that event color, or to
     * black when there is no entity.
     */
    fun queryCalendars(uri: Uri, calendarColors: List<EventColorEntity>): ArrayList<CalendarModel> {
        if (!hasCalendarPermissions()) return ArrayList()

        val projection = arrayOf(
            Calendars._ID,
            Calendars.ACCOUNT_NAME,
            Calendars.CALENDAR_DISPLAY_NAME,
            Calendars.VISIBLE,
            Calendars.CALENDAR_COLOR,
            Calendars.ACCOUNT_TYPE,
            Calendars.NAME,
            Calendars.CALENDAR_ACCESS_LEVEL
        )

        val cursor = context.contentResolver.query(uri, projection, null, null, null)

        return ArrayList<CalendarModel>().apply {
            cursor?.use {
                while (cursor.moveToNext()) {
                    // Column 1 is ACCOUNT_NAME, so the model's name holds the account name.
                    val idCalendar = cursor.getLong(0)
                    val name = cursor.getString(1) ?: ""
                    val displayName = cursor.getString(2) ?: ""
                    val visible = cursor.getInt(3)
                    val colorCalendar = cursor.getInt(4)
                    val accountType = cursor.getString(5) ?: ""
                    // The access level stays null when the column is NULL.
                    val mode = if (cursor.isNull(cursor.getColumnIndex(Calendars.CALENDAR_ACCESS_LEVEL))) null else cursor.getInt(cursor.getColumnIndex(Calendars.CALENDAR_ACCESS_LEVEL))

                    val lastEntity = calendarColors.firstOrNull { entity -> entity.calendarId == idCalendar }

                    add(CalendarModel(
                        idCalendar, name, displayName, visible == 1, colorCalendar, accountType, lastEntity?.eventColor, lastEntity?.orderIndex,
                        CalendarCategoryMode.NameCalendar.value, mode, when (colorCalendar) {
                            -1 -> lastEntity?.eventColor ?: Color.BLACK
                            else -> colorCalendar
                        }
                    ))
                }
            }
        }
    }

    /**
     * Returns the minutes of each reminder row for the event; NULL or non-numeric values are
     * skipped.
     */
    fun queryReminderMinutes(uri: Uri, eventId: Long): ArrayList<Int> {
        if (!hasCalendarPermissions()) return ArrayList()

        val selection = "${Reminders.EVENT_ID} = ? "
        val selectionArgs = arrayOf(eventId.toString())

        val cursor = context.contentResolver.query(uri, arrayOf(Reminders.METHOD, Reminders.MINUTES), selection, selectionArgs, null)

        val minuteValues = ArrayList<Int>()
        cursor?.use {
            while (cursor.moveToNext()) {
                val minutes = cursor.getColumnIndex(Reminders.MINUTES).let { if (cursor.isNull(it)) null else cursor.getString(it) }
                    minutes?.toIntOrNull()?.let { minutesInt ->
                        minuteValues.add(minutesInt)

                }
            }
        }
        return minuteValues
    }

    /**
     * Queries the row by _ID and returns it only when VISIBLE is 1 and DELETED is 0; otherwise,
     * and without permission, it returns null.
     */
    fun findEventById(id: String): EventModel? {
        if (!hasCalendarPermissions()) {
            return null
        }
        return context.contentResolver.query(
            Uri.parse("content://com.android.calendar/events"),
            EVENT_PROJECTION,
            "${Events._ID} = ? ",
            arrayOf(id),
            Events.DTSTART
        )?.use {
            it.moveToFirst()
            val listEvent = mutableListOf<EventModel>()

            if (it.count > 0) {
                it.getString(7)?.let { zone -> TimeZone.getTimeZone(zone) }
            }
            val n = it.count
            for (i in 0 until n) {
                val model = readEventFromCursor(it, false)
                if (it.getInt(10) == 1 && it.getInt(11) == 0) {
                    listEvent.add(model)
                }
                it.moveToNext()
            }
            listEvent.firstOrNull()
        }
    }

    /**
     * Supplies a map from calendar id to display position. A map stored as JSON in preferences is
     * passed to callback at once, on the calling thread. Otherwise the calendars are queried in a
     * GlobalScope coroutine and numbered in query order, callback runs there, and the resulting
     * map is not saved.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun loadCalendarOrder(callback: (HashMap<Long, Int>) -> Unit) {
        val calendarOrderString = PrefsStore(context).preferences.getString("KEY_LIST_ORDER_CALENDAR", null)
        val calendarOrderMapStored: HashMap<Long, Int>? = if (calendarOrderString != null) {
            val hashMapType = object : TypeToken<HashMap<Long, Int>>() {}.type
            PrefsStore.gson.fromJson(calendarOrderString, hashMapType)
        } else null
        if (calendarOrderMapStored != null) {
            callback.invoke(calendarOrderMapStored)
        } else {
            val calendarOrderMap = hashMapOf<Long, Int>()
            val loader = EventColorLoader(TemplatesDatabase.getInstance(context).getTemplateDao())
            GlobalScope.launch {
                queryCalendars(Calendars.CONTENT_URI, loader.getAllColors()).forEachIndexed { index, calendar ->
                    calendar.id?.let { calendarOrderMap[it] = index }
                }
                callback(calendarOrderMap)
            }
        }
    }

    /**
     * Returns the earliest future alert time for the event's start, or null. Reminders are tried
     * largest offset first: with start 10:00, reminders of 5 and 30 minutes and now 09:40, 09:30
     * is already past, then 09:55 is returned.
     */
    fun nextReminderTime(event: EventModel): Long? {
        val id = event.idEvent ?: return null
        val nowMillis = Calendar.getInstance().timeInMillis
        val minutesToReminder = queryReminderMinutes(Reminders.CONTENT_URI, id).sortedDescending()
        val calendarOfInstance: Calendar = CalendarUtils.calendarFromMillis(event.startOrigin)
        for (minute in minutesToReminder) {
            calendarOfInstance.add(Calendar.MINUTE, -minute)
            if (calendarOfInstance.timeInMillis > nowMillis) return calendarOfInstance.timeInMillis
            // add changed the calendar, so it is reset to the start before the next offset is
            // tried.
            calendarOfInstance.timeInMillis = event.startOrigin
        }
        return null
    }

    fun hasCalendarPermissions() = DeviceUtils.hasPermissions(CALENDAR_PERMISSIONS, context)

    /**
     * The third argument goes to collectInstances as kotlinFunc, so combineRepeatedEvents decides
     * whether a due reload runs on a new thread.
     */
    fun getEventsInRange(fromMillis: Long? = null, toMillis: Long? = null, combineRepeatedEvents: Boolean = false): ArrayList<EventModel> {
        if (!hasCalendarPermissions()) return ArrayList()
        val events = ArrayList<EventModel>()
        collectInstances(this, fromMillis, toMillis, null, events, null, combineRepeatedEvents)
        return events
    }

    /** Instances of the range for the week/day grid; a due reload runs on this thread first. */
    fun getInstanceEvents(fromMillis: Long, toMillis: Long, instances: ArrayList<CalendarEvent>) =
        collectInstances(this, fromMillis, toMillis, instances, null, null, false)

    /**
     * The range runs from dayStart to one second before the next day. Flags 4 keeps both bounds
     * and loads on a new thread when a load is due, and the results are sorted by start.
     */
    fun getEventsForDay(dayStart: Long): ArrayList<EventModel> {
        val show = getEventsInRangeWithDefaults(this, dayStart, Calendar.getInstance().let { it.timeInMillis = dayStart
            it.add(Calendar.DATE, 1)
            it.add(Calendar.SECOND, -1)
            it.timeInMillis }, 4)
        val sortedEvents = show.sortedWith { first, second -> first.startOrigin.compareTo(second.startOrigin) }
        return ArrayList(sortedEvents)
    }


    /**
     * Steps a recurring event forward with addIntervalTime and returns a copy of each occurrence
     * that passes its type check and EXDATE. eventItem is changed in place and ends on the last
     * step. A repeatLimit of 0 or more (no limit, or UNTIL in seconds) uses the first branch,
     * capped at MAX_INSTANCES; a negative limit counts occurrences up toward zero. visFromInMs is
     * the late end of the window and visToInMs the early end.
     */
    fun expandRecurrence(visToInMs: Long, visFromInMs: Long, eventItem: EventModel): ArrayList<EventModel> {
        val firstDayOfWeek: Int? = PrefsStore(context).getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null)
        // A stored preference of 0, or none, gives 1, which is java.util.Calendar.SUNDAY; each
        // step up adds one.
        val startDayOfWeek = 1 + (firstDayOfWeek ?: 0)

        if (eventItem.repeatLimit >= 0) {
            val listEvents = ArrayList<EventModel>()
            // smallestGroup keeps the first occurrence before eventItem moves, and the later steps
            // compare against it.
            val smallestGroup = eventItem.copy()
            while (eventItem.startOrigin <= visFromInMs && listEvents.size < MAX_INSTANCES && (eventItem.repeatLimit == 0L || (eventItem.repeatLimit >= (eventItem.startOrigin / 1000)))) {
                // addIntervalTime sits inside this check, so eventItem only advances on steps
                // whose end reaches visToInMs.
                if (eventItem.endOrigin >= visToInMs) {
                    when {
                        // repeat every nth week
                        eventItem.repeatInterval != 0 && eventItem.repeatInterval % 604800 == 0 -> {
                            if (CalendarUtils.isRepeatDay(eventItem.startOrigin, eventItem) &&
                                eventItem.isOnProperWeek(smallestGroup.startOrigin, startDayOfWeek)) {
                                if (isNotExcluded(eventItem)) listEvents.add(eventItem.copy())
                            }
                        }
                        // repeat every nth month
                        eventItem.repeatInterval != 0 && eventItem.repeatInterval % 2592001 == 0 -> {
                            // Monthly-class intervals: rule 4 moves the step to its nth weekday,
                            // rule 1 expands the listed days on a copy in finite mode, and other
                            // rules keep the stepped date. Yearly intervals fall through to the
                            // last branch, because 31536000 is not a multiple of 2592001.
                            when (eventItem.repeatRule) {
                                4 -> {
                                    val intraStart = applyNthWeekdayOfMonth(eventItem)
                                    if (eventItem.startOrigin >= smallestGroup.startOrigin && intraStart && (eventItem.repeatLimit == 0L || (eventItem.repeatLimit >= (eventItem.startOrigin / 1000)))) {
                                        if (isNotExcluded(eventItem)) listEvents.add(eventItem.copy())
                                    }

                                }

                                1 -> {
                                    listEvents += expandMonthlyDays(eventItem.copy(), smallestGroup.startOrigin, false)
                                }

                                else -> if (isNotExcluded(eventItem)) listEvents.add(eventItem.copy())
                            }
                        }
                        // all other repeat types
                        else -> {
                            if (isNotExcluded(eventItem)) listEvents.add(eventItem.copy())
                        }
                    }
                eventItem.addIntervalTime(smallestGroup)
                }
                }
            // The first occurrence is added when no step produced it, e.g. when the start day is
            // not among the BYDAY days.
            val scItemExist = listEvents.firstOrNull { it.startOrigin == smallestGroup.startOrigin && it.idEvent == smallestGroup.idEvent }
            if (scItemExist == null) listEvents.add(smallestGroup)
            return listEvents

        }
        else {
            // maxItem keeps the first occurrence. Each counted occurrence raises repeatLimit
            // toward 0, so COUNT=3 starts at -3 and stops after three.
            val maxItem = eventItem.copy()
            val maxList = ArrayList<EventModel>()
            while (eventItem.repeatLimit < 0 && eventItem.startOrigin <= visFromInMs) {
                if (eventItem.endOrigin >= visToInMs) {
                    when {
                        // repeat every nth week
                        eventItem.repeatInterval != 0 && eventItem.repeatInterval % 604800 == 0 -> {
                            if (CalendarUtils.isRepeatDay(eventItem.startOrigin, eventItem) && eventItem.isOnProperWeek(maxItem.startOrigin, startDayOfWeek)) {
                                    if (isNotExcluded(eventItem)) maxList.add(eventItem.copy())
                                    // Every matching week uses up the count, excluded or not.
                                    eventItem.repeatLimit++
                            }
                        }
                        // repeat every nth month
                        eventItem.repeatInterval != 0 && eventItem.repeatInterval % 2592001 == 0 -> {
                            when (eventItem.repeatRule) {
                                4 -> {
                                    val intraStart = applyNthWeekdayOfMonth(eventItem)

                                    if (eventItem.startOrigin >= maxItem.startOrigin && intraStart && eventItem.repeatLimit < 0) {
                                        if (isNotExcluded(eventItem)) maxList.add(eventItem.copy())
                                        eventItem.repeatLimit++
                                    }

                                }

                                1 -> {
                                    // Passes eventItem itself, so the count used up inside
                                    // expandMonthlyDays carries over to this loop.
                                    maxList += expandMonthlyDays(eventItem, maxItem.startOrigin, true)
                                }
                                else -> {
                                    val newElements = eventItem.copy()
                                    if (isNotExcluded(eventItem)) maxList.add(newElements)
                                    eventItem.repeatLimit++
                                }
                            }

                        }
                        else -> {
                            if (eventItem.endOrigin >= visToInMs) {
                                val newElements = eventItem.copy()
                                if (isNotExcluded(eventItem)) maxList.add(newElements)
                            }
                            eventItem.repeatLimit++
                        }
                    }
                    eventItem.addIntervalTime(maxItem)
                }
                // Checked on every step: if the first occurrence is not yet in the list, it is
                // appended and uses up one count.
                val exist = maxList.any { it.startOrigin == maxItem.startOrigin && it.idEvent == maxItem.idEvent }
                if (!exist) { maxList.add(maxItem)
                    eventItem.repeatLimit++ }

                }
            return maxList

        }
        }

        /**
         * Always writes VISIBLE, and writes name and color only when called from the add/edit
         * screen. The update goes through the sync-adapter URI for the calendar's account.
         */
        fun updateCalendar(updatedNewCalendar: CalendarModel, screenName: ScreenName?) {
            if (!hasCalendarPermissions()) return
            val values = ContentValues().apply {
                if (screenName == ScreenName.AddEditCalendar) {
                    put(Calendars.CALENDAR_DISPLAY_NAME, updatedNewCalendar.calendarDisplayName)
                    put(Calendars.CALENDAR_COLOR, updatedNewCalendar.colorCalendar)
                }
                put(Calendars.VISIBLE, updatedNewCalendar.visible)
            }
            val idForUpdate = updatedNewCalendar.id
            if (idForUpdate != null) {
                var uri: Uri? = ContentUris.withAppendedId(Calendars.CONTENT_URI, idForUpdate)
                if (uri != null) {
                    uri = buildAccountUri(uri, updatedNewCalendar).build()
                }
                uri?.let {
                    context.contentResolver.update(it, values, null, null)
                }
            }
        }
    }
