/*
 * Three width classes with no data; only name and ordinal tell them apart.
 */
package com.veldevex.calendar.common;

public enum ScreenSize {
    COMPACT,
    MEDIUM,
    EXPANDED;
}
