/*
 * Row holder for EventListAdapter built on a CalendarHeaderBinding. It keeps the adapter and the
 * binding so that bind code can reach both through the holder.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CalendarHeaderBinding;

import com.veldevex.calendar.adapters.EventListAdapter;

/**
 * Holder over a CalendarHeaderBinding whose root (kept in contentBinding) must be a RelativeLayout.
 */
public final class RepeatDayViewHolder extends RecyclerView.ViewHolder {
    public final EventListAdapter adapter;
    public final CalendarHeaderBinding binding;

    public RepeatDayViewHolder(EventListAdapter eventListAdapter, CalendarHeaderBinding calendarHeaderBinding) {
        // The cast throws ClassCastException before either field is set if contentBinding is not a
        // RelativeLayout.
        super((RelativeLayout) calendarHeaderBinding.contentBinding);
        this.adapter = eventListAdapter;
        this.binding = calendarHeaderBinding;
    }
}
