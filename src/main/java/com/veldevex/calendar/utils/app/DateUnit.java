/*
 * Three date units, each tagged with a private int code equal to its ordinal.
 */
package com.veldevex.calendar.utils.app;

public enum DateUnit {
    Year(0),
    Month(1),
    Day(2);
    
    private final int value;

    private DateUnit(int value) {
        this.value = value;
    }
}
