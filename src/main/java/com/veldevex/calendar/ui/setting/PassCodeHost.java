/*
 * Empty interface with no members, so implementing it adds only a type.
 */
package com.veldevex.calendar.ui.setting;

public interface PassCodeHost {
}
