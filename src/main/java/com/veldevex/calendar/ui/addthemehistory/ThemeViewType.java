/*
 * Row kinds with fixed type numbers, 0 for content and 1 for the add-template row, read through
 * getType.
 */
package com.veldevex.calendar.ui.addthemehistory;

public enum ThemeViewType {
    TYPE_CONTENT(0),
    TYPE_ADD_TEMPLATE(1);
    
    private final int type;

    private ThemeViewType(int i) {
        this.type = i;
    }

    public final int getType() {
        return this.type;
    }
}
