/*
 * Two region formats, US with code 0 and EUROPE with code 1, held privately.
 */
package com.veldevex.calendar.utils.app;

public enum RegionFormat {
    US(0),
    EUROPE(1);
    
    private final int code;

    private RegionFormat(int code) {
        this.code = code;
    }
}
