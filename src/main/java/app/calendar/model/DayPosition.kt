/*
 * Holds one calendar cell: its date string, day, month, year, row and column.
 */
package app.calendar.model

data class DayPosition (val dateTime:String, val day:Int, val month:Int, val year:Int, val row:Int, val column:Int)
