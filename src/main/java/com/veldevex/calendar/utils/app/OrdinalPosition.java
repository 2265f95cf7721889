/*
 * Three ordinal positions with private int codes equal to their ordinals, 0 to 2.
 */
package com.veldevex.calendar.utils.app;

public enum OrdinalPosition {
    First(0),
    Second(1),
    Third(2);
    
    private final int value;

    private OrdinalPosition(int value) {
        this.value = value;
    }
}
