/*
 * Models one calendar event as a millisecond time range plus display fields, and cuts multi-day
 * events into per-day pieces for a week grid. The secondary constructor copies the raw values,
 * builds startCalendar from startTime when it is non-null, and flags events longer than a day.
 * cloneToNewDay and newInstance build their copies through that constructor. getOverDays relies on
 * getDayCount and returns the following days, but it also shortens this event to its first day, so
 * it changes state and belongs once per event.
 */
package com.veldevex.calendar.models

import com.veldevex.calendar.common.isStartDay
import com.veldevex.calendar.utils.app.setTimeForAllDay
import com.veldevex.calendar.utils.app.startCalendar
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class WeekEvent() {
    var id: Long = 0
    var startTime: Long? = null
    var endTime: Long? = null
    var startCalendar: Calendar? = null
    /**
     * A null startTime reads as 0, so an unset time acts as the epoch in every calculation below.
     */
    val startTimeMillis: Long
        get() = startTime ?: 0L
    val endTimeMillis: Long
        get() = endTime ?: 0L
    var title: String? = null
    var mIsOverDay = false

    var mStartTimeOrigin: Long? = null

    var mColor = 0
    var mIsAllDay = false
    var mTimeZone: String? = ""

    var mWidthSize = 1
    var mTotalPointPosition = 1
    var mPositionVertical = 0

    var mCalendarId = 0L
    var mInstanceID: String? = null
    var mRrule: String? = null
    var mOrderCalendar = 0

    var countEmptyTop = 0
    var countEmptyBottom = 0

    var stickyTop = false
    var stickyBottom = false

    constructor(
        id: Long,
        startTime: Long?,
        endTime: Long?,
        title: String?,
        color: Int,
        allDay: Boolean,
        timezone: String?,
        calendarId: Long,
        instanceId: String?,
        rrule: String?,
        calendarOrder: Int = 0
    ) : this() {
        this.id = id
        this.startTime = startTime
        this.endTime = endTime
        this.title = title
        this.mIsAllDay = allDay
        this.mTimeZone = timezone
        this.mColor = color
        // startCalendar stays null when startTime is null, and then getStartDay returns -1 and
        // getHourStart returns 0.
        if (startTime != null) {
            this.startCalendar = Calendar.getInstance()
            this.startCalendar?.timeInMillis = startTime
        }
        this.mCalendarId = calendarId
        this.mInstanceID = instanceId
        this.mRrule = rrule
        this.mOrderCalendar = calendarOrder
        // Spans more than one full day (86,400,000 ms)
        this.mIsOverDay = (endTimeMillis - startTimeMillis) / 86_400_000f > 1f
    }

    /**
     * Builds the piece shown dayPlus days after the start. It begins at midnight of that day and
     * ends at the next midnight, or at the real end when isEndDay. Example: a start on day 5 at
     * 10:00 with dayPlus 2 and isEndDay false gives day 7 00:00 to day 8 00:00, because a lenient
     * Calendar rolls HOUR_OF_DAY 24 into the next day.
     */
    private fun cloneToNewDay(isEndDay: Boolean = true, dayPlus: Int): WeekEvent {
        val result = WeekEvent(
            id, startTime, endTime, title, mColor,
            mIsAllDay, mTimeZone, mCalendarId, mInstanceID,
            mRrule, mOrderCalendar)

        val calendarStart = Calendar.getInstance()
        calendarStart.timeInMillis = startTimeMillis
        calendarStart.add(Calendar.DAY_OF_MONTH, dayPlus)
        calendarStart.set(Calendar.HOUR_OF_DAY, 0)
        calendarStart.set(Calendar.MINUTE, 0)
        calendarStart.set(Calendar.SECOND, 0)
        calendarStart.set(Calendar.MILLISECOND, 0)
        result.startCalendar = calendarStart
        result.startTime = calendarStart.timeInMillis

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTimeMillis
        calendar.add(Calendar.DAY_OF_MONTH, dayPlus)
        if (!isEndDay) {
            calendar.set(Calendar.HOUR_OF_DAY, 24)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        } else {
            calendar.timeInMillis = endTimeMillis
        }
        result.endTime = calendar.timeInMillis
        result.mIsOverDay = true
        // Keeps the first start of the chain, so later pieces still point back to the event's
        // original start.
        if (mStartTimeOrigin != null) {
            result.mStartTimeOrigin = mStartTimeOrigin
        } else {
            result.mStartTimeOrigin = startTime
        }

        return result
    }

    /**
     * Copies the event clipped to the window start..end, with null times taken as 0. The copy
     * keeps the over-day flag and records this event's startTime as its origin.
     */
    fun newInstance(start: Long, end: Long): WeekEvent {
        val event = WeekEvent(
            id,
            (startTime ?: 0L).coerceAtLeast(start),
            (endTime ?: 0L).coerceAtMost(end),
            title, mColor,
            mIsAllDay, mTimeZone,
            mCalendarId, mInstanceID, mRrule,
            mOrderCalendar
        )
        event.mIsOverDay = mIsOverDay
        event.mStartTimeOrigin = startTime
        return event
    }

    fun getStartDay(): Int = startCalendar?.get(Calendar.DAY_OF_MONTH) ?: -1

    /**
     * Gives the start as fractional hours, so 9:45 becomes 9.75.
     */
    fun getHourStart(): Float {
        return (startCalendar?.get(Calendar.HOUR_OF_DAY) ?: 0) +
                (startCalendar?.get(Calendar.MINUTE) ?: 0) / 60f
    }

    fun getHourEnd(): Float {
        return endTimeMillis.startCalendar().get(Calendar.HOUR_OF_DAY) +
                (endTimeMillis.startCalendar().get(Calendar.MINUTE).toFloat() / 60)
    }

    /**
     * This is a strict overlap test, so ranges that only touch, where one ends exactly as the
     * other starts, don't count.
     */
    private fun isSameTime(event: WeekEvent): Boolean =
        (endTimeMillis > event.startTimeMillis && startTimeMillis < event.endTimeMillis)

    fun isSameTime(events: ArrayList<WeekEvent>): Boolean =
        events.any { this.isSameTime(it) }

    /**
     * Length in hours with a floor of 0.25: 10 minutes gives 0.25 and 90 minutes gives 1.5.
     */
    fun getTotalHour(): Float {
        val value  = (endTimeMillis - startTimeMillis)/(60f*60f*1000)
        return if (value < 0.25f) 0.25f else value
    }

    /**
     * With dayCount 2, i = 1 adds a full next-day piece and i = 2 adds a piece ending at the real
     * end. Afterwards this event ends at 23:59:59 of its start day. With dayCount 0 the list is
     * empty and nothing changes.
     */
    fun getOverDays(): ArrayList<WeekEvent> {
        val calendar = Calendar.getInstance()
        val dayCount = getDayCount()
        val overDays = arrayListOf<WeekEvent>()
        if (dayCount > 0) {
            for (i in 1..dayCount) {
                if (i < dayCount) {
                    overDays.add(cloneToNewDay(false, i))
                } else {
                    overDays.add(cloneToNewDay(true, i))
                }
            }

            calendar.timeInMillis = startTimeMillis
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            this.endTime = calendar.timeInMillis
            this.mIsOverDay = true
        }
        return overDays
    }

    fun getDayCount(): Int {
        val calendarStart = Calendar.getInstance()
        calendarStart.timeInMillis = startTimeMillis
        calendarStart.setTimeForAllDay(true)

        val calendarEnd = Calendar.getInstance()
        calendarEnd.timeInMillis = endTimeMillis
        calendarEnd.setTimeForAllDay(true)

        val msDiff = (calendarEnd.timeInMillis - calendarStart.timeInMillis).coerceAtLeast(0)
        // Counts whole days between the two adjusted calendars, rounded down; a negative gap was
        // already clamped to 0.
        var dayCount = TimeUnit.DAYS.convert(msDiff, TimeUnit.MILLISECONDS).toInt()
        // A timed event loses one day when isStartDay holds for its end time, so getOverDays makes
        // one fewer piece.
        if (dayCount > 0 && endTimeMillis.isStartDay() && !mIsAllDay) {
            dayCount--
        }

        // All-day events ignore the calendar difference and use the raw span rounded, with a
        // minimum of 1: 36 hours gives 1.5, which rounds to 2.
        if (mIsAllDay) {
            val modify = (endTimeMillis - startTimeMillis) / 86_400_000f
            dayCount = modify.roundToInt()
            if (dayCount <= 0) {
                dayCount = 1
            }
        }
        return dayCount.coerceAtLeast(0)
    }

}
