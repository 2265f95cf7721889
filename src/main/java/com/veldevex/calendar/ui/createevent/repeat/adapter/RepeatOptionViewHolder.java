package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.l0_2;

import app.binding.ImageTextBinding;

/**
 * Holder that pairs a TimeRepeatAdapter with an image-and-text row.
 */
public final class RepeatOptionViewHolder extends l0_2 {
    public final TimeRepeatAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatOptionViewHolder(TimeRepeatAdapter timeRepeatAdapter, ImageTextBinding imageTextBinding) {
        this.adapter = timeRepeatAdapter;
        super(imageTextBinding.root);
        this.binding = imageTextBinding;
    }
}
