package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.l0_2;

import com.veldevex.calendar.adapters.ChoiceListAdapter;

import app.binding.ImageTextBinding;

/**
 * Holder that pairs a ChoiceListAdapter with an image-and-text row binding.
 */
public final class RepeatMonthViewHolder extends l0_2 {
    public final ChoiceListAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatMonthViewHolder(ChoiceListAdapter choiceListAdapter, ImageTextBinding imageTextBinding) {
        this.adapter = choiceListAdapter;
        super(imageTextBinding.root);
        this.binding = imageTextBinding;
    }
}
