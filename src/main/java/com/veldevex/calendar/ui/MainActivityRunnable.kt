package com.veldevex.calendar.ui

import com.veldevex.calendar.R
import com.veldevex.calendar.ui.fragments.CalendarFragment
import com.veldevex.calendar.ui.fragments.MonthCalendarFragment

/**
 * Work depends on mode: 0 flags calendar data for reload and refreshes the pages, 1
 * installs the first fragment, and any other value resets the pending tab.
 */
class MainActivityRunnable(
    private val activity: MainActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                CalendarProvider.needsReload = true
                // The flag is read before it is cleared, so only the first refresh jumps to the
                // pending date.
                activity.refreshFragments(activity.isFirstStart)
                activity.isFirstStart = false
            }
            1 -> {
                val fragment = if (!activity.isVerticalScroll) {
                    MonthCalendarFragment()
                } else {
                    CalendarFragment()
                }
                // Slot 0 is the fragment that back-press handling inspects.
                activity.fragments[0] = fragment
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(R.id.fragment, activity.fragments[0]!!, "")
                transaction.commit()
            }
            else -> {
                activity.pendingTab = 0
            }
        }
    }
}
