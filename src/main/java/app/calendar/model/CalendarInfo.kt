package app.calendar.model

/** One hour row of the week/day grid: its label ("13:00" or "1 PM") and its hour of day, 0 to 23. */
class CalendarInfo(val label: String, val hour: Int) {
    /** The label, for the lists that read it as text. */
    val text: String get() = label
}
