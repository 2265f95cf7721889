/*
 * Row holder for RepeatDayAdapter whose item view is an ImageTextBinding's root. It keeps the
 * adapter and the binding so bind code reaches both.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextBinding;

public final class RepeatEndViewHolder extends RecyclerView.ViewHolder {
    public final RepeatDayAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatEndViewHolder(RepeatDayAdapter repeatDayAdapter, ImageTextBinding imageTextBinding) {
        super(imageTextBinding.root);
        this.adapter = repeatDayAdapter;
        this.binding = imageTextBinding;
    }
}
