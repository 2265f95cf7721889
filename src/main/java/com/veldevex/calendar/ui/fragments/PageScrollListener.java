/*
 * Three callbacks: an item moved and an item range changed, each with two ints, and a slide offset
 * with a float and an int.
 */
package com.veldevex.calendar.ui.fragments;

public interface PageScrollListener {
    void onItemMoved(int i, int i2);

    void onItemRangeChanged(int i, int i2);

    void onSlideOffset(float f, int i);
}
