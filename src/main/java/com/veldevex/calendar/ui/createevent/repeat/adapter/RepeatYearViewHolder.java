package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.l0_2;

import app.binding.ImageTextBinding;

/**
 * Holder that pairs a RepeatOptionAdapter with an image-and-text row.
 */
public final class RepeatYearViewHolder extends l0_2 {
    public final RepeatOptionAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatYearViewHolder(RepeatOptionAdapter repeatOptionAdapter, ImageTextBinding imageTextBinding) {
        this.adapter = repeatOptionAdapter;
        super(imageTextBinding.root);
        this.binding = imageTextBinding;
    }
}
