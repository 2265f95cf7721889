package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.l0_2;

import app.binding.ImageTextBinding;

/**
 * Holder that pairs a RepeatDayAdapter with an image-and-text row.
 */
public final class RepeatEndViewHolder extends l0_2 {
    public final RepeatDayAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatEndViewHolder(RepeatDayAdapter repeatDayAdapter, ImageTextBinding imageTextBinding) {
        this.adapter = repeatDayAdapter;
        super(imageTextBinding.root);
        this.binding = imageTextBinding;
    }
}
