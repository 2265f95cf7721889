package com.veldevex.calendar.common

import app.calendar.model.CalendarInfo
import com.veldevex.calendar.models.TimeLabel

/**
 * Chinese names of the lunar months and days shown in the day cells: the first day of a month
 * shows the month's name, the other days their own name.
 */
object LunarNames {
    val months = listOf("正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月")

    /** Days 2 to 30 of a lunar month. */
    val days = listOf(
        "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
        "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
        "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
    )

    /**
     * The hours a day can start at, 0 to 12, labelled on the 24-hour clock ("13:00") and on the
     * 12-hour one ("1 PM"); the End lists are the hours after noon that the day's end setting adds
     * one by one, so the rows run up the day without wrapping past midnight.
     */
    val formattedHourList = (0..12).map { CalendarInfo("$it:00", it) }
    val hourList = (0..12).map { CalendarInfo("${(it + 11) % 12 + 1} ${if (it < 12) "AM" else "PM"}", it) }
    val formattedHourListEnd = (13..23).map { CalendarInfo("$it:00", it) }
    val hourListEnd = (13..23).map { CalendarInfo("${(it + 11) % 12 + 1} PM", it) }

    /**
     * Day starts at / ends at labels (TimeLabel: hour text, hour24h), indexed by the stored
     * KEY_DAY_STARTS_AT / Key_DAY_ENDS_AT value: a start index is the first hour row (0 to 12), an
     * end index the number of afternoon rows, so the day ends at 13:00 plus that many hours.
     */
    val startTimes24h = (0..12).map { TimeLabel("$it:00", it) }
    val startTimes12h = (0..12).map { TimeLabel("${(it + 11) % 12 + 1}:00 ${if (it < 12) "AM" else "PM"}", it) }
    val endTimes24h = (13..24).map { TimeLabel("$it:00", it) }
    val endTimes12h = (13..24).map { TimeLabel("${(it + 11) % 12 + 1}:00 ${if (it < 24) "PM" else "AM"}", it) }
    val dayStartsAtLabelsHours get() = startTimes24h.map { it.hour }
    val dayStartsAtLabels get() = startTimes12h.map { it.hour }
    val dayEndsAtLabelsHours get() = endTimes24h.map { it.hour }
    val dayEndsAtLabels get() = endTimes12h.map { it.hour }
}
