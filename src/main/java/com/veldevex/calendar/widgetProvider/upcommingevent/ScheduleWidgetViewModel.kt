/*
 * Prepares the per-day rows of the schedule widget. initializeValues loads display settings,
 * format strings, a sorted snapshot of calendar events and, when enabled in Japan, the holiday
 * list. getDataByDate works only from that state, so initializeValues must run first, and later
 * calendar changes stay unseen until it runs again. For a day, holidays are matched by date string
 * and events are kept if they touch the day's window. Events are labelled with time, place and
 * position in their span, and the merged list is sorted.
 */
package com.veldevex.calendar.widgetProvider.upcommingevent

import android.content.Context
import com.veldevex.calendar.R
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.common.Utils
import com.veldevex.calendar.common.convertToHolidayDate
import com.veldevex.calendar.common.getCurrentLocale
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.ui.viewmodel.JapanHolidayViewModel
import com.veldevex.calendar.utils.app.clearTime
import com.veldevex.calendar.utils.app.getDifferentDayFromThisToTime
import com.veldevex.calendar.utils.app.isJapan
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.util.Calendar
import java.util.Locale

class ScheduleWidgetViewModel {

    private var pref: SharedPrefsImpl? = null
    private var indexLanguage: Int = -1
    private var is24h = false
    private var locale: Locale = Locale.getDefault()
    private var firstNoteFormat: String = ""
    private var lastNoteFormat: String = ""
    private var lastNoteNoPlaceFormat: String = ""
    private var formatNoteLongEvent: String = ""
    private var eventModelArray: List<EventModel> = listOf()
    private var listJapanHoliday: List<JapanHolidayEntity> = listOf()
    private var isShowJapanHoliday: Boolean = false

    fun initializeValues(context: Context) {
        pref = SharedPrefsImpl(context)
        firstNoteFormat = context.getString(R.string.schedule_widget_first_date_of_long_event_format)
        lastNoteFormat = context.getString(R.string.schedule_widget_last_date_of_long_event_format)
        lastNoteNoPlaceFormat = context.getString(R.string.schedule_widget_last_date_of_long_event_no_place_format)
        formatNoteLongEvent = context.getString(R.string.schedule_widget_format_note_of_long_event)

        indexLanguage = pref?.get("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: 0
        is24h = pref?.get("KEY_FORMATTER_HOURS", Boolean::class.java) ?: false
        locale = context.getCurrentLocale()

        isShowJapanHoliday = if (context.isJapan()) {
            // The setting stores a negative flag, so it is inverted. A null lookup falls back to
            // true, which hides holidays.
            !(pref?.get("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java) ?: true)
        } else {
            false
        }

        eventModelArray = Utils.sortEvents(CalendarContentResolver(context).readCalendarEvent(null,null,false))

        listJapanHoliday = if (isShowJapanHoliday) {
            // Holidays are loaded synchronously and only when they will be shown; otherwise the
            // list stays empty and getListJapanHoliday is never reached.
            JapanHolidayViewModel(context).loadAllSynchronized()
        } else {
            listOf()
        }
    }

    fun getDataByDate(date: Long): List<EventEntity> {
        val listEventByDate: MutableList<EventEntity> = mutableListOf()

        if (isShowJapanHoliday) {
            listEventByDate.addAll(getListJapanHoliday(date))
        }

        // calendar events
        // Step 1: Filter Valid events
        val filterEvent = filteringEventValid(date)

        // Step 2: Map to Presentation model
        val mapped = filterEvent.map { mappingToModelForPresentation(date, it) }

        listEventByDate.addAll(mapped)

        // Step 3: Sorted By priority
        // start time -> holidays -> AllDay -> calendar index -> longer events(endTime-startTime)
        listEventByDate.sortWith(
            compareBy<EventEntity> { it.startTimeForScheduleWidget }
                .thenByDescending { it.isHoliday }
                // if multiple events have the same start time -> Prioritize AllDayEvent
                .thenByDescending { it.model?.isAllDay }
                // compare by indexOfCalendar
                .thenBy { it.model?.indexOfCalendar }
                // if multiple events have the same start time and same type -> events with longer durations will appear first
                .thenByDescending { (it.model?.endOrigin ?: 0L) - (it.model?.startOrigin ?: 0L) }
        )

        return listEventByDate
    }

    private fun mappingToModelForPresentation(date: Long, event: EventModel): EventEntity {
        val calendar = Calendar.getInstance()
        var firstNote = ""
        var middleNote = ""
        var lastNote = ""
        val entity = EventEntity(event)

        var differentDay = event.startOrigin.getDifferentDayFromThisToTime(event.endOrigin)

        // generate note
        if (!event.isAllDay && !entity.isHoliday) {
            calendar.timeInMillis = event.startOrigin
            val start = getHourMinute(calendar)
            calendar.timeInMillis = event.endOrigin
            val end = getHourMinute(calendar)
            if (event.place.isNotEmpty()) {
                // With a place, the single-day note and the first-day note both use the
                // start-time-and-place format, and the last-day note uses the end time with the
                // place.
                val start2 = String.format(firstNoteFormat, start, event.place)
                firstNote = "\n$start2"
                val start3 = String.format(firstNoteFormat, start, event.place)
                middleNote = "\n$start3"
                val end2 = String.format(lastNoteFormat, end, event.place)
                lastNote = "\n$end2"
            } else {
                // Without a place, the first day of a span shows only the start time and the last
                // day uses the end-only format. A one-day event shows "start - end", e.g. "09:00 -
                // 10:30".
                middleNote = "\n$start"
                lastNote = "\n${String.format(lastNoteNoPlaceFormat, end)}"
                firstNote = "\n$start - $end"
            }
        }
        calendar.timeInMillis = event.endOrigin
        calendar.clearTime()
        // An end exactly at midnight does not occupy that day, so it is dropped from the span
        // count. For example, a count of 2 with a 00:00 end becomes 1, and the label then shows 2
        // days in total instead of 3.
        if (calendar.timeInMillis == event.endOrigin) {
            differentDay -= 1
        }

        // this event happen in one day
        if (differentDay <= 0) {
            entity.labelForScheduleWidget += firstNote
        } else { // ongoing event
            // The days from the event's start to the shown date give its position in the span.
            // With differentDay 2, dates 0, 1 and 2 days after the start read as day 1, 2 and 3 of
            // 3.
            val differentFirstNote = event.startOrigin.getDifferentDayFromThisToTime(date)
            val contentNote = String.format(
                formatNoteLongEvent,
                differentFirstNote + 1,
                differentDay + 1
            )
            entity.labelForScheduleWidget += " ($contentNote)"
            // The last day gets the end-time note and the first day the start-time note; days in
            // between show only the counter.
            if (differentFirstNote == differentDay) {
                // last day
                entity.labelForScheduleWidget += " $lastNote"
            } else if (differentFirstNote == 0) {
                // first day
                entity.labelForScheduleWidget += " $middleNote"
            }
        }

        return entity
    }

    private fun filteringEventValid(date: Long): MutableList<EventModel> {
        val calendar = Calendar.getInstance()
        // When date falls on today, timed events are windowed from now, so ones
        // that already ended today drop out.
        val currentDay = calendar.get(Calendar.DAY_OF_YEAR)
        val currentYear = calendar.get(Calendar.YEAR)
        // When date is today, the window for timed events starts at the current moment; on other
        // days it starts at date itself. All-day events always start at date, so today's all-day
        // event stays listed after it has begun.
        var startCalendar: Long = calendar.timeInMillis
        calendar.timeInMillis = date
        if (currentDay != calendar.get(Calendar.DAY_OF_YEAR) || currentYear != calendar.get(Calendar.YEAR)) {
            startCalendar = calendar.timeInMillis
        }
        var startAlldayEventCalendar: Long = calendar.timeInMillis

        // The window ends one day minus one second after date, e.g. at 23:59:59 when date is
        // midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.SECOND, -1)
        val endCal: Long = calendar.timeInMillis

        val listPresentations = mutableListOf<EventModel>()
        eventModelArray.forEach { model ->
            var calendarStartTime = startCalendar
            if (model.isAllDay) {
                calendarStartTime = startAlldayEventCalendar
            }

            //            condition 1: Event start(T_startEvent) in this day
            val condition1 =
                calendarStartTime <= model.startOrigin && model.startOrigin < endCal
            //            condition 2: event end(T_endEvent) in this day
            val condition2 = calendarStartTime + 1 <= model.endOrigin && model.endOrigin < endCal
            //            condition 3: event in this day
            val condition3 = model.startOrigin < calendarStartTime && model.endOrigin >= endCal
            // An event is kept if any of the three tests holds. For example, at 15:00 today, an
            // event running 14:00–16:00 passes the second test because it ends inside the window.
            if (condition1 || condition2 || condition3) {
                listPresentations.add(model)
            }
        }
        return listPresentations
    }

    private fun getListJapanHoliday(date: Long): List<EventEntity> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // convert to holiday date format
        val dateString = convertToHolidayDate(
            year.toString(),
            (month + 1).toString(), // calendar month start from 0
            day
        )

        val eventHolidays = mutableListOf<JapanHolidayEntity>()
        // Holiday dates are compared as exact strings, so every entry whose date equals the
        // converted string becomes its own row.
        listJapanHoliday.forEach { event ->
            if (event.date == dateString) {
                eventHolidays.add(event)
            }
        }

        return eventHolidays.map {
            EventEntity(
                startTimeForScheduleWidget = calendar.timeInMillis,
                labelForScheduleWidget = it.name,
                isHoliday = true
            )
        }
    }

    private fun getHourMinute(calendar: Calendar): String {
        val mins = calendar[Calendar.MINUTE]
        // Minutes are padded to two digits in both modes, but hours are padded only in 24-hour
        // mode. For example, 9:05 becomes "09:05" in 24-hour mode and "9:05" with a marker
        // otherwise.
        val minutes = if (mins < 10) "0$mins" else mins.toString()

        return if (is24h) {
            val hours = calendar[Calendar.HOUR_OF_DAY]
            val hoursStr = (if (hours < 10) "0$hours" else hours.toString())
            "$hoursStr:$minutes"
        } else {
            // Calendar.HOUR gives 0 for noon and midnight, which is shown as 12.
            val hours = calendar[Calendar.HOUR].let { if (it == 0) 12 else it }
            val amPm = calendar.getDisplayName(Calendar.AM_PM, Calendar.SHORT, locale)
            // Korean and Chinese language settings place the locale's AM/PM marker before the
            // time; all others place it after.
            if (indexLanguage == Languages.KO.ordinal
                || indexLanguage == Languages.ZH_TW.ordinal
                || indexLanguage == Languages.ZH_CN.ordinal
            ) {
                "$amPm $hours:$minutes"
            } else {
                "$hours:$minutes $amPm"
            }
        }
    }
}
