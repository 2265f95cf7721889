package com.veldevex.calendar.ui.addthemehistory;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.l0_2;

import app.binding.AnimatedItemBinding;

/**
 * Row holder that loads its show and hide animations once per instance, so binding a row reuses
 * them instead of reloading.
 */
public final class AnimatedThemeViewHolder extends l0_2 {
    public final TemplateHistoryAdapter adapter;
    public final AnimatedItemBinding binding;
    public final Animation hideAnimation;
    public final Animation showAnimation;

    public AnimatedThemeViewHolder(TemplateHistoryAdapter templateHistoryAdapter, AnimatedItemBinding animatedItemBinding) {
        this.adapter = templateHistoryAdapter;
        super(animatedItemBinding.root);
        this.binding = animatedItemBinding;
        // Both animations take their context from contentView, not from the root view.
        View view = animatedItemBinding.contentView;
        this.showAnimation = AnimationUtils.loadAnimation(view.getContext(), 2130772012);
        this.hideAnimation = AnimationUtils.loadAnimation(view.getContext(), 2130772011);
    }
}
