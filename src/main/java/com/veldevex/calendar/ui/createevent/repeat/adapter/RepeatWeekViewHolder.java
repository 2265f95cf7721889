package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.l0_2;

import com.veldevex.calendar.adapters.TimeSelectorAdapter;

import app.binding.ImageTextBinding;

/**
 * Holder that pairs a TimeSelectorAdapter with an image-and-text row binding.
 */
public final class RepeatWeekViewHolder extends l0_2 {
    public final TimeSelectorAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatWeekViewHolder(TimeSelectorAdapter timeSelectorAdapter, ImageTextBinding imageTextBinding) {
        this.adapter = timeSelectorAdapter;
        super(imageTextBinding.root);
        this.binding = imageTextBinding;
    }
}
