/*
 * Settings detail entries, each tagged with a fixed integer value.
 */
package com.veldevex.calendar.ui.setting

enum class DetailSetting(val value: Int) {
    WeekendSetting(5000),
    FontSetting(5001),
    ScheduleTimeInterval(5002),
    NormalEventReminder(5003),
    AllDayEventReminder(5004)
}
