/*
 * Two list item kinds whose values run one above their ordinals: DateItemType is 1 and EventType
 * is 2.
 */
package com.veldevex.calendar.utils.app;

public enum ListItemType {
    DateItemType(1),
    EventType(2);
    
    private final int value;

    private ListItemType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
