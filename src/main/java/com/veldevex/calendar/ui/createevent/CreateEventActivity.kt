/*
 * Defines dividerTag, a package-level string constant holding "divider".
 */
package com.veldevex.calendar.ui.createevent

const val dividerTag = "divider"
