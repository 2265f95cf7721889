/*
 * Row holder for RepeatOptionAdapter. An ImageTextBinding's root is its item view, and both the
 * binding and the adapter stay on the holder.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextBinding;

public final class RepeatYearViewHolder extends RecyclerView.ViewHolder {
    public final RepeatOptionAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatYearViewHolder(RepeatOptionAdapter repeatOptionAdapter, ImageTextBinding imageTextBinding) {
        super(imageTextBinding.root);
        this.adapter = repeatOptionAdapter;
        this.binding = imageTextBinding;
    }
}
