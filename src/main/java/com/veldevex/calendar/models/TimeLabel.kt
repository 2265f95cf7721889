/*
 * Pairs the text label for an hour with that hour as an integer.
 */
package com.veldevex.calendar.models

class TimeLabel(val hour: String, val hour24h: Int)
