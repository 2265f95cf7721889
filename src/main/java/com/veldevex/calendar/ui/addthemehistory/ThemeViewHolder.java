package com.veldevex.calendar.ui.addthemehistory;

import androidx.recyclerview.widget.l0_2;

import app.binding.CardItemBinding;

/**
 * Row holder for the theme list. It keeps its adapter, and the card binding whose root view
 * becomes the row.
 */
public final class ThemeViewHolder extends l0_2 {
    public final TemplateHistoryAdapter adapter;
    public final CardItemBinding binding;

    public ThemeViewHolder(TemplateHistoryAdapter templateHistoryAdapter, CardItemBinding cardItemBinding) {
        this.adapter = templateHistoryAdapter;
        super(cardItemBinding.root);
        this.binding = cardItemBinding;
    }
}
