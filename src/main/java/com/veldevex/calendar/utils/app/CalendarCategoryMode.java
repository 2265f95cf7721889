/*
 * Three category modes, each with a value equal to its ordinal (0, 1, 2), exposed through
 * getValue.
 */
package com.veldevex.calendar.utils.app;

public enum CalendarCategoryMode {
    CategoryCalendar(0),
    NameCalendar(1),
    NewCalendar(2);
    
    private final int value;

    private CalendarCategoryMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
