/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.veldevex.calendar.adapters;

public interface CalendarItemMarker {}
