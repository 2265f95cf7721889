/*
 * Row holder for TimeSelectorAdapter. It wraps an ImageTextBinding's root as the item view and
 * keeps that binding together with the owning adapter, so bind code can reach both.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevex.calendar.adapters.TimeSelectorAdapter;

import app.binding.ImageTextBinding;

public final class RepeatWeekViewHolder extends RecyclerView.ViewHolder {
    public final TimeSelectorAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatWeekViewHolder(TimeSelectorAdapter timeSelectorAdapter, ImageTextBinding imageTextBinding) {
        super(imageTextBinding.root);
        this.adapter = timeSelectorAdapter;
        this.binding = imageTextBinding;
    }
}
