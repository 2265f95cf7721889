/*
 * Modes for a screen's select or edit state, with codes 1 and 2.
 */
package com.veldevex.calendar.utils.app

enum class DisplayTypeInScreen(val value: Int) {
    TypeSelect(1),
    TypeEdit(2);
}
