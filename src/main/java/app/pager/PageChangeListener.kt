package app.pager

import java.util.Calendar

/**
 * Told by CalendarViewCustom which date the shown week/day page starts on, so the header follows
 * the pager.
 */
interface PageChangeListener {
    fun updateHeaderText(calendar: Calendar? = null)
}
