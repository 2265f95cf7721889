/*
 * Four kinds of calendar entry, timed or all-day, each with a fixed integer code from 1 to 4.
 */
package com.veldevex.calendar.common;

public enum EventKind {
    NormalSetting(1),
    AllDaySetting(2),
    NormalEvent(3),
    AllDayEvent(4);

    private final int value;

    EventKind(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
