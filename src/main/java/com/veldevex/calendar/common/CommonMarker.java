/*
 * Empty marker interface: it declares no methods, so implementing it only tags a type.
 */
package com.veldevex.calendar.common;

public interface CommonMarker {
}
