package com.veldevex.calendar.ui.createevent.repeat.adapter;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.l0_2;

import app.binding.CalendarHeaderBinding;

import com.veldevex.calendar.adapters.EventListAdapter;

/**
 * Holder over a CalendarHeaderBinding whose root must be a RelativeLayout.
 */
public final class RepeatDayViewHolder extends l0_2 {
    public final EventListAdapter adapter;
    public final CalendarHeaderBinding binding;

    public RepeatDayViewHolder(EventListAdapter eventListAdapter, CalendarHeaderBinding calendarHeaderBinding) {
        this.adapter = eventListAdapter;
        // If the header root is any other view type, this cast throws ClassCastException.
        super((RelativeLayout) calendarHeaderBinding.root);
        this.binding = calendarHeaderBinding;
    }
}
