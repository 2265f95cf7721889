/*
 * Holds one recyclable row for TemplateHistoryAdapter. It keeps the adapter, the
 * AnimatedItemBinding whose root becomes the item view, and a show and a hide animation prepared
 * before any binding happens.
 */
package com.veldevex.calendar.ui.addthemehistory;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AnimatedItemBinding;

public final class AnimatedThemeViewHolder extends RecyclerView.ViewHolder {
    public final TemplateHistoryAdapter owner;
    public final AnimatedItemBinding binding;
    public final Animation hideAnimation;
    public final Animation showAnimation;

    public AnimatedThemeViewHolder(TemplateHistoryAdapter templateHistoryAdapter, AnimatedItemBinding animatedItemBinding) {
        super(animatedItemBinding.root);
        this.owner = templateHistoryAdapter;
        this.binding = animatedItemBinding;
        View view = animatedItemBinding.contentLayout;
        // Both animations are loaded with the content layout's context when the holder is built,
        // so binding a row reuses them rather than loading them again.
        this.showAnimation = AnimationUtils.loadAnimation(view.getContext(), 2130772012);
        this.hideAnimation = AnimationUtils.loadAnimation(view.getContext(), 2130772011);
    }
}
