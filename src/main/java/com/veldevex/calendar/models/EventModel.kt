/*
 * Holds one calendar event or occurrence as a mutable data class that Android can pass through a
 * Parcel or Java serialization. Recurring events are advanced in place: addIntervalTime reads
 * repeatInterval and repeatRule and computes the next start from startOrigin with Joda-Time in the
 * device's default zone. It keeps the event's length and rewrites startDate and endDate through
 * formatTimestamp. The private helpers addMonthsWithSameDay and addXthDayInterval supply the month
 * and nth-weekday steps. isOnProperWeek and isOverDay read the current startOrigin and endOrigin,
 * so their answers change after each addIntervalTime call.
 */
package com.veldevex.calendar.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.calendar.model.EventModelCreator
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.common.formatTimestamp
import com.veldevex.calendar.common.isSameDay
import com.veldevex.calendar.utils.app.ListItemType
import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Keep
data class EventModel(
	var calendarID: Long,
	var name: String,
	var startDate: String,
	var endDate: String,
	var note: String?,
	var color: Int,
	var isAllDay: Boolean,
	var dateFormat: String,
	var nameCalendar: String,
	var idEvent: Long? = null,
	var urlEvent: String,
	var place: String,
	var instanceID: String,
	var startOrigin: Long,
	var endOrigin: Long,
	var rRules: String? = "",
	var accessLevel: Int? = null,
	var indexOfCalendar: Int = 0,
	var exDate: String = "",
	var repeatInterval: Int = 0,
	var repeatRule: Int = 0,
	var repeatLimit: Long = 0L,
	var duration: String = "",
	var originInstanceTime: Long = 0L,
	var originParentID: Long = 0L,
	var listDatesRepeatMonth: ArrayList<String> = ArrayList(),
	var listExDates: ArrayList<String>? = ArrayList(),
	var listDatesInWeek: List<String> = ArrayList(),
	var orderOfDateInMonth: Int = 0,
	var itemType: Int = ListItemType.EventType.getValue()
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = EventModelCreator()
    }

    /**
     * Declared in the body rather than the constructor, so the data-class copy(), equals,
     * hashCode, toString and the parcel format all leave it out; a copy or a parcel round trip
     * starts it at null.
     */
    var xDateTimeZone: String? = null

    /**
     * Reads values in exactly the order writeToParcel writes them, so the two must change
     * together. Fields that writeToParcel does not write (the three lists, orderOfDateInMonth,
     * itemType) take their defaults here. idEvent and accessLevel go through readValue so that a
     * null survives.
     */
    constructor(parcel: Parcel): this(
        parcel.readLong(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString().toString(),
        parcel.readLong(),
        parcel.readLong()
    )

    /**
     * Joda's plusMonths clamps to the last valid day when the target month is shorter, so day 31
     * plus one month lands on day 30 or on the month's last day.
     */
    private fun addMonthsWithSameDay(start: DateTime, origin: EventModel): DateTime {
        val startEnd = start.plusMonths(repeatInterval / 2592001)
        startEnd.dayOfMonth
        start.dayOfMonth
        return startEnd
    }

    /**
     * Moves start to the same weekday in the same week of the month, repeatInterval / 2592001
     * months later; the result of this computation becomes the new start.
     */
    private fun addXthDayInterval(start: DateTime, origin: EventModel, isFixedWeek5: Boolean): DateTime {
        val dayOfWeek = start.dayOfWeek
        // Zero-based week of the month: days 1 to 7 give 0, days 8 to 14 give 1, and days 29 to 31
        // give 4.
        val originWeek = ((start.dayOfMonth - 1) / 7)
        val dateXDayRepeat =  start.withDayOfMonth(7)
            .plusMonths(repeatInterval / 2592001)
        // Day 7 lies in the Monday-to-Sunday week that withDayOfWeek uses, so xDate falls on days
        // 1 to 13. Taking % 7, with 0 mapped back to 7, gives the weekday's first occurrence, from
        // 1 to 7.
        val xDate = dateXDayRepeat.withDayOfWeek(dayOfWeek)
        val xDay = xDate.dayOfMonth % 7
        val dayOfWeekXDate =  if (xDay == 0) xDate.dayOfMonth else xDay
        // -1 marks an origin that lies in the last week of its month
        val newWeek = if (isFixedWeek5 && (originWeek == 3 || originWeek == 4)) {
            // Uses the startOrigin of the passed-in origin, not this model's, truncated to whole
            // seconds.
            val dayFromOrigin = DateTime(origin.startOrigin / 1000 * 1000, DateTimeZone.forTimeZone(TimeZone.getDefault()))
            val weekLater = dayFromOrigin.plusDays(7)

            // If a week later falls in another month, the origin is among the last seven days, so
            // it is marked as that weekday's last occurrence.
            val originRepeatTheLastDate = dayFromOrigin.monthOfYear != weekLater.monthOfYear
            if (originRepeatTheLastDate) -1 else originWeek
        } else originWeek
        val dateOfMonth = xDate.dayOfMonth()
        val lastDate = dateOfMonth.maximumValue
        val maxDayOfMonth = lastDate
        // With a first occurrence of 3 and a 30-day month: week 2 gives 17; -1 gives (27 / 7) * 7
        // + 3 = 24, the last such weekday. With a first occurrence of 5, week 4 would be 33, which
        // exceeds 30, so it falls back one week to 26.
        return xDate.withDayOfMonth(if (newWeek == -1) ((maxDayOfMonth - dayOfWeekXDate) / 7) * 7 + dayOfWeekXDate else
                if (newWeek * 7 + dayOfWeekXDate > maxDayOfMonth) (newWeek - 1) * 7 + dayOfWeekXDate else
                    newWeek * 7 + dayOfWeekXDate)
    }

    /**
     * Mutates this model to its next occurrence; original is only passed on to the helpers. Each
     * branch rebuilds the start from startOrigin truncated to whole seconds. A repeatInterval of 0
     * matches the year branch, where the else arm adds zero years.
     */
    fun addIntervalTime(original: EventModel) {
        // repeatInterval is in seconds; its unit (day, year, month, week) picks the step
        val date = when{
            // Exactly one day is tested first, before the divisibility checks below.
            repeatInterval == 86400 -> DateTime(startOrigin / 1000 * 1000, DateTimeZone.forTimeZone(TimeZone.getDefault())).plusDays(1)
            // Rules 2 and 4 go to addXthDayInterval, which moves by repeatInterval / 2592001
            // months, not by years.
            repeatInterval % 31536000 == 0 -> {
                val dateOrigin = DateTime(startOrigin / 1000 * 1000, DateTimeZone.forTimeZone(TimeZone.getDefault()))
                when(repeatRule) {
                    2 -> {
                        addXthDayInterval(dateOrigin, original, true)
                    }
                    4 -> {
                        addXthDayInterval(dateOrigin, original, false)
                    }
                    else -> {
                        val years = repeatInterval / 31536000
                        if (years == 0) dateOrigin else dateOrigin.plusYears(years)
                    }
                }
            }
            repeatInterval % 2592001 == 0 -> {
                val startDateOrigin = DateTime(startOrigin / 1000 * 1000, DateTimeZone.forTimeZone(TimeZone.getDefault()))
                when(repeatRule) {
                    1 -> {
                        addMonthsWithSameDay(startDateOrigin, original)
                    }
                    2 -> {
                        addXthDayInterval(startDateOrigin, original, true)
                    }
                    4 -> {
                        addXthDayInterval(startDateOrigin, original, false)
                    }
                    else -> {
                        // With repeatInterval 2592001, this adds one month and then snaps to that
                        // month's last day, for example to the 28th, 29th, 30th or 31st.
                        val months = startDateOrigin.plusMonths(repeatInterval / 2592001)
                        months.dayOfMonth().withMaximumValue()
                    }
                }
            }
            // A multiple of 604800 advances only one day; isOnProperWeek is the method that tests
            // a date against the week period.
            repeatInterval % 604800 == 0 -> DateTime(startOrigin / 1000 * 1000, DateTimeZone.forTimeZone(TimeZone.getDefault())).plusDays(1)
            else -> {
                val secondUpdate = repeatInterval
                if (secondUpdate == 0) DateTime(startOrigin / 1000 * 1000, DateTimeZone.forTimeZone(TimeZone.getDefault())) else
                    DateTime(startOrigin / 1000 * 1000, DateTimeZone.forTimeZone(TimeZone.getDefault()))
                        .plusSeconds(secondUpdate)
            }
        }

        val xStart = date.millis
        // Adds the old duration to the new start, so a 3600000 ms event keeps its length.
        val xTime = xStart + (endOrigin - startOrigin)

        startOrigin = xStart
        endOrigin = xTime
        // Both fields must already be updated, because formatTimestamp reads the new values. Their
        // difference is unchanged, so the final flag is the same as it was before the shift.
        startDate = formatTimestamp(startOrigin, isAllDay, 0L, startOrigin == endOrigin )
        endDate = formatTimestamp(endOrigin, isAllDay, 1000L, startOrigin == endOrigin )
    }

    /**
     * A null access level counts as not editable; only 0 allows editing.
     */
    fun isCanEdit(): Boolean {
        return accessLevel != null && accessLevel == 0
    }

    /**
     * newWeek is a timestamp in milliseconds, not a count of weeks.
     */
    fun isOnProperWeek(newWeek: Long, firstDayOfWeek : Int): Boolean {
        val cal = CalendarUtils.calendarFromMillis(newWeek)
        val diff = cal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek
        // Moves back to the start of the week. With DAY_OF_WEEK 3 and firstDayOfWeek 1, diff is 2
        // and it moves back 2 days. With 1 and 2, diff is -1 and it moves back 6 days.
        cal.add(Calendar.DATE, -if (diff < 0) diff + 7 else diff)

        val daysBetween = CalendarUtils.daysBetween(cal.timeInMillis, startOrigin)
        val days = daysBetween / 7
        // With repeatInterval 1209600, the period is 2 weeks, so week 4 gives 0 and returns true.
        // Below 604800 the divisor is 0, and % throws ArithmeticException.
        val periodValue = days % (repeatInterval / 604800)
        return periodValue == 0
    }

    /**
     * Both calendars use the default time zone, so the answer depends on the device's zone.
     */
    fun isOverDay(): Boolean {
        val start = startOrigin
        val end = endOrigin

        val startC = Calendar.getInstance()
        startC.timeInMillis = start
        val endC = Calendar.getInstance()
        endC.timeInMillis = end
        return !isSameDay(startC, endC)
    }

    /**
     * Combines the same constructor properties that equals compares, each multiplied by 31, so
     * equal models hash alike; xDateTimeZone affects neither.
     */
    override fun hashCode(): Int {
        var result = calendarID.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + color
        result = 31 * result + isAllDay.hashCode()
        result = 31 * result + dateFormat.hashCode()
        result = 31 * result + nameCalendar.hashCode()
        result = 31 * result + (idEvent?.hashCode() ?: 0)
        result = 31 * result + urlEvent.hashCode()
        result = 31 * result + place.hashCode()
        result = 31 * result + instanceID.hashCode()
        result = 31 * result + startOrigin.hashCode()
        result = 31 * result + endOrigin.hashCode()
        result = 31 * result + (rRules?.hashCode() ?: 0)
        result = 31 * result + (accessLevel?.hashCode() ?: 0)
        result = 31 * result + indexOfCalendar
        result = 31 * result + exDate.hashCode()
        result = 31 * result + repeatInterval
        result = 31 * result + repeatRule
        result = 31 * result + repeatLimit.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + originInstanceTime.hashCode()
        result = 31 * result + originParentID.hashCode()
        result = 31 * result + listDatesRepeatMonth.hashCode()
        result = 31 * result + (listExDates?.hashCode() ?: 0)
        result = 31 * result + listDatesInWeek.hashCode()
        result = 31 * result + orderOfDateInMonth
        result = 31 * result + itemType
        return result
    }

    override fun toString(): String {
        return "EventModel(calendarID=$calendarID, name=$name, startDate=$startDate, endDate=$endDate, note=$note, color=$color, isAllDay=$isAllDay, dateFormat=$dateFormat, nameCalendar=$nameCalendar, idEvent=$idEvent, urlEvent=$urlEvent, place=$place, instanceID=$instanceID, startOrigin=$startOrigin, endOrigin=$endOrigin, rRules=$rRules, accessLevel=$accessLevel, indexOfCalendar=$indexOfCalendar, exDate=$exDate, repeatInterval=$repeatInterval, repeatRule=$repeatRule, repeatLimit=$repeatLimit, duration=$duration, originInstanceTime=$originInstanceTime, originParentID=$originParentID, listDatesRepeatMonth=$listDatesRepeatMonth, listExDates=$listExDates, listDatesInWeek=$listDatesInWeek, orderOfDateInMonth=$orderOfDateInMonth, itemType=$itemType)"
    }

    /**
     * The write order is the parcel format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(calendarID)
            writeString(name)
            writeString(startDate)
            writeString(endDate)
            writeString(note)
            writeInt(color)
            // Parcel has no boolean writer here, so the flag is stored as a byte and read back as
            // != 0.
            writeByte(if (isAllDay) 1 else 0)
            writeString(dateFormat)
            writeString(nameCalendar)
            // writeValue records null for idEvent and accessLevel, which writeLong and writeInt
            // could not.
            writeValue(idEvent)
            writeString(urlEvent)
            writeString(place)
            writeString(instanceID)
            writeLong(startOrigin)
            writeLong(endOrigin)
            writeString(rRules)
            writeValue(accessLevel)
            writeInt(indexOfCalendar)
            writeString(exDate)
            writeInt(repeatInterval)
            writeInt(repeatRule)
            writeLong(repeatLimit)
            writeString(duration)
            writeLong(originInstanceTime)
            writeLong(originParentID)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every field declared in the constructor, including list contents, but not
     * xDateTimeZone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventModel) return false

        if (calendarID != other.calendarID) return false
        if (name != other.name) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (note != other.note) return false
        if (color != other.color) return false
        if (isAllDay != other.isAllDay) return false
        if (dateFormat != other.dateFormat) return false
        if (nameCalendar != other.nameCalendar) return false
        if (idEvent != other.idEvent) return false
        if (urlEvent != other.urlEvent) return false
        if (place != other.place) return false
        if (instanceID != other.instanceID) return false
        if (startOrigin != other.startOrigin) return false
        if (endOrigin != other.endOrigin) return false
        if (rRules != other.rRules) return false
        if (accessLevel != other.accessLevel) return false
        if (indexOfCalendar != other.indexOfCalendar) return false
        if (exDate != other.exDate) return false
        if (repeatInterval != other.repeatInterval) return false
        if (repeatRule != other.repeatRule) return false
        if (repeatLimit != other.repeatLimit) return false
        if (duration != other.duration) return false
        if (originInstanceTime != other.originInstanceTime) return false
        if (originParentID != other.originParentID) return false
        if (listDatesRepeatMonth != other.listDatesRepeatMonth) return false
        if (listExDates != other.listExDates) return false
        if (listDatesInWeek != other.listDatesInWeek) return false
        if (orderOfDateInMonth != other.orderOfDateInMonth) return false
        if (itemType != other.itemType) return false

        return true
    }

}
