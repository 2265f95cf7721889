/*
 * Copies every pending flow value into its applied setting field and emits true on syncRequest,
 * but only when isUpdating is set or at least one of the fifteen settings differs from its flow;
 * otherwise nothing is emitted.
 */
package com.veldevex.calendar.ui.tablet.vm

internal suspend fun SettingViewModel.syncSettings() {
    // The reminder flows are neither compared nor copied here.
    if (isUpdating || textStyle != textStyleFlow.value
        || weekendList != weekendListFlow.value
        || scheduleInterval != scheduleIntervalFlow.value
        || hideRokuyoDay != hideRokuyoDayFlow.value
        || dayStartHour != dayStartHourFlow.value
        || dayEndHour != dayEndHourFlow.value
        || isVerticalScroll != isVerticalScrollFlow.value
        || startDayOfWeek != startDayOfWeekFlow.value
        || displayLabelStartTime != displayLabelStartTimeFlow.value
        || isBlackTitleEvent != isBlackTitleEventFlow.value
        || labelFormat != labelFormatFlow.value
        || displayWeekNumber != displayWeekNumberFlow.value
        || formatterHours != formatterHoursFlow.value
        || showLunarDay != showLunarDayFlow.value
        || showJapanHoliday != showJapanHolidayFlow.value) {
        textStyle = textStyleFlow.value
        weekendList = weekendListFlow.value
        scheduleInterval = scheduleIntervalFlow.value
        hideRokuyoDay = hideRokuyoDayFlow.value
        dayStartHour = dayStartHourFlow.value
        dayEndHour = dayEndHourFlow.value
        isVerticalScroll = isVerticalScrollFlow.value
        startDayOfWeek = startDayOfWeekFlow.value
        displayLabelStartTime = displayLabelStartTimeFlow.value
        isBlackTitleEvent = isBlackTitleEventFlow.value
        labelFormat = labelFormatFlow.value
        displayWeekNumber = displayWeekNumberFlow.value
        formatterHours = formatterHoursFlow.value
        showLunarDay = showLunarDayFlow.value
        showJapanHoliday = showJapanHolidayFlow.value
        // The flag is cleared before emitting, so code reacting to the signal already reads it as
        // false.
        isUpdating = false
        // The flow has no buffer, so emit suspends until each current subscriber has taken the
        // value.
        syncRequest.emit(true)
    }
}
