/*
 * Empty interface that declares no members, so implementing it adds only a type.
 */
package com.veldevex.calendar.ui.fragments;

public interface ScreenMarker {
}
