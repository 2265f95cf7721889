/*
 * Holds three colour ints for a navigation bar: background, items and the selected item.
 */
package com.veldevex.calendar.utils.app

import androidx.annotation.ColorInt

data class NavigationColor(
    @ColorInt val background: Int,
    @ColorInt val itemColor: Int,
    @ColorInt val itemSelectedColor: Int
)
