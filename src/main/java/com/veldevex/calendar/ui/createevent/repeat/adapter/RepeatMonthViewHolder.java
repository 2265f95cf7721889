/*
 * Row holder for ChoiceListAdapter. It takes an ImageTextBinding's root as its item view and
 * stores that binding with the adapter, so bind code can reach both.
 */
package com.veldevex.calendar.ui.createevent.repeat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevex.calendar.adapters.ChoiceListAdapter;

import app.binding.ImageTextBinding;

public final class RepeatMonthViewHolder extends RecyclerView.ViewHolder {
    public final ChoiceListAdapter adapter;
    public final ImageTextBinding binding;

    public RepeatMonthViewHolder(ChoiceListAdapter choiceListAdapter, ImageTextBinding imageTextBinding) {
        super(imageTextBinding.root);
        this.adapter = choiceListAdapter;
        this.binding = imageTextBinding;
    }
}
