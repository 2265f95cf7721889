package com.veldevex.calendar.ui.createevent.multiple_day;

import androidx.recyclerview.widget.l0_2;

import calendarview.WeekRowView;

/**
 * Row holder whose row view is the WeekRowView itself, which is also kept as the binding.
 */
public final class DayViewHolder extends l0_2 {
    public final MonthRowAdapter adapter;
    public final WeekRowView binding;

    public DayViewHolder(MonthRowAdapter monthRowAdapter, WeekRowView weekRowView) {
        this.adapter = monthRowAdapter;
        super(weekRowView);
        this.binding = weekRowView;
    }
}
