/*
 * Three text-on-background combinations with values equal to their ordinals, 0 to 2, exposed
 * through getValue.
 */
package com.veldevex.calendar.utils.app;

public enum TextColorBackground {
    WhiteTextColorBackground(0),
    BlackTextColorBackground(1),
    ColorTextWhiteBackGround(2);
    
    private final int value;

    private TextColorBackground(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
