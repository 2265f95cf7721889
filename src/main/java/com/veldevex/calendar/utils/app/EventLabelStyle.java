/*
 * Three label styles. Default and LabelOnly share value 1, so getValue cannot tell them apart, and
 * any reverse lookup by value has to choose between them.
 */
package com.veldevex.calendar.utils.app;

public enum EventLabelStyle {
    Default(1),
    LabelAndColorLetter(0),
    LabelOnly(1);
    
    private final int value;

    private EventLabelStyle(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
