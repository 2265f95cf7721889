/*
 * Week view day counts; getValue gives the count itself, 7, 5 or 3, not the ordinal.
 */
package com.veldevex.calendar.common;

public enum WeekViewDays {
    Days7(7),
    Days5(5),
    Days3(3);

    private final int value;

    WeekViewDays(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
