package com.veldevex.calendar.ui.createevent.multiple_day;

import androidx.recyclerview.widget.RecyclerView;

import app.pager.WeekGridView;

/**
 * Row holder whose row view is the WeekGridView itself, which is also kept as the binding.
 */
public final class DayViewHolder extends RecyclerView.ViewHolder {
    public final MonthRowAdapter adapter;
    public final WeekGridView binding;

    public DayViewHolder(MonthRowAdapter monthRowAdapter, WeekGridView weekRowView) {
        super(weekRowView);
        this.adapter = monthRowAdapter;
        this.binding = weekRowView;
    }
}
