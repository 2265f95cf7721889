/*
 * Holds a date as year, month, leap-month flag and day, all nullable.
 */
package com.veldevex.calendar.common

class Kyuureki(var year: Int?, var month: Int?, var isLeapMonth: Boolean?, var day: Int?)
