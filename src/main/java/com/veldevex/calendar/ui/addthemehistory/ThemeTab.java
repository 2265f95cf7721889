/*
 * Two tabs, TEMPLATE and HISTORY, each carrying a fixed number, 1 and 2, that getValue returns.
 */
package com.veldevex.calendar.ui.addthemehistory;

public enum ThemeTab {
    TEMPLATE(1),
    HISTORY(2);
    
    private final int value;

    private ThemeTab(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
