/*
 * Creates a new CalendarProvider from the fragment's context on each call; requireContext throws
 * when the fragment has none.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.ui.CalendarProvider

class ContextObjectFactory(private val fragment: BackupRestoreFragment) : () -> CalendarProvider {
  override fun invoke(): CalendarProvider {
    val context = fragment.requireContext()
    return CalendarProvider(context)
  }
}
