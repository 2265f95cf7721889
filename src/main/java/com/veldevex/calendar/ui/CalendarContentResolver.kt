package com.veldevex.calendar.ui

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.veldevex.calendar.R
import com.veldevex.calendar.common.FORMAT_TIME_RRULE
import com.veldevex.calendar.common.Parser
import com.veldevex.calendar.data.model.RepeatType
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.isMatchTime
import com.veldevex.calendar.data.database.EventColorEntity
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.ReminderModel
import com.veldevex.calendar.models.RepeatEvent
import com.veldevex.calendar.models.WeekEvent
import com.veldevex.calendar.utils.app.Commons
import com.veldevex.calendar.utils.app.CalendarCategoryMode as ItemType
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.clearTime
import com.veldevex.calendar.utils.app.getIntValue
import com.veldevex.calendar.utils.app.getLongValue
import com.veldevex.calendar.utils.app.getStringValue
import com.veldevex.calendar.utils.app.isJapan
import com.veldevex.calendar.utils.app.isStartDay
import com.veldevex.calendar.utils.app.isTsOnProperDay
import com.veldevex.calendar.utils.app.isXMonthlyRepetition
import com.veldevex.calendar.utils.app.isXWeeklyRepetition
import com.veldevex.calendar.utils.app.reconvertSeconds
import com.veldevex.calendar.utils.app.startCalendar
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * All provider access goes through context.contentResolver; when context is a BaseActivity it also
 * supplies the calendar list used for ordering during a reload and receives the reload callback.
 */
class CalendarContentResolver(val context: Context) {

    /**
     * Builds a new formatter on every call, so the reload thread and the UI thread never share
     * one; its pattern matches the dateFormat that initNewEventModel stores in each EventModel,
     * which readCalendarEventInDay relies on when it parses startDate.
     */
    private fun getMFormatter(): SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault())

    companion object {
        // Positions within the projection array built in getAllListCalendar, not within
        // EVENT_PROJECTIONS; they stay valid only while that array keeps _ID first, ACCOUNT_NAME
        // second and so on. Access level is read there by column name instead.
        const val ID_INDEX = 0
        const val VISIBLE_INDEX = 3
        const val CALENDAR_COLOR_INDEX = 4
        const val CALENDAR_DISPLAY_NAME_INDEX = 2
        const val ACCOUNT_NAME_INDEX = 1
        const val ACCOUNT_TYPE_INDEX = 5
        const val ACCESS_LEVEL_INDEX = 6
        // Positions within EVENT_PROJECTIONS. getEventById reads the calendar time zone, VISIBLE
        // and DELETED through these, so inserting or moving a column in that array shifts what
        // those reads return; initNewEventModel and readEventAndRender read by column name and are
        // unaffected.
        const val EVENT_CALENDAR_ID_INDEX = 0
        const val EVENT_CALENDAR_TITLE_INDEX = 1
        const val EVENT_CALENDAR_DESCRIPTION_INDEX = 2
        const val EVENT_CALENDAR_DAY_START_INDEX = 3
        const val EVENT_CALENDAR_DAY_END_INDEX = 4
        const val EVENT_CALENDAR_DAY_COLOR_INDEX = 5
        const val EVENT_CALENDAR_ALL_DAY_INDEX = 6
        const val EVENT_CALENDAR_TIME_ZONE_INDEX = 7
        const val EVENT_CALENDAR_DISPLAY_NAME = 8
        const val EVENT_CALENDAR_EVENT_ID = 9
        const val EVENT_CALENDAR_VISIBLE_INDEX = 10
        const val EVENT_CALENDAR_DELETED_INDEX = 11
        const val EVENT_CUSTOM_APP_URI_INDEX = 12
        const val EVENT_EVENT_LOCATION_INDEX = 13
        const val EVENT_EVENT_RRULE = 14

        // Upper bound on the occurrences getEventsRepeatUntilDateOrForever collects for one event;
        // the count-limited path in getEventsRepeatingXTimes does not use it.
        private var MAX_NUMBER_REPEAT = 700
        // Every events query in this class requests these columns, so any column initNewEventModel
        // reads by name (DURATION, EXDATE, ORIGINAL_ID, ACCESS_LEVEL, EVENT_TIMEZONE and others)
        // has to stay in this list.
        private val EVENT_PROJECTIONS: Array<String> = arrayOf(
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.CALENDAR_COLOR,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.CALENDAR_TIME_ZONE,
            CalendarContract.Events.CALENDAR_DISPLAY_NAME,
            CalendarContract.Events._ID,
            CalendarContract.Events.VISIBLE,
            CalendarContract.Events.DELETED,
            CalendarContract.Events.CUSTOM_APP_URI,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.ACCESS_LEVEL,
            CalendarContract.Events.DURATION,
            CalendarContract.Events.EXDATE,
            CalendarContract.Events.RDATE,
            CalendarContract.Events.ORIGINAL_ID,
            CalendarContract.Events.ORIGINAL_INSTANCE_TIME,
            CalendarContract.Events.EVENT_TIMEZONE
        )

        // isPermissionGranted checks these together before most provider calls.
        val LIST_PERMISSION: Array<String> = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val LIST_PERMISSION_EXTERNAL: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // getEventById parses this on each call and queries it like
        // CalendarContract.Events.CONTENT_URI.
        const val EVENT_CALENDAR_URI: String = "content://com.android.calendar/events"

        const val MILLISECOND_IN_A_DAY = 86_400_000
        // Set when a reload starts and cleared at the end of readEventAndRender; while it is true,
        // getInstancesEvent starts no second reload even if mIsReload is set again.
        var mIsWorkingThread = false

        // Published cache: readEventAndRender replaces these references with fresh copies, and
        // getInstancesEvent, getInstanceEventById and deleteInstanceEventRepeat read them. A
        // caller that kept an old reference keeps the old snapshot.
        var mAllDataEventModel = arrayListOf<EventModel>()
        var mAllDataWeekDayModel = arrayListOf<WeekEvent>()

        // Work lists that readEventAndRender fills; getInstancesEvent clears them just before
        // starting a reload, and only copies of them are published.
        var mAllDataEventModelBuffer = arrayListOf<EventModel>()
        var mAllDataWeekDayModelBuffer = arrayListOf<WeekEvent>()

        // Starts true so the first getInstancesEvent call loads data; it is set back to false as
        // soon as a reload is started.
        var mIsReload = true
        // Turned false on the UI thread after a reload finishes, and only when context is a
        // BaseActivity.
        var mIsFirstGenData = true

        // Only marks the cache stale; the provider is read again on the next getInstancesEvent
        // call that finds no reload running.
        fun clearEventDataCached() {
            mIsReload = true
        }
    }

    /**
     * Replaced with the CALENDAR_TIME_ZONE of the first row read in getEventById and
     * readEventAndRender.
     */
    private var mTimeZone = TimeZone.getDefault()
    /**
     * The most recently started reload thread, kept so interruptThread can reach it; it stays null
     * while reloads run on the caller's thread.
     */
    private var mThread: Thread? = null

    // get all events of the given day, all-day events first
    fun readCalendarEventInDay(date: Long): ArrayList<EventModel> {
        // The window ends one second before the next day: for a date at 00:00:00 it ends at
        // 23:59:59 of the same day. Adding a calendar day instead of a fixed count of milliseconds
        // keeps that true on days with a daylight-saving change. A date that is not at midnight
        // gives a window that reaches into the next day.
        val calInstance = Calendar.getInstance()
        calInstance.timeInMillis = date
        calInstance.add(Calendar.DATE, 1)
        calInstance.add(Calendar.SECOND, -1)

        val listEvents = readCalendarEvent(date, calInstance.timeInMillis)
        // Timed events are ordered by their startDate strings parsed with the "MM/dd/yyyy HH:mm"
        // pattern; a string that fails to parse counts as 0 and sorts first. sortedWith is stable,
        // so all-day events keep the order in which the cache lists them.
        val listEv =
            listEvents.sortedWith(Comparator { listEvent1, listEvent2 ->
                if (listEvent1.isAllDay && !listEvent2.isAllDay) {
                    // move all-day event up
                    -1
                } else if (!listEvent1.isAllDay && listEvent2.isAllDay) {
                    // move all-day event up
                    1
                } else {
                    // sort by time
                    (getMFormatter().parse(listEvent1.startDate)?.time
                        ?: 0L).compareTo(getMFormatter().parse(listEvent2.startDate)?.time ?: 0L)
                }
            })

        return ArrayList(listEv)
    }

    /**
     * Returns cached occurrences that overlap the range, not a fresh provider read; null bounds
     * fall back to the fixed limits set in getInstancesEvent. With isThread true, the first call
     * after a cache reset can return the older cached data, because the reload finishes later.
     */
    fun readCalendarEvent(
        startTime: Long? = null,
        endTime: Long? = null,
        isThread: Boolean = true
    ): ArrayList<EventModel> {
        if (!isPermissionGranted()) {
            return arrayListOf()
        }

        val listEvents = arrayListOf<EventModel>()

        // listEvents is passed as monthData, so only the EventModel filter of getInstancesEvent
        // fills it; the week-view result is dropped because weekDayData is null.
        getInstancesEvent(startTime, endTime, null, listEvents, isThread = isThread)
        return listEvents
    }

    /**
     * Builds a model from the cursor's current row without moving the cursor. With isExport true,
     * all-day start and end keep the provider's stored values instead of being shifted by
     * fixTimezoneAllDay; getEventByCalendarId uses that mode.
     */
    private fun initNewEventModel(cursor: Cursor, isExport: Boolean = false): EventModel {
        val isAllDay = cursor.getIntValue(CalendarContract.Events.ALL_DAY)

        val xStartEveryDay = cursor.getStringValue(CalendarContract.Events.DTSTART)
        var mEventStartTS = xStartEveryDay?.toLongOrNull() ?: 0L

        val xEndTime = cursor.getStringValue(CalendarContract.Events.DTEND)
        var mEventEndTime = xEndTime?.toLongOrNull() ?: 0L

        // CALENDAR_ID and _ID are unwrapped with !!, so a row where either is null throws here
        // instead of producing a model.
        val xCalendarId = cursor.getStringValue(CalendarContract.Events.CALENDAR_ID)!!.toLong()
        val xRepeatRules = cursor.getStringValue(CalendarContract.Events.RRULE) ?: ""
        val xDuration = cursor.getStringValue(CalendarContract.Events.DURATION) ?: ""
        val exDate = cursor.getStringValue(CalendarContract.Events.EXDATE) ?: ""
        // The parsed recurrence supplies repeatLimit, repeatRule, repeatInterval,
        // orderOfDateInMonth and the day lists that renderListEventRepeat uses later; an empty
        // rule string is passed through unchanged.
        val eventRepetition = Parser().parseRepeatInterval(xRepeatRules, mEventStartTS)

        // extract duration
        if (mEventEndTime == 0L) {
            // Rows that store DURATION instead of DTEND get their end from the start plus the
            // parser's result, so a recurring row with no DTEND still gets a span.
            mEventEndTime = mEventStartTS + Parser().parseDurationSeconds(xDuration)
        }

        // all-day events are stored at midnight GMT; shift them to local midnight unless exporting
        if (isAllDay != 0 && !isExport) {
            // Start and end are shifted separately, each with the zone offset in force at its own
            // instant.
            mEventStartTS = fixTimezoneAllDay(mEventStartTS)
            mEventEndTime = fixTimezoneAllDay(mEventEndTime)
        }

        // idEvent and instanceID both come from _ID, so every occurrence later copied from this
        // model carries the row id as its instanceID. color comes from the calendar's color
        // column, not from an event color. startOrigin and endOrigin hold the possibly shifted
        // millisecond values that all range filtering in this class uses.
        val eventCalendar = EventModel(
            calendarID = xCalendarId,
            name = cursor.getStringValue(CalendarContract.Events.TITLE) ?: "",
            startDate = TimeUtils.getDate(mEventStartTS, isAllDay == 1, 0, (mEventStartTS == mEventEndTime)),
            endDate = TimeUtils.getDate(mEventEndTime, isAllDay == 1, 1000, (mEventStartTS == mEventEndTime)),
            note = cursor.getStringValue(CalendarContract.Events.DESCRIPTION) ?: "",
            color = cursor.getStringValue(CalendarContract.Events.CALENDAR_COLOR)?.toInt() ?: 0,
            isAllDay = isAllDay != 0,
            dateFormat = "MM/dd/yyyy HH:mm",
            nameCalendar = cursor.getStringValue(CalendarContract.Events.CALENDAR_DISPLAY_NAME) ?: "",
            idEvent = cursor.getStringValue(CalendarContract.Events._ID)!!.toLong(),
            urlEvent = cursor.getStringValue(CalendarContract.Events.CUSTOM_APP_URI) ?: "",
            place = cursor.getStringValue(CalendarContract.Events.EVENT_LOCATION) ?: "",
            instanceID = cursor.getStringValue(CalendarContract.Events._ID)!!,
            startOrigin = mEventStartTS,
            endOrigin = mEventEndTime,
            rRules = cursor.getStringValue(CalendarContract.Events.RRULE) ?: "",
            exDate = exDate,
            repeatLimit = eventRepetition.repeatLimit,
            repeatRule = eventRepetition.repeatRule,
            duration = xDuration,
            originInstanceTime = cursor.getLongValue(CalendarContract.Events.ORIGINAL_INSTANCE_TIME),
            originParentID = cursor.getLongValue(CalendarContract.Events.ORIGINAL_ID),
            listDatesRepeatMonth = eventRepetition.listDateInRepeatMonth,
            repeatInterval = eventRepetition.repeatInterval,
            accessLevel = cursor.getIntValue(CalendarContract.Events.ACCESS_LEVEL),
            orderOfDateInMonth = eventRepetition.orderOfDateInMonth,
            listDatesInWeek = eventRepetition.listDateInMonth,
        )
        return eventCalendar
    }

    /**
     * Looks for a local-midnight instant near time by trying, in order, time minus the zone
     * offset, then time itself, then time plus the offset; the third is returned without a check.
     * Example: in a UTC+9 zone, an all-day start stored at 00:00 UTC is 09:00 local, and
     * subtracting 32,400,000 ms gives 00:00 local, which isStartDay accepts. In UTC-5 the offset
     * is negative, so subtracting it adds five hours and again reaches local midnight. The offset
     * is the one in force at time, so a daylight-saving change between the two instants can make
     * the first test fail.
     */
    private fun fixTimezoneAllDay(time: Long): Long {
        val currentTimeZoneGMT = TimeZone.getDefault()
        val offsetFromUtc = currentTimeZoneGMT.getOffset(time)

        val tmpCal = Calendar.getInstance()
        val tmpTs = time - offsetFromUtc
        tmpCal.timeInMillis = tmpTs
        if (tmpCal.isStartDay()) {
            return tmpTs
        }

        tmpCal.timeInMillis = time
        return if (tmpCal.isStartDay()) {
            time
        } else {
            time + offsetFromUtc
        }
    }

    /**
     * Lists every calendar row under uri, with no filter. colorDisplay gets the provider color
     * unless that is -1; then the first EventColorEntity with the same calendarId supplies
     * eventColor, with Color.BLACK as the fallback. colorCalendar always keeps the raw provider
     * value, read again from the cursor, and colorEventText and indexOder stay null when no entity
     * matches.
     */
    fun getAllListCalendar(
        uri: Uri,
        listColorEvent: List<EventColorEntity> = arrayListOf()
    ): ArrayList<CalendarModel> {
        if (!isPermissionGranted()) {
            return arrayListOf()
        }

        val calendarURI = uri
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.VISIBLE,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.NAME,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL
        )

        val cursor: Cursor? = context.contentResolver.query(calendarURI, projection, null, null, null)

        val calendarList = arrayListOf<CalendarModel>()

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(ID_INDEX)
                val accountName = cursor.getString(ACCOUNT_NAME_INDEX) ?: ""
                val displayName = cursor.getString(CALENDAR_DISPLAY_NAME_INDEX) ?: ""

                val isVisible: Boolean = cursor.getInt(VISIBLE_INDEX) == 1
                var colorCalendar: Int = cursor.getInt(CALENDAR_COLOR_INDEX)
                val accountType = cursor.getString(ACCOUNT_TYPE_INDEX) ?: ""
                val accessLevelIndex = cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL)
                // Looked up by column name, and kept null when the provider stores no access level
                // for the calendar.
                val accessLevel = if (cursor.isNull(accessLevelIndex)) null else cursor.getInt(accessLevelIndex)
                val colorFromEventColorLocal = listColorEvent.find { it.calendarId == id }
                colorCalendar = if (colorCalendar == -1) {
                    colorFromEventColorLocal?.eventColor ?: Color.BLACK
                } else {
                    colorCalendar
                }

                calendarList.add(
                    CalendarModel(
                        id = id,
                        accountName = accountName,
                        calendarDisplayName = displayName,
                        visible = isVisible,
                        colorCalendar = cursor.getInt(CALENDAR_COLOR_INDEX),
                        accountType = accountType,
                        colorEventText = colorFromEventColorLocal?.eventColor,
                        indexOder = colorFromEventColorLocal?.orderIndex,
                        itemType = ItemType.NameCalendar.value,
                        accessLevel = accessLevel,
                        colorDisplay = colorCalendar
                    )
                )
            }
        }
        cursor?.close()

        return calendarList
    }

    /**
     * Builds the rows for a calendar list screen in this order: an optional filter by screen, one
     * CategoryCalendar header per account, NewCalendar rows for the local account, a renamed local
     * header in Japanese locales, sorting, and a trailing blank CategoryCalendar row. The input
     * list is copied first, so the caller's list never receives the added rows.
     */
    fun getListCalendar(
        screenName: ScreenName?,
        listAllCalendarModel: ArrayList<CalendarModel> = arrayListOf()
    ): ArrayList<CalendarModel> {
        var listData = ArrayList(listAllCalendarModel)

        // True only for DisplayCalendarSettings and OrderCalendar; those screens get no
        // NewCalendar row and no placeholder local account.
        val reComplexOptions = when (screenName) {
            ScreenName.DisplayCalendarSettings,
            ScreenName.OrderCalendar -> true
            else -> false
        }

        when (screenName) {
            ScreenName.ListCalendarForSelectCalendar,
            ScreenName.SelectDefaultCalendar,
            ScreenName.EditTemplates,
            ScreenName.AddTemplates,
            ScreenName.AddEvent -> {
                // ListCalendarForSelectCalendar keeps calendars that are both visible and
                // writable; the other four screens keep writable ones, hidden or not. Any other
                // screen skips filtering entirely.
                val currentList = listData.filter { calendar ->
                    when (screenName) {
                        ScreenName.ListCalendarForSelectCalendar -> {
                            calendar.visible && calendar.isCanAddEventToCalendar
                        }
                        else -> {
                            calendar.isCanAddEventToCalendar
                        }
                    }
                }
                listData = ArrayList(currentList)
            }
            else -> {}
        }

        // groups each calendar with its parent calendar account
        if (listData.size > 0) {
            // Headers are added while iterating keys that were computed before any header existed,
            // so each distinct accountName gets exactly one header. The new-calendar row goes
            // under the header whose account name equals CalendarContract.ACCOUNT_TYPE_LOCAL.
            val listAccount = listData.groupBy { it.accountName }
            listAccount.keys.forEach { accountName ->
                listData.add(
                    CalendarModel(
                        calendarDisplayName = accountName,
                        accountName = accountName,
                        itemType = ItemType.CategoryCalendar.value
                    )
                )
                if (!reComplexOptions && accountName == CalendarContract.ACCOUNT_TYPE_LOCAL) {
                    listData.add(
                        CalendarModel(
                            id = null,
                            accountName = accountName,
                            calendarDisplayName = context.getString(R.string.CI01NewCalendarTitle),
                            itemType = ItemType.NewCalendar.value,
                            accountType = accountName
                        )
                    )
                }
            }
        }

        // add new local calendar if the local account isn't present; otherwise we wouldn't be able to add the first events
        val listAccount = listData.groupBy { it.accountName }
        // Regrouping after the headers were added, so the local account counts as present when any
        // row, calendar or header, has that account name. Example: with only the calendars of one
        // non-local account on the AddEvent screen, a local header and a new-calendar row are
        // appended here; with an empty input list they are the only rows before the end item.
        val isContainLocal = listAccount.containsKey(CalendarContract.ACCOUNT_TYPE_LOCAL)
        if (!isContainLocal && !reComplexOptions) {
            listData.add(
                CalendarModel(
                    id = null,
                    accountName = CalendarContract.ACCOUNT_TYPE_LOCAL,
                    calendarDisplayName = CalendarContract.ACCOUNT_TYPE_LOCAL,
                    itemType = ItemType.CategoryCalendar.value
                )
            )

            listData.add(
                CalendarModel(
                    id = null,
                    accountName = CalendarContract.ACCOUNT_TYPE_LOCAL,
                    calendarDisplayName = context.getString(R.string.CI01NewCalendarTitle),
                    itemType = ItemType.NewCalendar.value,
                    accountType = CalendarContract.ACCOUNT_TYPE_LOCAL
                )
            )
        }

        // show a translated title for the LOCAL account header in Japanese
        if (context.isJapan()) {
            // Only a header whose display name is exactly ACCOUNT_TYPE_LOCAL is renamed; both
            // places in this method that create the local header set its name that way.
            val listJap = listData.filter { it.itemType == ItemType.CategoryCalendar.value }
            val localCalendar = listJap.find { it.calendarDisplayName == CalendarContract.ACCOUNT_TYPE_LOCAL }
            localCalendar?.calendarDisplayName = context.getString(R.string.nameTitleCalendarLocal)
        }

        // sort accounts by name, sort by title, then visible calendars above hidden ones
        val sortedListData: List<CalendarModel> = listData.sortedWith(
            compareByDescending<CalendarModel> {
                // Accounts come in descending name order. Within an account, headers and
                // new-calendar rows sort on "" and so come before calendar rows, keeping their
                // insertion order because the sort is stable. Visibility only breaks ties between
                // calendars whose lowercase names are equal, with visible ones first.
                it.accountName
            }.thenBy {
                if (it.itemType != ItemType.NameCalendar.value) {
                    ""
                } else {
                    it.calendarDisplayName?.lowercase() ?: ""
                }
            }.thenBy { !it.visible }
        ).toMutableList()
        val currentList = sortedListData.map { it }.toMutableList()

        // add end item to scrollView
        currentList.add(
            CalendarModel(visible = false, itemType = ItemType.CategoryCalendar.value)
        )

        // The blank row is appended after sorting, so it always stays last.
        return ArrayList(currentList)
    }

    /**
     * Writes go to the calendar's row URI with the sync-adapter parameters from getBuildUpon,
     * carrying the model's accountName and accountType. VISIBLE is written for any screen; name
     * and color only for AddEditCalendar. A model with a null id writes nothing.
     */
    fun updateCalendar(screenName: ScreenName?, calendarModel: CalendarModel) {
        if (!isPermissionGranted()) {
            return
        }

        val projection = ContentValues()

        when (screenName) {
            ScreenName.AddEditCalendar -> {
                // only let specific fields be updated at this moment - name, color
                projection.put(
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                    calendarModel.calendarDisplayName
                )
                projection.put(
                    CalendarContract.Calendars.CALENDAR_COLOR,
                    calendarModel.colorCalendar
                )
            }
            else -> {}
        }
        // A Boolean value put into the VISIBLE column.
        projection.put(CalendarContract.Calendars.VISIBLE, calendarModel.visible)

        calendarModel.id?.let { calendarId ->
            val uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId)
            val newuribuilder: Uri.Builder = getBuildUpon(uri, calendarModel)

            newuribuilder.build().let { newUri ->
                context.contentResolver.update(newUri, projection, null, null)
            }
        }
    }

    /**
     * Inserts as a sync adapter for the model's account. It returns the new row id, taken from the
     * last segment of the returned URI, or null when permission is missing or the insert gives no
     * URI. An id is written only when the model has one greater than zero; otherwise the provider
     * assigns it.
     */
    fun addNewCalendar(calendarModel: CalendarModel): String? {
        if (!isPermissionGranted()) {
            return null
        }

        val values = ContentValues().apply {
            if (calendarModel.id != null && calendarModel.id!! > 0) {
                put(CalendarContract.Calendars._ID, calendarModel.id)
            }
            put(CalendarContract.Calendars.ACCOUNT_TYPE, calendarModel.accountType)
            put(CalendarContract.Calendars.ACCOUNT_NAME, calendarModel.accountName)
            put(CalendarContract.Calendars.NAME, calendarModel.calendarDisplayName)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarModel.calendarDisplayName)
            put(CalendarContract.Calendars.CALENDAR_COLOR, calendarModel.colorCalendar)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_EDITOR
            )
            put(CalendarContract.Calendars.CAL_SYNC1, 1)
        }
        val uri: Uri = CalendarContract.Calendars.CONTENT_URI
        val newuribuilder: Uri.Builder = getBuildUpon(uri, calendarModel)
        return context.contentResolver.insert(newuribuilder.build(), values)?.lastPathSegment
    }

    /**
     * Appends the calendar id as a path segment to the sync-adapter URI to address the row to
     * delete.
     */
    fun deleteCalendar(calendarModel: CalendarModel) {
        if (!isPermissionGranted()) {
            return
        }

        val uri: Uri = CalendarContract.Calendars.CONTENT_URI

        calendarModel.let {
            val newuribuilder: Uri.Builder = getBuildUpon(uri, calendarModel)
            newuribuilder.appendPath(it.id.toString())

            newuribuilder.build().let { newUri ->
                context.contentResolver.delete(newUri, null, null)
            }
        }
    }

    /**
     * Marks the request as coming from a sync adapter and adds the account name and type query
     * parameters the provider expects alongside that flag.
     */
    private fun getBuildUpon(uri: Uri, calendarModel: CalendarModel): Uri.Builder {
        return uri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendarModel.accountName)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, calendarModel.accountType)
    }

    private fun isPermissionGranted(): Boolean {
        return Commons.isPermissionGranted(LIST_PERMISSION, context)
    }

    /**
     * Returns the reminder minutes of one event in provider order, skipping rows whose MINUTES is
     * null or not an integer. METHOD is requested but not read, and a null cursor gives an empty
     * list.
     */
    fun getDataFromRemindersTable(uri: Uri, idEvent: Long): ArrayList<Int> {
        if (!isPermissionGranted()) {
            return arrayListOf()
        }

        val cr = context.contentResolver
        val projection = arrayOf(
            CalendarContract.Reminders.METHOD, // 0
            CalendarContract.Reminders.MINUTES // 1
        )

        val selection: String = CalendarContract.Reminders.EVENT_ID + " = ? "
        val selectionArgs = arrayOf(idEvent.toString())

        return cr.query(uri, projection, selection, selectionArgs, null).run {
            val listResult = arrayListOf<Int>()
            if (this != null) {
                while (moveToNext()) {
                    val minutesIndex = getColumnIndex(CalendarContract.Reminders.MINUTES)
                    val minutesReminder =
                        (if (isNull(minutesIndex)) null else getString(minutesIndex))?.toIntOrNull()
                    when {
                        minutesReminder != null -> {
                            listResult.add(minutesReminder)
                        }
                        else -> {}
                    }
                }
            }
            this?.close()
            listResult
        }
    }

    /**
     * Deletes each reminder row of the event one by one through its own URI. A null eventId
     * queries event 0, and there is no permission check here.
     */
    fun deleteReminderByEventID(eventId: Long?) {
        val cr = context.contentResolver

        val projection = arrayOf<String>(CalendarContract.Reminders._ID)
        val reminders: Cursor? = CalendarContract.Reminders.query(cr, eventId ?: 0L, projection)
        while (reminders?.moveToNext() == true) {
            val idIndex = reminders.getColumnIndex(CalendarContract.Reminders._ID)
            val reminderId: Long? = if (reminders.isNull(idIndex)) null else reminders.getLong(idIndex)
            reminderId?.let {
                val info: Uri = ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, it)
                cr.delete(info, null, null)
            }
        }
        reminders?.close()
    }

    /**
     * Reads one event row by _ID and builds its model with all-day times shifted. The model is
     * returned only if the row is visible and not deleted; otherwise the result is null. The
     * cursor is closed by use.
     */
    fun getEventById(id: String): EventModel? {
        if (!isPermissionGranted()) {
            return null
        }

        val cursor = context.contentResolver.query(
            Uri.parse(EVENT_CALENDAR_URI),
            EVENT_PROJECTIONS,
            "${CalendarContract.Events._ID} = ? ",
            arrayOf(id),
            CalendarContract.Events.DTSTART
        )

        return cursor?.use {
            // On an empty cursor this move fails, count is 0 and the loop body never runs, so the
            // result is null.
            it.moveToFirst()

            // use an array in order to keep both recurring and non recurring events
            val listEvents = ArrayList<EventModel>()

            // timeZone is the same for all events
            if (it.count > 0) {
                // A positional read: index 7 of EVENT_PROJECTIONS is CALENDAR_TIME_ZONE.
                val timeZoneTmp = it.getString(EVENT_CALENDAR_TIME_ZONE_INDEX)
                if (timeZoneTmp != null) {
                    mTimeZone = TimeZone.getTimeZone(timeZoneTmp)
                }
            }

            for (indexEvent in 0 until it.count) {
                val listEvent: EventModel = initNewEventModel(it)

                // The model is built before this check, so the !! reads in initNewEventModel also
                // run on hidden or deleted rows.
                if (it.getInt(EVENT_CALENDAR_VISIBLE_INDEX) == 1 && it.getInt(EVENT_CALENDAR_DELETED_INDEX) == 0) {
                    listEvents.add(listEvent)
                }

                it.moveToNext()
            }

            // return the first event or null
            listEvents.firstOrNull()
        }
    }

    /**
     * Returns the new event's row id as a string, or null when permission is missing or the insert
     * throws or returns null.
     */
    fun addNewEvent(eventModel: EventModel): String? {
        if (!isPermissionGranted()) {
            return null
        }

        val values = getEventContentValue(eventModel)
        return try {
            val uri: Uri? = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
            uri?.lastPathSegment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The full set of event columns shared by addNewEvent and updateEvent. DTSTART and DTEND come
     * from startOrigin and endOrigin, which for all-day events read through initNewEventModel
     * already hold the shifted local-midnight values. _ID is set only for a positive idEvent.
     */
    private fun getEventContentValue(eventModel: EventModel): ContentValues {
        val values = ContentValues().apply {
            if (eventModel.idEvent != null && eventModel.idEvent!! > 0) {
                put(CalendarContract.Events._ID, eventModel.idEvent)
            }

            put(CalendarContract.Events.DTSTART, eventModel.startOrigin)
            put(CalendarContract.Events.DTEND, eventModel.endOrigin)

            put(CalendarContract.Events.TITLE, eventModel.name)
            put(CalendarContract.Events.CUSTOM_APP_URI, eventModel.urlEvent)
            put(CalendarContract.Events.EVENT_LOCATION, eventModel.place)
            put(CalendarContract.Events.DESCRIPTION, eventModel.note)
            put(CalendarContract.Events.ALL_DAY, if (eventModel.isAllDay) 1 else 0)
            put(CalendarContract.Events.CALENDAR_ID, eventModel.calendarID)
            put(CalendarContract.Events.EVENT_COLOR, eventModel.color)

            // use the device's current timezone
            val name = Calendar.getInstance().timeZone.id
            // The zone id is the device default at the moment of the write, not the zone the event
            // had when it was read.
            put(CalendarContract.Events.EVENT_TIMEZONE, name)
            put(CalendarContract.Events.RRULE, eventModel.rRules)
        }
        return values
    }

    /**
     * idEvent addresses the row despite the local variable's name, and a null idEvent writes
     * nothing. Every column from getEventContentValue is rewritten, including RRULE, so an empty
     * rRules replaces the stored rule.
     */
    fun updateEvent(eventModel: EventModel) {
        if (!isPermissionGranted()) {
            return
        }

        val projection = getEventContentValue(eventModel)

        val calendarId = eventModel.idEvent
        val uri: Uri? = calendarId?.let {
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarId)
        }

        uri?.let {
            context.contentResolver.update(it, projection, null, null)
        }
    }

    /**
     * Adds one alert reminder set the given number of minutes before the event; insert failures
     * are swallowed, so the caller gets no signal when nothing was written.
     */
    fun addReminderToEvent(time: Int, eventId: Long?) {
        if (!isPermissionGranted()) {
            return
        }

        val reminder = ContentValues()
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId)
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        reminder.put(CalendarContract.Reminders.MINUTES, time)
        try {
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        } catch (_: Exception) {
        }
    }

    /**
     * Searches only the published cache, so it finds nothing before the first reload. Because
     * every occurrence of an event shares the row id as instanceID, the first cached occurrence of
     * that event is returned.
     */
    fun getInstanceEventById(id: String): EventModel? {
        return mAllDataEventModel.find { it.instanceID == id }
    }

    /**
     * Starts a reload when the cache is stale, then appends matching cached items to whichever of
     * monthData and weekDayData is non-null. Both lists are appended to, not cleared, and neither
     * receives anything when permission is missing.
     */
    fun getInstancesEvent(
        startMillis: Long? = null,
        endMillis: Long? = null,
        weekDayData: ArrayList<WeekEvent>? = null,
        monthData: ArrayList<EventModel>? = null,
        idEvent: String? = null,
        isThread: Boolean = true
    ) {
        if (!isPermissionGranted()) {
            return
        }

        // set(year, month, day) keeps the current time of day, so both fixed limits carry the
        // clock time of the call; month 0 is January.
        val assignStart = Calendar.getInstance().apply {
            set(2000, 0, 1)
        }.timeInMillis

        val assignEnd = Calendar.getInstance().apply {
            set(2080, 0, 31)
        }.timeInMillis

        // mEventRange is the caller's filter window. mEventRangeFixed holds the fixed limits
        // whatever the arguments are, so the reload covers the whole span no matter which range
        // triggered it.
        val mEventRange = object {
            var startTS = startMillis ?: assignStart
            var endTS = endMillis ?: assignEnd
        }

        val mEventRangeFixed = object {
            var startTS = Calendar.getInstance().apply {
                    set(2000, 0, 1)
            }.timeInMillis
            var endTS = Calendar.getInstance().apply {
                    set(2080, 0, 31)
            }.timeInMillis
        }

        // Both flags are set before the worker starts, so a call that arrives while it runs skips
        // the reload. With isThread true, this call goes straight on to filter the old cache; with
        // false, the reload finishes first and the filters below see its result.
        if (mIsReload && !mIsWorkingThread) {
            mIsReload = false
            mIsWorkingThread = true
            // The buffers are cleared here rather than in readEventAndRender, so they are emptied
            // only when a reload actually starts.
            mAllDataEventModelBuffer.clear()
            mAllDataWeekDayModelBuffer.clear()

            if (isThread) {
                mThread = Thread {
                    // A non-null idEvent narrows the reload query to that one row, and the
                    // published cache then holds only that event's occurrences.
                    readEventAndRender(idEvent, assignStart, assignEnd, mEventRangeFixed.startTS, mEventRangeFixed.endTS)
                }
                mThread?.start()
            } else {
                readEventAndRender(idEvent, assignStart, assignEnd, mEventRangeFixed.startTS, mEventRangeFixed.endTS)
            }
        }

        // An event is kept when its start or its end lies inside the window, or when it covers the
        // whole window; it is dropped when its start is after its end. Example with a window of
        // days 10 to 20: an event from day 5 to day 25 is kept; one from day 2 to day 6 is dropped
        // because it ends before the window end; one from day 22 to 23 is dropped because it
        // starts after the window start.
        monthData?.let {
            val passOneEvents = mAllDataEventModel.filter { event ->
                val isStartTSInRange =
                    mEventRange.startTS <= event.startOrigin && event.startOrigin <= mEventRange.endTS

                val isEndTSInRange =
                    mEventRange.startTS <= event.endOrigin && event.endOrigin <= mEventRange.endTS

                val isStartTSOrEndTDInRange = isStartTSInRange || isEndTSInRange

                val isStartTSAndEndTDNotInRange =
                    !isStartTSOrEndTDInRange && (event.startOrigin > mEventRange.startTS || event.endOrigin < mEventRange.endTS)

                //Add all event suited the time range.
                if (isStartTSAndEndTDNotInRange || event.startOrigin > event.endOrigin) {
                    false
                } else {
                    true
                }
            }.let { firstEvents ->
                firstEvents
            }.filter { event ->
                (!event.endOrigin.isMatchTime(mEventRange.startTS) ||
                    event.startOrigin.isMatchTime(event.endOrigin)
                )
            }

            // Appended after whatever the caller's list already holds.
            monthData.addAll(passOneEvents)
        }

        // The default zone offset at the window end plus one millisecond; the end-in-window test
        // below subtracts it from the end of all-day items. In a UTC+2 zone that is 7,200,001 ms.
        val timezoneOffset = TimeZone.getDefault().getOffset(mEventRange.endTS) + 1

        // Uses the same window rules as the month filter, with the isMatchTime check run first;
        // each kept item goes through newInstance with the window bounds before it is added.
        val passOneWeekEvents = mAllDataWeekDayModel.filter {
            it?.let {
                (!it.endTimeMillis.isMatchTime(mEventRange.startTS) || it.startTimeMillis.isMatchTime(it.endTimeMillis))
            } ?: false
        }.filter {
            it?.let {
                val isStartTSInRange =
                    mEventRange.startTS <= it.startTimeMillis && it.startTimeMillis <= mEventRange.endTS

                val isEndTSInRange =
                    mEventRange.startTS <= it.endTimeMillis - (if (it.mIsAllDay) timezoneOffset else 0) && it.endTimeMillis - (if (it.mIsAllDay) timezoneOffset else 0) <= mEventRange.endTS

                val isStartTSOrEndTDInRange = isStartTSInRange || isEndTSInRange

                val isStartTSAndEndTDNotInRange =
                    !isStartTSOrEndTDInRange && (it.startTimeMillis > mEventRange.startTS || it.endTimeMillis < mEventRange.endTS)
                !isStartTSAndEndTDNotInRange
            } ?: false
        }.map { event ->
            event.newInstance(
                mEventRange.startTS,
                mEventRange.endTS
            )
        }

        // With a null weekDayData the filtered list is built and then discarded.
        weekDayData?.addAll(passOneWeekEvents)
    }

    /**
     * Runs either on the reload thread or on the caller's thread. It reads rows in DTSTART order
     * and expands each titled row into the buffers. It then removes occurrences that have
     * exception rows, builds one WeekEvent per remaining occurrence, swaps in copies of the
     * buffers and notifies a BaseActivity.
     */
    private fun readEventAndRender(
        idEvent: String? = null,
        startFixed: Long,
        endFixed: Long,
        fromTS: Long,
        toTS: Long
    ) {
        val listEvents = ArrayList<EventModel>() // modified instances of repeated events

        // Rows written by getEventContentValueForRepeat have DTSTART and DTEND of 0; 0 is below
        // endFixed, so the OR lets them through, which the exception handling below needs.
        var where = "(${CalendarContract.Events.VISIBLE} = 1 AND ${CalendarContract.Events.DELETED} = 0) AND (${CalendarContract.Events.DTSTART} > $startFixed OR ${CalendarContract.Events.DTEND} < $endFixed)"
        var selectionArgs: Array<String>? = null

        // The id filter replaces the whole condition, so VISIBLE and DELETED are not checked for
        // that row.
        if (idEvent != null) {
            where = "${CalendarContract.Events._ID} = ?"
            selectionArgs = arrayOf(idEvent)
        }

        val uri = CalendarContract.Events.CONTENT_URI
        val cursor = context.contentResolver.query(uri, EVENT_PROJECTIONS, where, selectionArgs, CalendarContract.Events.DTSTART)

        val result: Cursor? = cursor
        if (result == null) {
            return
        }

        result.moveToFirst()

        // timeZone is the same for all events
        if (result.count > 0) {
            // Only the first row's calendar zone is kept.
            val timeZoneTmp = result.getStringValue(CalendarContract.Events.CALENDAR_TIME_ZONE)
            if (timeZoneTmp != null) {
                mTimeZone = TimeZone.getTimeZone(timeZoneTmp)
            }
        }

        // read every event row
        for (indexEvent in 0 until result.count) {

            // The cursor is advanced by hand, so every path through this loop body must call
            // moveToNext exactly once, or the same row would be read again.
            val listEvent: EventModel = initNewEventModel(result)

            // A non-zero ORIGINAL_ID marks a row that stands for one instance of another event. It
            // is collected here, before the title check, so untitled rows such as those from
            // getEventContentValueForRepeat still remove their instance; a titled one also goes on
            // below as an event of its own.
            if (listEvent.originParentID != 0L) {
                listEvent.xDateTimeZone = result.getStringValue(CalendarContract.Events.EVENT_TIMEZONE)
                listEvents.add(listEvent)
            }

            // Untitled rows never enter the cache.
            if (listEvent.name.isEmpty()) {
                result.moveToNext()
                continue
            }

            // Copies the parent's all-day flag and rule into its exception rows collected so far.
            // Rows come in DTSTART order, so this reaches exception rows with an earlier start,
            // such as those stored with DTSTART 0; ones read later keep their own values.
            val originalEvents = listEvents.filter { it.originParentID == listEvent.idEvent }
            originalEvents.forEach {
                it.isAllDay = listEvent.isAllDay
                it.rRules = listEvent.rRules
            }
            var endTS = listEvent.endOrigin

            if (!listEvent.rRules.isNullOrEmpty() && listEvent.startOrigin > 0L && listEvent.endOrigin == 0L) {
                val duration = result.getStringValue(CalendarContract.Events.DURATION) ?: ""
                endTS = listEvent.startOrigin + Parser().parseDurationSeconds(duration)
            }

            // Rows with no start, no end, or a start after the end are dropped, so exception rows
            // with DTSTART 0 stop here after being collected.
            if (listEvent.startOrigin == 0L || endTS == 0L || listEvent.startOrigin > endTS) {
                result.moveToNext()
                continue
            }

            listEvent.endOrigin = endTS

            // The position of the event's calendar in the activity's calendar list, or -1 when
            // context is not a BaseActivity, its list is null, or no calendar matches.
            val posCalendar = (context as? BaseActivity)?.mListCalendarModel?.indexOfFirst {
                (it.id != null && it.id == listEvent.calendarID)
            } ?: -1
            listEvent.indexOfCalendar = posCalendar

            // When rRules is null or blank, the row itself becomes the single cache entry.
            // Otherwise renderListEventRepeat expands it over the fixed fromTS..toTS span,
            // advancing listEvent in place and storing only copies.
            val isRepeatEvent = listEvent.rRules.isNullOrBlank()

            val eventsInFuture = when {
                isRepeatEvent -> {
                    arrayListOf(listEvent)
                }
                else -> {
                    ArrayList<EventModel>().also { list ->
                        list.addAll(renderListEventRepeat(fromTS, toTS, listEvent))
                    }
                }
            }
            mAllDataEventModelBuffer.addAll(eventsInFuture)

            result.moveToNext()
        }
        result.close()

        // drop the occurrences that are replaced by modified instances
        for (previousEvent in listEvents) {

            // For each exception row, this works out the start its parent's generated occurrence
            // would have. It then removes buffered occurrences of the parent with exactly that
            // start and id, so a difference of a single millisecond leaves the occurrence in
            // place.
            val eventRepeatRule =
                RepeatEvent()

            eventRepeatRule.parse(context, previousEvent.rRules ?: "")

            val xCurrentTimeZone = previousEvent.xDateTimeZone ?: TimeZone.getDefault().id

            // When the event zone equals the device zone, the stored instance time is used
            // directly. For an all-day event in another zone, the calendar date in the event's
            // zone becomes a UTC midnight, which fixTimezoneAllDay then shifts like any all-day
            // start. DAILY rules also use the stored time, and other rules combine the date in the
            // event's zone with the time of day from startCalendar.
            val previousEventTime = when {
                TimeZone.getDefault().id == xCurrentTimeZone -> previousEvent.originInstanceTime
                previousEvent.isAllDay -> {
                    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    val cachedCal = Calendar.getInstance(TimeZone.getTimeZone(xCurrentTimeZone)).apply {
                        timeInMillis = previousEvent.originInstanceTime
                    }
                    cal.set(cachedCal.get(Calendar.YEAR), cachedCal.get(Calendar.MONTH), cachedCal.get(Calendar.DAY_OF_MONTH))
                    cal.clearTime()

                    fixTimezoneAllDay(cal.timeInMillis)
                }
                eventRepeatRule.type == RepeatType.DAILY -> {
                    previousEvent.originInstanceTime
                }
                else -> {
                    // take the date in the event's timezone and the time of day in the local timezone
                    val accurateCal = Calendar.getInstance(TimeZone.getTimeZone(xCurrentTimeZone)).apply {
                        timeInMillis = previousEvent.originInstanceTime
                    }

                    val startTimeCal = previousEvent.originInstanceTime.startCalendar()
                    val nowCal = Calendar.getInstance()
                    nowCal.set(accurateCal.get(Calendar.YEAR), accurateCal.get(Calendar.MONTH), accurateCal.get(Calendar.DAY_OF_MONTH), startTimeCal!!.get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE), startTimeCal.get(Calendar.SECOND))
                    nowCal.set(Calendar.MILLISECOND, startTimeCal.get(Calendar.MILLISECOND))

                    nowCal.timeInMillis
                }
            }

            mAllDataEventModelBuffer.removeAll { eventInFuture ->
                eventInFuture.startOrigin == previousEventTime
                    && eventInFuture.idEvent == previousEvent.originParentID
            }
        }

        // Each WeekEvent is stamped with the device's current zone id, not the event's zone.
        val size = mAllDataEventModelBuffer.size
        for (index in 0 until size) {
            val event = mAllDataEventModelBuffer.get(index)
            val wEvent = WeekEvent(
                id = event.idEvent ?: 0L,
                startTime = event.startOrigin,
                endTime = event.endOrigin,
                title = event.name,
                color = event.color,
                allDay = event.isAllDay,
                timezone = Calendar.getInstance().timeZone.id,
                calendarId = event.calendarID,
                instanceId = event.instanceID,
                rrule = event.rRules,
                calendarOrder = event.indexOfCalendar
            )

            mAllDataWeekDayModelBuffer.add(wEvent)
        }

        // Copies are published, so the next reload's changes to the buffers do not reach readers
        // of these lists.
        mAllDataEventModel = ArrayList(mAllDataEventModelBuffer)
        mAllDataWeekDayModel = ArrayList(mAllDataWeekDayModelBuffer)

        // Cleared before the UI callback is posted; onDataReloaded runs only when context is a
        // BaseActivity.
        mIsWorkingThread = false

        if (context is BaseActivity) {
            context.runOnUiThread {
                mIsFirstGenData = false
                context.onDataReloaded()
            }
        }
    }

    /**
     * Interrupts the last started reload thread, if any; it has no effect when reloads ran
     * synchronously.
     */
    fun interruptThread() {
        mThread?.interrupt()
    }

    /**
     * The start-of-week preference is stored zero-based and shifted by one before it is passed on,
     * so a missing preference gives 1. A repeatLimit of zero or more selects the until-date or
     * unlimited path; a negative one selects the counted path, where the limit counts up toward
     * zero.
     */
    fun renderListEventRepeat(fromTS: Long, toTS: Long, eventModel: EventModel): ArrayList<EventModel> {
        val startWeek = SharedPrefsImpl(context).get(
            "KEY_SETTING_START_DAY_OF_WEEK",
            Int::class.java
        ) ?: 0

        var startWeekDay = startWeek + 1

        return when {
            eventModel.repeatLimit >= 0L -> {
                getEventsRepeatUntilDateOrForever(fromTS, toTS, eventModel, startWeekDay)
            }
            else -> {
                getEventsRepeatingXTimes(fromTS, toTS, eventModel, startWeekDay)
            }
        }
    }

    /**
     * Steps the passed event forward with addIntervalTime from its first start. It stops once the
     * start passes toTS, the results reach MAX_NUMBER_REPEAT, or the start passes a positive
     * repeatLimit, compared in seconds through reconvertSeconds; a repeatLimit of 0 means no date
     * limit. Only steps that end at or after fromTS are collected, as copies. After the loop the
     * first occurrence is appended if no result has its start, so it is present even when it lies
     * before fromTS.
     */
    private fun getEventsRepeatUntilDateOrForever(
        fromTS: Long,
        toTS: Long,
        eventParam: EventModel?,
        startWeek: Int
    ): ArrayList<EventModel> {
        val event = eventParam

        val originalEvent = event?.copy()

        val startTS = originalEvent?.startOrigin ?: 0L
        val listOfEventInTime = arrayListOf<EventModel>()

        while (event != null && event.startOrigin <= toTS && listOfEventInTime.size < MAX_NUMBER_REPEAT && (event.repeatLimit == 0L || event.repeatLimit >= event.startOrigin.reconvertSeconds())) {

            if (event.endOrigin >= fromTS) {
                // Weekly rules visit candidate days and keep only those that isTsOnProperDay and
                // isOnProperWeek accept, relative to the first start and the week start.
                if (event.repeatInterval.isXWeeklyRepetition()) {
                    if (event.startOrigin.isTsOnProperDay(event) && event.isOnProperWeek(
                            startTS,
                            startWeek
                        )
                    ) {
                        listOfEventInTime.add(event.copy())
                    }
                } else if (event.repeatInterval.isXMonthlyRepetition()) {
                    when (event.repeatRule) {
                        // repeat on the listed days of the month
                        1 -> {
                            // Works on a copy, so the loop's event is not moved to the listed
                            // days. One step can add several occurrences, which can push the
                            // result count past MAX_NUMBER_REPEAT before the loop check runs
                            // again.
                            listOfEventInTime.addAll(
                                renderDatesOfRepeatMonth(
                                    event.copy(),
                                    startTS
                                )
                            )
                        }
                        // repeat on a weekday of the month
                        4 -> {
                            // This moves event itself to the computed weekday, so the next
                            // addIntervalTime continues from that date. The start and the limit
                            // are checked again after the move because the move changes
                            // startOrigin.
                            val resultRender =
                                renderRepeatMonthWeekDay(
                                    event
                                )
                            if (event.startOrigin >= startTS && resultRender && (event.repeatLimit == 0L || event.repeatLimit >= event.startOrigin.reconvertSeconds())
                            ) {
                                listOfEventInTime.add(event.copy())
                            }
                        }
                        else -> {
                            listOfEventInTime.add(event.copy())
                        }
                    }
                } else {
                    listOfEventInTime.add(event.copy())
                }
            }
            // originalEvent is non-null whenever the loop body runs, because it is a copy of the
            // same event.
            event.addIntervalTime(originalEvent!!)
        }

        if (originalEvent != null && listOfEventInTime.none {
                (it.startOrigin == startTS && it.idEvent == originalEvent.idEvent)
            }) {
            listOfEventInTime.add(originalEvent)
        }

        return listOfEventInTime
    }

    /**
     * For each listed day, puts the occurrence on that day in the month of the model's start,
     * keeping the time of day and the duration, and adds a copy. Days before originStart are
     * skipped, and so is any day whose conversion throws. Example: a 10:00 to 11:00 start on day 5
     * of the first month, with days 1 and 15: day 1 comes before the start and is skipped, while
     * day 15 gives 10:00 to 11:00 on the 15th.
     */
    private fun renderDatesOfRepeatMonth(
        eventModel: EventModel,
        originStart: Long,
        isXTimeRepeat: Boolean = false
    ): List<EventModel> {
        val listResult = arrayListOf<EventModel>()

        // The start goes through reconvertSeconds before TimeUtils builds the date-time from it.
        val sourceDateTime = TimeUtils.getDateTimeFromTS(eventModel.startOrigin.reconvertSeconds())

        eventModel.listDatesRepeatMonth.forEach { dayInMonth ->
            try {
                val repeatedEvent = sourceDateTime.withDayOfMonth(dayInMonth.toInt()).millis

                if (repeatedEvent < originStart) {
                    return@forEach
                }
                // In the counted path, only a negative limit allows an occurrence, and each one
                // raises the limit by one. The model passed here is the loop's own event, so its
                // repeatLimit and start carry over to the next step.
                if (isXTimeRepeat) {
                    try {
                        if (eventModel.repeatLimit >= 0L) {
                            return@forEach
                        }
                        eventModel.repeatLimit += 1
                    } catch (_: Exception) {
                        return@forEach
                    }
                } else if (eventModel.repeatLimit > 0) {
                    // A positive limit is an end point compared in seconds; days past it are
                    // dropped.
                    try {
                        if (repeatedEvent.reconvertSeconds() > eventModel.repeatLimit) {
                            return@forEach
                        }
                    } catch (_: Exception) {
                        return@forEach
                    }
                }
                // The duration is measured from the model's current values, which earlier days in
                // this loop have already moved; each move keeps the span, so the duration stays
                // the same.
                val eventDuration = eventModel.endOrigin - eventModel.startOrigin
                val endOfEvent = repeatedEvent + eventDuration
                eventModel.startOrigin = repeatedEvent
                eventModel.endOrigin = endOfEvent
                eventModel.startDate =
                    TimeUtils.getDate(repeatedEvent, eventModel.isAllDay, 0, (repeatedEvent == endOfEvent))
                eventModel.endDate = TimeUtils.getDate(endOfEvent, eventModel.isAllDay, 1000, (repeatedEvent == endOfEvent))
                listResult += eventModel.copy()
            } catch (_: Exception) {
            }
        }

        return listResult
    }

    /**
     * Finds the pos-th day whose DAY_OF_WEEK is in days, keeping the time of day of currentTime.
     * For pos above zero it counts forward from day 1 of currentTime's month; for a negative pos
     * it counts backward from the last day. Example: pos 2 with Monday, in a month that starts on
     * a Wednesday, matches the 6th and then the 13th and returns the 13th. pos -1 with Friday
     * returns the month's last Friday, and pos 0 returns day 1 whatever its weekday.
     */
    private fun genEventDayOfWeekMonth(pos: Int, days: List<Int>, currentTime: Long): Long? {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = currentTime
        }

        val currentMonth = calendar.get(Calendar.MONTH)
        val count = when {
            pos < 0 -> {
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                -1
            }
            else -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                1
            }
        }

        var num = 0
        while (true) {
            if (days.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                ++num
            }
            if (num >= kotlin.math.abs(pos)) {
                break
            }

            calendar.add(Calendar.DAY_OF_MONTH, count)
        }
        // the search went on to the next month
        return when {
            // A pos larger than the number of matching days, such as a fifth Monday in a month
            // with four, runs past the month's end and gives null.
            calendar.get(Calendar.MONTH) != currentMonth -> {
                null
            }
            else -> {
                val dateInMonth: Long = calendar.timeInMillis

                dateInMonth
            }
        }
    }

    /**
     * Moves the model to the computed day in the month of its current start, keeping its duration,
     * and returns true. When that month has no such day, it returns false and leaves the model
     * unchanged.
     */
    private fun renderRepeatMonthWeekDay(eventModel: EventModel): Boolean {
        val repeatedEventDay =
            genEventDayOfWeekMonth(
                eventModel.orderOfDateInMonth,
                convertDateToInt(eventModel.listDatesInWeek),
                eventModel.startOrigin
            )

        return when {
            repeatedEventDay == null -> {
                false
            }
            else -> {
                val endOfEvent =
                    repeatedEventDay + (eventModel.endOrigin - eventModel.startOrigin)

                eventModel.startOrigin = repeatedEventDay
                eventModel.endOrigin = endOfEvent
                eventModel.startDate = TimeUtils.getDate(repeatedEventDay, eventModel.isAllDay, 0, (repeatedEventDay == endOfEvent))
                eventModel.endDate = TimeUtils.getDate(endOfEvent, eventModel.isAllDay, 1000, (repeatedEventDay == endOfEvent))
                true
            }
        }
    }

    /**
     * Maps the two-letter weekday codes of recurrence rules to Calendar day constants. Any other
     * code becomes -1, which never equals a DAY_OF_WEEK value and so never matches.
     */
    private fun convertDateToInt(listWeekDay: List<String>): List<Int> {
        val listResult = listWeekDay.map {
            when (it) {
                "FR" -> {
                    Calendar.FRIDAY
                }

                "MO" -> {
                    Calendar.MONDAY
                }

                "SU" -> {
                    Calendar.SUNDAY
                }

                "SA" -> {
                    Calendar.SATURDAY
                }

                "TH" -> {
                    Calendar.THURSDAY
                }

                "TU" -> {
                    Calendar.TUESDAY
                }

                "WE" -> {
                    Calendar.WEDNESDAY
                }

                else -> {
                    -1
                }
            }
        }
        return listResult
    }

    /**
     * Counted expansion: a negative repeatLimit is the number of occurrences still to produce, and
     * each added occurrence raises it by one until it reaches zero. Example: -3 gives three
     * occurrences when all of them fall in the window. Occurrences that end before fromTS are
     * neither added nor counted. There is no MAX_NUMBER_REPEAT cap here, and the passed event is
     * advanced in place.
     */
    private fun getEventsRepeatingXTimes(
        fromTS: Long,
        toTS: Long,
        eventOld: EventModel?,
        startWeek: Int
    ): ArrayList<EventModel> {
        val event = eventOld

        val originalEvent = event?.copy()

        val startTS = originalEvent?.startOrigin ?: 0L
        val listOfEventInTime = arrayListOf<EventModel>()

        while (event != null && event.repeatLimit < 0L && event.startOrigin <= toTS) {
            if (event.endOrigin >= fromTS) {
                if (event.repeatInterval.isXWeeklyRepetition()
                ) {
                    if (event.startOrigin.isTsOnProperDay(event) && event.isOnProperWeek(
                            startTS,
                            startWeek
                        )
                    ) {
                        listOfEventInTime.add(event.copy())
                        event.repeatLimit += 1
                    }
                } else if (event.repeatInterval.isXMonthlyRepetition()
                ) {
                    when (event.repeatRule) {
                        // repeat on the listed days of the month
                        1 -> {
                            // Passes the loop's own event, so the listed-day rendering moves it
                            // and raises its repeatLimit directly.
                            listOfEventInTime.addAll(
                                renderDatesOfRepeatMonth(
                                    event,
                                    startTS,
                                    true
                                )
                            )
                        }
                        // repeat on a weekday of the month
                        4 -> {
                            // The move happens inside the condition, before the start and limit
                            // checks, so a date that fails those checks still becomes the base for
                            // the next step.
                            if (renderRepeatMonthWeekDay(
                                    event
                                ) && event.startOrigin >= startTS && event.repeatLimit < 0L
                            ) {
                                listOfEventInTime.add(event.copy())
                                event.repeatLimit += 1
                            }
                        }
                        else -> {
                            listOfEventInTime.add(event.copy())
                            event.repeatLimit += 1
                        }
                    }
                } else {
                    if (event.endOrigin >= fromTS) {
                        listOfEventInTime.add(event.copy())
                    }
                    event.repeatLimit += 1
                }
            }
            event.addIntervalTime(originalEvent!!)
            // Runs after each step: if the first occurrence is not among the results, it is added
            // once and counted, so it then takes one of the allowed occurrences.
            if (listOfEventInTime.none {
                    (it.startOrigin == startTS && it.idEvent == originalEvent.idEvent)
                }) {
                listOfEventInTime.add(originalEvent)
                event.repeatLimit += 1
            }
        }
        return listOfEventInTime
    }

    /**
     * Returns every row of the given calendars in provider order, with no visible, deleted or date
     * filter. Models are built with isExport true, so all-day times stay as stored. The condition
     * is a set of "calendar_id = <id>" terms joined with OR, with the Long ids placed directly in
     * the text. There is no permission check.
     */
    fun getEventByCalendarId(calendarId: List<Long>): ArrayList<EventModel> {
        val arrayList = arrayListOf<EventModel>()
        if (calendarId.isEmpty()) {
            return arrayList
        }

        var mCalendarId = ""
        calendarId.forEach {
            if (mCalendarId.isNotBlank()) {
                mCalendarId += " OR "
            }
            mCalendarId += "${CalendarContract.Events.CALENDAR_ID} = $it"
        }

        val uri = CalendarContract.Events.CONTENT_URI

        val cursor = context.contentResolver.query(uri, EVENT_PROJECTIONS, mCalendarId, null,
            null)

        // A null cursor returns an empty list; an empty cursor makes moveToFirst return false
        // rather than null, and the loop then runs zero times.
        cursor?.moveToFirst() ?: return arrayListOf()

        for (indexEvent in 0 until cursor.count) {
            val event = initNewEventModel(cursor, true)
            arrayList.add(event)
            cursor.moveToNext()
        }
        cursor.close()
        return arrayList
    }

    /**
     * Takes event ids and matches them against Reminders.EVENT_ID, with the same OR-joined
     * condition as getEventByCalendarId. Rows with a null minutes value or event id are skipped,
     * and an event with several reminders yields several models.
     */
    fun getReminderByCalendarId(eventId: List<Long>): ArrayList<ReminderModel> {
        val arrayList = arrayListOf<ReminderModel>()
        if (eventId.isEmpty()) {
            return arrayList
        }

        var mEventId = ""
        eventId.forEach {
            if (mEventId.isNotBlank()) {
                mEventId += " OR "
            }
            mEventId += "${CalendarContract.Reminders.EVENT_ID} = $it"
        }

        val cursor = context.contentResolver.query(CalendarContract.Reminders.CONTENT_URI ,arrayOf(
            CalendarContract.Reminders.EVENT_ID, CalendarContract.Reminders.MINUTES),mEventId, null,
            null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val minutesIndex = cursor.getColumnIndex(CalendarContract.Reminders.MINUTES)
                val value: Int? = if (cursor.isNull(minutesIndex)) null else cursor.getInt(minutesIndex)
                val eventIdIndex = cursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID)
                val eventID: Long? = if (cursor.isNull(eventIdIndex)) null else cursor.getLong(eventIdIndex)
                if (value != null && eventID != null) {
                    val reminderModel = ReminderModel(
                        eventId = eventID,
                        time = value
                    )
                    arrayList.add(reminderModel)
                }
            }
        }
        cursor?.close()

        return arrayList
    }

    /**
     * When the cache holds just one occurrence of the event, the whole event row is deleted.
     * Otherwise it inserts an exception row, which readEventAndRender uses to leave this
     * occurrence out after the next reload. The count comes from the published cache, so it
     * reflects only the cached span.
     */
    fun deleteInstanceEventRepeat(eventModel: EventModel?) {
        if (!isPermissionGranted()) {
            return
        }

        val listEventOfRepeatEvent =
            mAllDataEventModel.filter { it.idEvent == eventModel?.idEvent }

        if (listEventOfRepeatEvent.size == 1) {
            deleteEvent(eventModel?.idEvent ?: 0L)
        } else {
            val values = eventModel?.let { getEventContentValueForRepeat(it) }

            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        }
    }

    /**
     * The row has no title, so readEventAndRender collects it as an exception and then leaves it
     * out of the cache. ORIGINAL_INSTANCE_TIME is the occurrence's startOrigin, which is what the
     * same-zone case there compares against the generated starts.
     */
    private fun getEventContentValueForRepeat(eventModel: EventModel): ContentValues {
        val values = ContentValues()

        // exception row for a single instance of a repeating event
        values.run {
            put(CalendarContract.Events.DTSTART, 0)
            put(CalendarContract.Events.DTEND, 0)
            put(CalendarContract.Events.ORIGINAL_ID, eventModel.idEvent)

            val timeZone = Calendar.getInstance().timeZone.id
            put(CalendarContract.Events.EVENT_TIMEZONE, timeZone)
            put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, eventModel.startOrigin)

            put(CalendarContract.Events.CALENDAR_ID, eventModel.calendarID)
        }
        return values
    }

    /**
     * Ends a recurring series before the given occurrence. If the occurrence has the same start as
     * the stored event row, the whole event is deleted. Otherwise the rule gets an UNTIL one day
     * before the occurrence's start, formatted in UTC with FORMAT_TIME_RRULE. Only the
     * getEventById lookup checks permission.
     */
    fun deleteFutureInstantRepeat(childEvent: EventModel?) {
        if (childEvent != null) {
            val eventDB = getEventById((childEvent.idEvent ?: "").toString())
            if (eventDB != null && eventDB.startOrigin == childEvent.startOrigin) {
                deleteEvent(eventDB.idEvent ?: 0L)
            } else {
                val calUntil = Calendar.getInstance()
                calUntil.timeInMillis = childEvent.startOrigin
                calUntil.add(Calendar.DAY_OF_MONTH, -1)
                val untilS = SimpleDateFormat(FORMAT_TIME_RRULE, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(calUntil.time)

                // An existing UNTIL part, or failing that a COUNT part, is replaced when it is not
                // the first part; otherwise UNTIL is inserted as the second part. Example:
                // "FREQ=WEEKLY;COUNT=10" becomes "FREQ=WEEKLY;UNTIL=<date>", and "FREQ=DAILY"
                // becomes "FREQ=DAILY;UNTIL=<date>".
                val params = childEvent.rRules?.split(";") as? ArrayList<String>
                var endParam =
                    params?.indexOfFirst { it.contains("UNTIL") } ?: -1
                val countParam = params?.indexOfFirst { it.contains("COUNT") }?: -1
                if (endParam == -1) {
                    endParam = countParam
                }
                if (endParam > 0) {
                    params?.set(endParam, "UNTIL=$untilS")
                } else {
                    params?.add(1, "UNTIL=$untilS")
                }

                // Joins the parts back together with ";" between them.
                var newRule = ""
                params?.forEach {
                    newRule += (it + if (it == params.last()) "" else ";")
                }

                val eventValues = ContentValues().apply {
                    put(CalendarContract.Events.RRULE, newRule)
                }

                // Only RRULE is updated; the event's start and all its other columns stay as
                // stored.
                val uri = childEvent.idEvent?.let {
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, it)
                }
                uri?.let {
                    context.contentResolver.update(it, eventValues, null, null)
                }
            }
        }
    }

    /**
     * Deletes the event row by id inside Commons.ensureBackgroundThread, with no permission check;
     * this method does not remove the event's reminders.
     */
    fun deleteEvent(idEvent: Long) {
        Commons.ensureBackgroundThread {
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idEvent)
            context.contentResolver.delete(uri, null, null)
        }
    }

    /**
     * Returns the earliest reminder alarm still in the future for this occurrence. It returns null
     * when the event has no id or no reminders, or when every alarm has already passed. Minutes
     * are sorted largest first, so alarms are tried from earliest to latest. Example: start at
     * 10:00, reminders of 5 and 30, now 09:40: 30 gives 09:30, already past, so the calendar is
     * reset; 5 gives 09:55, which is returned.
     */
    fun getTriggerAlarmNearestTime(event: EventModel): Long? {
        val eventId = event.idEvent ?: return null
        val currentTime = Calendar.getInstance().timeInMillis

        val listTriggerTime =
            getDataFromRemindersTable(CalendarContract.Reminders.CONTENT_URI, eventId).sortedDescending()
        val startEventCalendar = event.startOrigin.startCalendar()

        listTriggerTime.forEach { triggerTime ->
            startEventCalendar.add(Calendar.MINUTE, -triggerTime)
            val eventTime = startEventCalendar.timeInMillis
            when {
                eventTime > currentTime -> {
                    return startEventCalendar.timeInMillis
                }
                else -> {
                    // Resetting before the next try keeps each subtraction relative to the event
                    // start instead of the previous alarm.
                    startEventCalendar.timeInMillis = event.startOrigin
                }
            }
        }

        return null
    }
}
