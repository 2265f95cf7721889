/*
 * Names the three widget kinds: month, two-week and schedule.
 */
package com.veldevex.calendar.widgetProvider.setting.model

enum class WidgetType {
    Month, TwoWeek, Schedule
}
