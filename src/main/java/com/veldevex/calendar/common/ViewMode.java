/*
 * Calendar display modes month, week and day, coded 1 to 3 by getValue.
 */
package com.veldevex.calendar.common;

public enum ViewMode {
    Month(1),
    Week(2),
    Day(3);

    private final int value;

    ViewMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
