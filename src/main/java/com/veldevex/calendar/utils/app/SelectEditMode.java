/*
 * Select and edit modes, with private int codes 1 and 2, each one above its ordinal.
 */
package com.veldevex.calendar.utils.app;

public enum SelectEditMode {
    TypeSelect(1),
    TypeEdit(2);
    
    private final int value;

    private SelectEditMode(int value) {
        this.value = value;
    }
}
