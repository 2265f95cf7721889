/*
 * Three font targets whose values equal their ordinals, 0 to 2. FontTypeSwitchMap gives labels
 * only to the first two.
 */
package com.veldevex.calendar.utils.app;

public enum FontTarget {
    TypeNameTextSize(0),
    TypeNameFontStyle(1),
    TypeCategoriesFont(2);
    
    private final int value;

    private FontTarget(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
