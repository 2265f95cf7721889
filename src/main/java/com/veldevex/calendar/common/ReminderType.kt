package com.veldevex.calendar.common

/**
 * Which alert list the alert screen edits: an event's (normal or all-day) or the default setting's.
 */
enum class ReminderType(val value: Int) {
    NormalEvent(0),
    AllDayEvent(1),
    NormalSetting(2),
    AllDaySetting(3)
}
