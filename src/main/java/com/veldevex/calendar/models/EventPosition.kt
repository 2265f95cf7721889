package com.veldevex.calendar.models

/**
 * One event's place in the calendar grid: a row plus a column span from startColumn to endColumn.
 */
data class EventPosition(
        var instanceId: String?,
        var name: String,             // Tên hiển thị trong ô lịch
        var row: Int,
        var startColumn: Int,         // Đang hiển thị ở cột thứ mấy startColumn=0 -> hiển thị từ cột đầu tiên
        var endColumn: Int,           // Đang hiển thị đến cột thứ mấy
        var color: Int,               // Màu sự kiện
        var priority: Int = 0,
        var isAllDayEvent: Boolean = false,
        var orderCalendar: Int = 0,
        var isOverDay: Boolean,
        var startDate: String?,       // Ngày sự kiện bắt đầu
        var rowEventInWeek: Int = 0
)
