/*
 * Row holder for TemplateHistoryAdapter that uses a CardItemBinding's root as its item view and
 * keeps both the binding and the adapter, so bind code can reach them.
 */
package com.veldevex.calendar.ui.addthemehistory;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final TemplateHistoryAdapter owner;
    public final CardItemBinding binding;

    public ThemeViewHolder(TemplateHistoryAdapter templateHistoryAdapter, CardItemBinding cardItemBinding) {
        super(cardItemBinding.root);
        this.owner = templateHistoryAdapter;
        this.binding = cardItemBinding;
    }
}
