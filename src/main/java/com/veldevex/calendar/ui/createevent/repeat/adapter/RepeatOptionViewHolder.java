/*
 * Row holder for TimeRepeatAdapter. An ImageTextBinding's root is its item view, and the binding
 * and the adapter are kept on the holder.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextBinding;

public final class RepeatOptionViewHolder extends RecyclerView.ViewHolder {
    public final TimeRepeatAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatOptionViewHolder(TimeRepeatAdapter timeRepeatAdapter, ImageTextBinding imageTextBinding) {
        super(imageTextBinding.root);
        this.adapter = timeRepeatAdapter;
        this.binding = imageTextBinding;
    }
}
